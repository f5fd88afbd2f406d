/*
 * Shows the quickstart help page, together with a "don't show again" checkbox whose choice is
 * saved in Preferences. When browserFactory reports the NATIVE default browser, the constructor
 * only passes the page to BrowserControl and returns early, so no components are added to the
 * frame. Otherwise it embeds a browser built by browserFactory above a bar holding the checkbox
 * and an OK button. Only OK saves the checkbox value; closing the window just hides the frame.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.gardelia.Bobby.utility;

public class quickstartFrame
		extends JFrame
		implements browserListener {
	static class SymWindow extends WindowAdapter {
		private quickstartFrame frame;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == frame)
				frame.setVisible(false);
			return;
		}

		SymWindow(quickstartFrame frame) {
			super();
			this.frame = frame;
			return;
		}
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
				okButton_Action();
			return;
		}
	}

	private static ResourceBundle bobJFCRes =
			ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources",
					Locale.getDefault());
	JCheckBox cb;
	JButton okButton;
	JEditorPane jep;

	Preferences prefs;
	Browser browser;

	public quickstartFrame(Preferences prefs) {
		this.prefs = prefs;

		if (browserFactory.getDefaultBrowser() == browserFactory.NATIVE) {
			System.out.println("quickstartFrame: bc: "+utility.getFileResource("/html/quickstart.html").toString());
			BrowserControl.displayURL(utility.getFileResource("/html/quickstart.html").toString());
			return;
		}

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		setTitle(bobJFCRes.getString("dialog_quickstart_title"));
		// Adds the frame's insets to a 461x484 size.
		setSize(getInsets().left + getInsets().right + 461, getInsets().top + getInsets().bottom + 484);

		browser = browserFactory.newBrowser(utility.getFileResource("/html/quickstart.html").toString(), this);
		contentPane.add(browser, BorderLayout.CENTER);

		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BorderLayout());
		southPanel.setBorder(BorderFactory.createEtchedBorder());

		JPanel pan1 = new JPanel();
		cb = new JCheckBox(bobJFCRes.getString("dialog_quickstart_string_dontshow"));
		pan1.add(cb);
		southPanel.add(pan1, BorderLayout.WEST);

		JPanel pan2 = new JPanel();
		okButton = new JButton(bobJFCRes.getString("button_ok"));
		pan2.add(okButton);
		southPanel.add(pan2, BorderLayout.EAST);

		contentPane.add(southPanel, BorderLayout.SOUTH);
		// Makes Enter trigger OK anywhere in the frame.
		getRootPane().setDefaultButton(okButton);

		// Connect the event handlers
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);

		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);

		// The checkbox is the inverse of the stored setting: ticked means the quickstart is turned
		// off.
		cb.setSelected(!(prefs.getQuickstart()));
	}

	void okButton_Action() {
		// Saves the inverse of the checkbox, matching how the constructor set it.
		prefs.setQuickstart(!(cb.isSelected()));
		setVisible(false);
	}

	/**
	 * Required by browserListener; browser property changes are ignored here.
	 */
	public void propertyChanged(String name, boolean b) {
	}
}
