/*
 * Shows a modal dialog for editing the proxy server URL and the use-proxy flag stored in the
 * shared Preferences object. The constructor builds the layout, wires three listener classes and
 * loads the current values from Preferences. OK, Enter in the URL field, Cancel and the window's
 * close box all end in one of two actions that hide the dialog. Only OK writes back to
 * Preferences. The caller reads getStatus after the modal show returns to learn which way the
 * dialog ended.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class proxyDialog
		extends JDialog {
	/**
	 * Static so it can be created before the dialog is fully set up; it gets the dialog through
	 * its constructor and treats closing the window like Cancel.
	 */
	static class pdWindowHandler extends WindowAdapter {
		private proxyDialog dialog;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog)
				dialog.cancelButton_Action();
			return;
		}

		pdWindowHandler(proxyDialog dialog) {
			super();
			this.dialog = dialog;
			return;
		}
	}

	class pdActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

			// Pressing Enter in the URL field fires an action event on it, so that counts as OK
			// too.
			if ((object == okButton) || (object == urlTextfield))
				okButton_Action();
			else
				if (object == cancelButton)
					cancelButton_Action();
			return;
		}
	}

	class pdItemHandler implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			Object object = event.getSource();
			if (object == useProxyServer)
				useProxyServer_ItemStateChanged();
			return;
		}
	}

	private static ResourceBundle bobJFCRes =
			ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources",
					Locale.getDefault());

	Preferences prefs;

	JTextField urlTextfield;
	JCheckBox useProxyServer;

	JButton okButton;
	JButton cancelButton;

	/**
	 * True when the dialog last ended through OK, false after Cancel or closing the window.
	 */
	boolean status;

	public proxyDialog(JFrame parent, Preferences prefs) {
		// The true argument makes the dialog modal, so showing it blocks the caller until one of
		// the actions hides it.
		super(parent, true);

		this.prefs = prefs;
		status = true;

		setTitle(bobJFCRes.getString("dialog_proxy_title"));
		setResizable(false);

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		JPanel northPanel = new JPanel();
		northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		wrappingLabel wl = null;
		// If the wrapping label cannot be built, the exception is dropped and the north panel is
		// never added, so the dialog opens without its description text.
		try {
			wl = new wrappingLabel(bobJFCRes.getString("dialog_proxy_string_descrip"), 450);
			northPanel.add(wl);
			contentPane.add(northPanel, BorderLayout.NORTH);
		}
		catch (Exception e) {
		}

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JLabel label2 =
				new JLabel(bobJFCRes.getString("dialog_proxy_string_proxyURL"));
		urlTextfield = new JTextField(26);
		label2.setLabelFor(urlTextfield);

		centerPanel.add(label2);

		centerPanel.add(urlTextfield);

		contentPane.add(centerPanel, BorderLayout.CENTER);

		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BorderLayout());

		JPanel southwestPanel = new JPanel();
		southwestPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		useProxyServer =
				new JCheckBox(bobJFCRes.getString("dialog_proxy_string_enableproxy"));
		southwestPanel.add(useProxyServer);
		southPanel.add(southwestPanel, BorderLayout.WEST);

		JPanel southeastPanel = new JPanel();
		southeastPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		okButton = new JButton(bobJFCRes.getString("button_ok"));
		southeastPanel.add(okButton);

		cancelButton = new JButton(bobJFCRes.getString("button_cancel"));
		southeastPanel.add(cancelButton);

		southPanel.add(southeastPanel, BorderLayout.EAST);

		contentPane.add(southPanel, BorderLayout.SOUTH);

		pdWindowHandler pdwh = new pdWindowHandler(this);
		addWindowListener(pdwh);

		pdActionHandler pdah = new pdActionHandler();
		okButton.addActionListener(pdah);
		cancelButton.addActionListener(pdah);
		urlTextfield.addActionListener(pdah);
		useProxyServer.addItemListener(new pdItemHandler());

		URL proxyServer = prefs.getProxy();
		if (proxyServer != null)
			urlTextfield.setText(proxyServer.toString());
		boolean b = prefs.useProxy();
		useProxyServer.setSelected(b);
		// The field's enabled state starts in step with the checkbox, and
		// useProxyServer_ItemStateChanged relies on that to toggle it.
		urlTextfield.setEditable(b);
		urlTextfield.setEnabled(b);
		urlTextfield.setBackground(b ? Color.white : Color.lightGray);

		pack();

		Dimension bounds = getToolkit().getScreenSize();
		Rectangle abounds = getBounds();

		// Centres the packed dialog on the screen: a 500x200 dialog on a 1024x768 screen is placed
		// at (262, 284).
		setLocation((bounds.width - abounds.width) / 2, (bounds.height - abounds.height) / 2);
	}

	public boolean getStatus() {
		return (status);
	}

	void cancelButton_Action() {
		status = false;
		this.setVisible(false);
	}

	/**
	 * An empty field stores a null proxy. Text that is not a valid URL, such as "abc", keeps the
	 * proxy already in Preferences. If the stored proxy ends up null, the use-proxy flag is
	 * cleared even when the box was ticked.
	 */
	void okButton_Action() {
		prefs.setUseProxy(useProxyServer.isSelected());

		String proxyServer = urlTextfield.getText();
		URL u = null;
		if (proxyServer.length() > 0) {
			try {
				u = new URL(proxyServer);
			}
			catch (MalformedURLException e) {
				u = prefs.getProxy();
			}
		}

		prefs.setProxy(u);

		if ((u == null) && (prefs.useProxy() == true))
			prefs.setUseProxy(false);

		status = true;
		this.setVisible(false);
	}

	/**
	 * Flips the field's current enabled state instead of reading the checkbox. The grey or white
	 * background shows whether the field can be edited.
	 */
	void useProxyServer_ItemStateChanged() {
		boolean b = !urlTextfield.isEnabled();
		if (b == true)
			urlTextfield.setBackground(Color.white);
		else
			urlTextfield.setBackground(Color.lightGray);

		urlTextfield.setEnabled(b);
		urlTextfield.setEditable(b);

		urlTextfield.invalidate();
	}
}
