/*
 * Modal dialog that edits a shared Preferences object across four tabs: viewer choice,
 * download-time analysis, browser identification and proxy server. The constructor builds the
 * tabs, copies the current settings into the controls and centres itself on the screen. Nested
 * handlers route window closing, the OK and Cancel buttons, the proxy checkbox and the user-agent
 * combo box to the dialog's methods. Most settings reach prefs only in okAction, but the
 * user-agent choice is written on every combo change, which is why cancel restores the saved
 * index.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * optionsDialog: modal dialog for editing the viewer, analysis, browser identification and proxy preferences
 */
public class optionsDialog extends JDialog {

	// localized strings
	private static ResourceBundle bobJFCRes = ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources",
		Locale.getDefault());

	JCheckBox downloadtime;
	JButton ok, cancel;
	JComboBox userAgent;
	JButton addButton;
	JTabbedPane tabbedPane;
	Preferences prefs;
        JFrame parent;
	JTextField urlTextfield;
	JCheckBox useProxyServer;
	JRadioButton swingView, hjView, ieView, nativeView;
	/**
	 * Set true by okAction and false by cancel, and returned by getUpdateRows.
	 */
	boolean updateRows;
	int savedUserAgent; // the selection cancel restores

	/**
	 * Sends the window close button to cancel, so closing the dialog discards changes the same way
	 * the Cancel button does.
	 */
	class odWindowHandler extends WindowAdapter {
		private optionsDialog dialog;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog) { dialog.cancel(); }
		}
		odWindowHandler (optionsDialog dialog) {
			super(); this.dialog = dialog;
		}
	}
	/**
	 * Proxy checkbox changes toggle the URL field; user-agent changes are stored in prefs
	 * immediately.
	 */
	class odItemHandler implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			Object object = event.getSource();
			if (object == useProxyServer) { useProxyServer_ItemStateChanged(); }
			if (object == userAgent) { changeSelection(userAgent.getSelectedIndex()); }
		}
	}
	/**
	 * Only ok and cancel lead anywhere; events from the proxy text field and the viewer radio
	 * buttons reach this handler but match neither, and the radio choice is read later in
	 * okAction.
	 */
	class odActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == ok) { okAction(); }
			else if( object == cancel ) { cancel(); }
		}
	}

        /**
         * Result of the dialog: true after OK, false after Cancel or closing the window.
         */
        boolean status;

	public optionsDialog(JFrame parent, Preferences prefs) { 
            super(parent, true);
            this.prefs = prefs;
            this.parent = parent;
            final int dialogWidth=390;
            setTitle(bobJFCRes.getString("dialog_options_title"));
	    setResizable(false);
            Container contentPane = getContentPane();
            contentPane.setLayout(new BorderLayout());

            odWindowHandler odwh = new odWindowHandler(this);
            addWindowListener(odwh);
            odActionHandler odah = new odActionHandler();
	    odItemHandler odih = new odItemHandler();
	
            tabbedPane = new JTabbedPane();

	    // ##############################################
	    // 
	    // ANALYSIS TAB
	    //
	    // ##############################################
	    JPanel analysisPanel = new JPanel();
	    analysisPanel.setLayout(new ColumnLayout());
	    	wrappingLabel lab2;
		// If building the wrapped description throws, the tab is shown without it; the same
		// pattern guards every wrappingLabel below.
		try{
		lab2 = new wrappingLabel(bobJFCRes.getString("dialog_options_string_downloaddescrip"), dialogWidth);
		analysisPanel.add(lab2);
		}catch (Exception e){}
	    	JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		downloadtime = new JCheckBox(bobJFCRes.getString("dialog_options_string_download"));
		tmpPanel.add(downloadtime);
	    analysisPanel.add(tmpPanel);

	    // ##############################################
	    // 
	    // BROWSER IDENTIFICATION TAB
	    //
	    // ##############################################
	    JPanel browseridPanel = new JPanel();
	    browseridPanel.setLayout(new ColumnLayout());
	    	wrappingLabel lab1;
		try{
		lab1 = new wrappingLabel(bobJFCRes.getString("dialog_options_string_useragent"), dialogWidth);
		browseridPanel.add(lab1);
		}catch (Exception e){}
	    	JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	    	// Captured before the listener can write a new choice to prefs. The listener is added
	    	// before setSelectedIndex, so that call may fire changeSelection, which only writes
	    	// the same index back.
	    	savedUserAgent = prefs.getUserAgentTable().getSelectedUserAgent();
	    	userAgent = new JComboBox(prefs.getUserAgentTable().getUserAgentNames());
		userAgent.addItemListener(odih);
		userAgent.setSelectedIndex(savedUserAgent);
		tempPanel.add(userAgent);
		browseridPanel.add(tempPanel);

	    // ##############################################
	    // 
	    // PROXY SERVER TAB
	    //
	    // ##############################################
	    JPanel proxyPanel = new JPanel();
	    proxyPanel.setLayout(new ColumnLayout());
	    	wrappingLabel wl;
		try{
		wl = new wrappingLabel(bobJFCRes.getString("dialog_proxy_string_descrip"), dialogWidth);
		proxyPanel.add(wl);
		}catch (Exception e){}
            JPanel centerPanel = new JPanel();
            centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            JLabel label2 = new JLabel(bobJFCRes.getString("dialog_proxy_string_proxyURL"));
            urlTextfield = new JTextField(26);
	    urlTextfield.addActionListener(odah);
            label2.setLabelFor(urlTextfield);
            centerPanel.add(label2);
            centerPanel.add(urlTextfield);
            proxyPanel.add(centerPanel);
            JPanel southPanel = new JPanel();
            southPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            useProxyServer = new JCheckBox(bobJFCRes.getString("dialog_proxy_string_enableproxy"));
	    useProxyServer.addItemListener(odih);
	    southPanel.add(useProxyServer);
	    proxyPanel.add(southPanel, BorderLayout.SOUTH);

	    // ##############################################
	    // 
	    // VIEWER TAB
	    //
	    // ##############################################
	    JPanel viewerPanel = new JPanel();
	    viewerPanel.setLayout(new ColumnLayout());
	    	try {
			wrappingLabel viewerDescrip = new wrappingLabel(bobJFCRes.getString("dialog_viewer_string_descrip"), dialogWidth);
			viewerPanel.add(viewerDescrip);
	    	} catch (Exception e){}
	    	try {
			wrappingLabel viewerBrowserDescrip = new wrappingLabel(bobJFCRes.getString("dialog_viewer_string_browser_descrip"), dialogWidth);
			viewerPanel.add(viewerBrowserDescrip);
	    	} catch (Exception e){}
	    JPanel viewSelectionPanel = new JPanel();
	    	GridBagLayout gbl = new GridBagLayout();
	    	GridBagConstraints gbc1 = new GridBagConstraints();
	    	GridBagConstraints gbc2 = new GridBagConstraints();
	    	viewSelectionPanel.setLayout(gbl);
	    	gbc1.anchor = GridBagConstraints.NORTHWEST;
	    	// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each description ends its
	    	// row and every radio button, anchored top-left by gbc1, starts a new one.
	    	gbc2.gridwidth = 0;

		swingView = new JRadioButton(bobJFCRes.getString("dialog_viewer_string_swing"));
		hjView = new JRadioButton(bobJFCRes.getString("dialog_viewer_string_hj"));
		// The IE button exists only when browserFactory.ie_allowed is set; every later use of
		// ieView is guarded by the same flag because the field stays null otherwise.
		if(browserFactory.ie_allowed) {
		 ieView = new JRadioButton(bobJFCRes.getString("dialog_viewer_string_ie"));
		}
		nativeView = new JRadioButton(bobJFCRes.getString("dialog_viewer_string_native"));
		swingView.addActionListener(odah);
		hjView.addActionListener(odah);
	  	if(browserFactory.ie_allowed) {
		    ieView.addActionListener(odah);
		}
		nativeView.addActionListener(odah);
		ButtonGroup viewRBGroup = new ButtonGroup();
		viewRBGroup.add(swingView);
		viewRBGroup.add(hjView);
		if(browserFactory.ie_allowed) {
		    viewRBGroup.add(ieView);
		}
		viewRBGroup.add(nativeView);

		FontMetrics fm = getFontMetrics(getFont());
		int widest=0;
		int swingWidth, hjWidth, ieWidth=0, nativeWidth;
		// The buttons have not been laid out before pack, so getWidth() returns 0 here and each
		// width is the label text width in the dialog font.
		swingWidth = swingView.getWidth()
				+fm.stringWidth(bobJFCRes.getString("dialog_viewer_string_swing"));
		hjWidth = hjView.getWidth() 
				+ fm.stringWidth(bobJFCRes.getString("dialog_viewer_string_hj"));
		if(browserFactory.ie_allowed) {
		    ieWidth = ieView.getWidth() 
				+ fm.stringWidth(bobJFCRes.getString("dialog_viewer_string_ie"));
		}
		nativeWidth = nativeView.getWidth() 
				+ fm.stringWidth(bobJFCRes.getString("dialog_viewer_string_native"));
		widest = maxint(swingWidth, hjWidth);
		if(browserFactory.ie_allowed) {
		    widest = maxint(widest, ieWidth);
		}
		widest = maxint(widest, nativeWidth);

		try {
			// Descriptions get the space left beside the widest button label; e.g. a widest label
			// of 90 pixels leaves 300 of the 390 for wrapping.
			int descWidth = dialogWidth-widest;

	    		gbl.setConstraints(swingView, gbc1);
	    		viewSelectionPanel.add(swingView);
			wrappingLabel viewSwingDescrip = new wrappingLabel(bobJFCRes.getString("dialog_viewer_string_swing_descrip"), descWidth);
			gbl.setConstraints(viewSwingDescrip, gbc2);
			viewSelectionPanel.add(viewSwingDescrip);

	    		gbl.setConstraints(hjView, gbc1);
	    		viewSelectionPanel.add(hjView);
			wrappingLabel viewHotjavaDescrip = new wrappingLabel(bobJFCRes.getString("dialog_viewer_string_hj_descrip"), descWidth);
			gbl.setConstraints(viewHotjavaDescrip, gbc2);
			viewSelectionPanel.add(viewHotjavaDescrip);

		if(browserFactory.ie_allowed) {
			gbl.setConstraints(ieView, gbc1);
			viewSelectionPanel.add(ieView);
			wrappingLabel viewIEDescrip = new wrappingLabel(bobJFCRes.getString("dialog_viewer_string_ie_descrip"), descWidth);
			gbl.setConstraints(viewIEDescrip, gbc2);
			viewSelectionPanel.add(viewIEDescrip);
		}

			gbl.setConstraints(nativeView, gbc1);
			viewSelectionPanel.add(nativeView);
			wrappingLabel viewNativeDescrip = new wrappingLabel(bobJFCRes.getString("dialog_viewer_string_native_descrip"), descWidth);
			gbl.setConstraints(viewNativeDescrip, gbc2);
			viewSelectionPanel.add(viewNativeDescrip);

		} catch (Exception e){}
		viewerPanel.add(viewSelectionPanel, BorderLayout.SOUTH);


	    // ##############################################
	    // 
	    // Finish
	    //
	    // ##############################################
	    tabbedPane.add(bobJFCRes.getString("dialog_options_tabtitle_viewer"), viewerPanel);
	    tabbedPane.addTab(bobJFCRes.getString("dialog_options_tabtitle_analysis"), analysisPanel);
	    tabbedPane.add(bobJFCRes.getString("dialog_options_tabtitle_id"), browseridPanel);
	    tabbedPane.addTab(bobJFCRes.getString("dialog_options_tabtitle_proxy"), proxyPanel);
	
	    JPanel buttonPanel = new JPanel();
	    buttonPanel.getAccessibleContext().setAccessibleName(bobJFCRes.getString("dialog_options_accessstring_buttonpanel"));
	    buttonPanel.setLayout(new BorderLayout());
	    JPanel subButtonPanel = new JPanel();
	    subButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	    ok = new JButton();
	    ok.setText(bobJFCRes.getString("button_ok"));
	    subButtonPanel.add(ok);
	    ok.addActionListener(odah);
	    cancel = new JButton();
	    cancel.setText(bobJFCRes.getString("button_cancel"));
	    subButtonPanel.add(cancel);
	    cancel.addActionListener(odah);
	    buttonPanel.add(subButtonPanel, BorderLayout.EAST);
	
	    contentPane.add(tabbedPane, BorderLayout.CENTER);
	    contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
			downloadtime.setSelected(prefs.downloadtime);
	    		URL proxyServer = prefs.getProxy();
			if(proxyServer != null) {
	    		  urlTextfield.setText(proxyServer.toString());
			}
			boolean b = prefs.useProxy();
		 	// setSelected fires the item listener, which flips the field from its current state,
		 	// so the field is set explicitly afterwards to match b; from then on the toggle
		 	// handler keeps field and checkbox in step.
		 	useProxyServer.setSelected(b);
			urlTextfield.setEditable(b);
			urlTextfield.setEnabled(b);
			urlTextfield.setBackground(b ? Color.white : Color.lightGray);
			boolean setViewerDone;
			
			// an unknown or unavailable viewer is reset to the native one and checked again
			do {
			setViewerDone = true;
			switch(prefs.viewer) {
				case browserFactory.HOTJAVA: hjView.setSelected(true); break;
				case browserFactory.JFC: swingView.setSelected(true); break;
				// Without ie_allowed, IE40 falls through into default and is treated as
				// unavailable.
				case browserFactory.IE40: 
					if(browserFactory.ie_allowed) {
						ieView.setSelected(true);
						break;
					}
				default: 
					System.out.println("opionsDialog: resetting browser (was "+prefs.viewer+")");
					// The reset is stored in prefs at once, before OK or Cancel, and the loop runs
					// again so the NATIVE case can select its button.
					prefs.setViewer(browserFactory.NATIVE); setViewerDone = false;
					break;
				case browserFactory.NATIVE: nativeView.setSelected(true); break;
			}
			} while (! setViewerDone);

        // pack fixes the dialog size first so the centring uses real bounds; e.g. a 400-pixel-wide
        // dialog on a 1024-pixel screen is placed at x 312.
        pack();
		Dimension bounds = getToolkit().getScreenSize();
        	Rectangle abounds = getBounds();
        	setLocation((bounds.width - abounds.width)/ 2,
            	(bounds.height - abounds.height)/ 2);
     }

    private static int maxint(int a, int b) {
	if (a>b) return a;
	return b;
    }

   /**
    * Restores only the saved user-agent index, since the other controls have not written to prefs
    * yet; status and updateRows both become false.
    */
   void cancel () {
           changeSelection(savedUserAgent);
           status = false;
   		updateRows = false;
	   setVisible(false);
   }

   void okAction() {
   	prefs.downloadtime = downloadtime.isSelected();
	prefs.setUseProxy(useProxyServer.isSelected());
	String proxyServer = urlTextfield.getText();
	URL u;
	if(proxyServer.length()>0) {
		try {
		    u = new URL(proxyServer);
		} catch (MalformedURLException e) {
		    try {
			u = new URL("http://"+proxyServer);
		    } catch (MalformedURLException e2) { 
			u = prefs.getProxy(); 
		    }
		}
	} else {
		// An empty field clears the proxy, and the check below then switches proxy use off
		// whatever the checkbox said.
		u = null;
	}
	prefs.setProxy(u);
	if((u == null) && (prefs.useProxy())) { prefs.setUseProxy(false); } // now, there's no url
	// The button group allows one selection, so the first matching branch decides; ieView is
	// tested only when it exists.
	if(swingView.isSelected()) { prefs.setViewer(browserFactory.JFC); }
	else if(hjView.isSelected()) { prefs.setViewer(browserFactory.HOTJAVA); }
	else if((browserFactory.ie_allowed) && (ieView.isSelected())) { prefs.setViewer(browserFactory.IE40); }
	else if(nativeView.isSelected()) { prefs.setViewer(browserFactory.NATIVE); }
	else System.out.println("optionsDialog->okAction(): none selected!");	
           status = true;
	   updateRows = true;
	   setVisible(false);
    }
    /**
     * Triggered when user checks/unchecks the 'use proxy server' checkbox
     */
    void useProxyServer_ItemStateChanged() {
            // Toggles from the field's current enabled state rather than reading the checkbox, so
            // it relies on the two starting in step, as the constructor arranges.
            boolean b = ! urlTextfield.isEnabled();
            if(b) urlTextfield.setBackground(Color.white);
            else  urlTextfield.setBackground(Color.lightGray);
            urlTextfield.setEnabled(b);
            urlTextfield.setEditable(b);
            urlTextfield.invalidate();
    }

   /**
    * Writes straight to the shared user-agent table, so the choice takes effect before OK is
    * pressed.
    */
   void changeSelection(int index) {
	prefs.getUserAgentTable().setSelectedUserAgent(index);
   }

/**
 * return the status; true -- ok, false -- cancelled
 */
public boolean getStatus() { return status; }
/**
 * Set together with status: true after OK, false after Cancel.
 */
public boolean getUpdateRows() { return updateRows; }
}
