/*
 * Shows an accessibility analysis either as four tabbed browser panes or as one full report handed
 * to an outside browser. The constructor writes the report files to temporary files, then creates
 * one Browser per tab pointed at its file, and then builds the toolbar, menu and title. Later,
 * setBobby regenerates the files and renavigates the same browsers. Back, forward and print
 * actions from the toolbar listener and from the menu handler both go to the browser of the
 * selected tab. Their enable states are kept in step by the tab change handler and by browser
 * callbacks through propertyChanged, and closeWindow saves the window bounds and deletes the
 * temporary files.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.BobbyReport;
import org.gardelia.Bobby.utility;

public class reportFrame extends JFrame implements browserListener {

    /**
     * Menu counterpart of rfActionListener. The event source is compared by identity against the
     * four menu items, and the action goes to the browser at the selected tab index. A
     * browserException is caught and ignored, so the frame is left as it was.
     */
    class rfMenuActionHandler implements ActionListener {

        public void actionPerformed (ActionEvent e) {
            Object source = e.getSource();
            int idx = tabbedPane.getSelectedIndex();
            
            try {
                if (source==miPrint) {
                    browsers[idx].print();
                } else if (source==miQuit) {
                    closeWindow();
                } else if (source==miBack) {
                    browsers[idx].goBack();
                } else if (source==miForward) {
                    browsers[idx].goForward();
                }
            } catch (browserException be) {
            }
        }
    }
    
    /**
     * Each tab has its own browser and history, so on every tab switch the back and forward
     * buttons and menu items are reset from the newly selected browser instead of keeping the
     * previous tab's state.
     */
    class changeHandler implements ChangeListener {

        public void stateChanged(ChangeEvent event) {
            Browser browser = browsers[tabbedPane.getSelectedIndex()];

            forwardButton.setEnabled(browser.isNextDocumentAvailable());
            miForward.setEnabled(browser.isNextDocumentAvailable());   
            
            backButton.setEnabled(browser.isLastDocumentAvailable());
            miBack.setEnabled(browser.isLastDocumentAvailable());
        }
    }
        

    /**
     * Localized labels, tooltips, tab names and the title pattern, loaded once for the default
     * locale and shared by all instances.
     */
    private static ResourceBundle bobJFCRes =  ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());

    /**
     * Supplies the saved window bounds and the textonly and guidelineMode flags that shape the
     * reports; closeWindow writes the bounds back.
     */
    Preferences prefs;

    JTabbedPane tabbedPane;

    JButton2 backButton;
    JButton2 forwardButton;
    JButton2 printButton;
    JButton2 closeButton;
    JMenuItem miPrint;
    JMenuItem miQuit;
    JMenuItem miForward;
    JMenuItem miBack;
    
    /**
     * These arrays share one index: slot i holds the browser shown in tab i and the temporary file
     * it displays, and tab i is titled from the resource key ending in i.
     */
    Browser [] browsers;
    JPanel [] panels;
    File [] files;

    /**
     * bwr names the tab left selected once loading finishes and must be a valid index of the four
     * tabs. IOException comes from writing the report files.
     */
    public reportFrame(Preferences prefs,  Bobby b, int bwr) throws IOException {

        browsers=new Browser[4];
        panels=new JPanel[4];
        files=new File[4];
        JPanel toolbar;

        this.prefs = prefs;
        // In this branch only files[0] is created, and none of the toolbar, menu, tab or browser
        // fields are set.
        if (browserFactory.getDefaultBrowser()==browserFactory.NATIVE) {
            // external browser: write a single full report and hand it off
            createFullReport(b);  
            
            BrowserControl.displayURL(utility.getFileURLString(files[0].getAbsolutePath()));
        } else {

            Container cpane = getContentPane();
            cpane.setLayout( new BorderLayout());

            setBounds(prefs.getReportWinPos());        //position the window

            // The files must exist before the loop below, because each Browser is created with the
            // URL of files[i].
            createReports(b);

            //create the toolbar

            JPanel buttonPane = new JPanel();
            buttonPane.setLayout(new BorderLayout());
            buttonPane.setBorder(BorderFactory.createLineBorder(Color.black));
            toolbar = new JPanel();
            toolbar.setLayout( new FlowLayout(FlowLayout.LEFT, 5, 5));  

            //create the back button
            ImageIcon buttonIconBackEnabled = new ImageIcon(utility.getFileResource( "/images/left.gif" ), bobJFCRes.getString("frame_report_string_back"));
            ImageIcon buttonIconBackOver =  new ImageIcon(utility.getFileResource( "/images/left2.gif" ), bobJFCRes.getString("frame_report_string_back"));

            backButton = new JButton2(bobJFCRes.getString("frame_report_string_back"), buttonIconBackEnabled);
            
            backButton.setRolloverEnabled(true);
            backButton.setRolloverIcon(buttonIconBackOver);
            
            backButton.setVerticalTextPosition(AbstractButton.BOTTOM);
            backButton.setHorizontalTextPosition(AbstractButton.CENTER);
            backButton.setToolTipText(bobJFCRes.getString("frame_report_string_back"));
            backButton.getAccessibleContext().setAccessibleDescription(bobJFCRes.getString("frame_report_string_backdescrip"));

            //create the forward button
            ImageIcon buttonIconForwardEnabled = new ImageIcon(utility.getFileResource( "/images/right.gif" ), bobJFCRes.getString("frame_report_string_forward"));
            ImageIcon buttonIconForwardOver = new ImageIcon(utility.getFileResource( "/images/right2.gif" ), bobJFCRes.getString("frame_report_string_forward"));
            forwardButton = new JButton2(bobJFCRes.getString("frame_report_string_forward"), buttonIconForwardEnabled);
            
            forwardButton.setRolloverEnabled(true);
            forwardButton.setRolloverIcon(buttonIconForwardOver);
            
            forwardButton.setVerticalTextPosition(AbstractButton.BOTTOM);
            forwardButton.setHorizontalTextPosition(AbstractButton.CENTER);
            forwardButton.setToolTipText(bobJFCRes.getString("frame_report_string_forward"));
            forwardButton.getAccessibleContext().setAccessibleDescription(bobJFCRes.getString("frame_report_string_forwarddescrip"));

            //create the print button
            ImageIcon buttonIconPrintEnabled = new ImageIcon(utility.getFileResource( "/images/printer1.gif"), bobJFCRes.getString("frame_report_string_print"));

            printButton = new JButton2(bobJFCRes.getString("frame_report_string_print"), buttonIconPrintEnabled);
            printButton.setVerticalTextPosition(AbstractButton.BOTTOM);
            printButton.setHorizontalTextPosition(AbstractButton.CENTER);
            printButton.setToolTipText(bobJFCRes.getString("frame_report_string_print"));
            printButton.getAccessibleContext().setAccessibleDescription(bobJFCRes.getString("frame_report_string_printdescrip"));

            //create the close button
            ImageIcon buttonIconCloseEnabled = new ImageIcon(utility.getFileResource( "/images/close1.gif"), bobJFCRes.getString("frame_report_string_close"));

            closeButton = new JButton2(bobJFCRes.getString("frame_report_string_close"), buttonIconCloseEnabled);
            closeButton.setVerticalTextPosition(AbstractButton.BOTTOM);
            closeButton.setHorizontalTextPosition(AbstractButton.CENTER);
            closeButton.setToolTipText(bobJFCRes.getString("frame_report_string_close"));
            closeButton.getAccessibleContext().setAccessibleDescription(bobJFCRes.getString("frame_report_string_closedescrip"));

            //create the button listeners
            rfActionListener rfal = new rfActionListener();

            backButton.addActionListener(rfal);
            forwardButton.addActionListener(rfal);
            printButton.addActionListener(rfal);
            closeButton.addActionListener(rfal);

            // Nothing has been visited yet, so both are off until a browser reports history
            // through propertyChanged.
            backButton.setEnabled(false);
            forwardButton.setEnabled(false);

            toolbar.add(backButton);
            toolbar.add(forwardButton);

            buttonPane.add(toolbar, BorderLayout.WEST);

            ImageIcon iiLogo = new ImageIcon( utility.getFileResource( "/images/Appimg1.gif" ), bobJFCRes.getString("image_alt_smallbobby") );
            JLabel jlLogo = new JLabel(iiLogo);
            buttonPane.add(jlLogo, BorderLayout.EAST);

            cpane.add(buttonPane, BorderLayout.NORTH);

            //tabbed pane
            tabbedPane = new JTabbedPane();

            String [] paneNames = new String[] {
                            bobJFCRes.getString("frame_report_string_tab0"),
                            bobJFCRes.getString("frame_report_string_tab1"),
                            bobJFCRes.getString("frame_report_string_tab2"),
                            bobJFCRes.getString("frame_report_string_tab3")
                        };

            //add panes to tabbedpane
            Browser tempBrowser;
            for (int i = 0; i < 4; i++) {
                // The frame is passed as the browserListener, so this browser's history changes
                // arrive in propertyChanged.
                tempBrowser=browserFactory.newBrowser(utility.getFileURLString(files[i].getAbsolutePath()), this);

                browsers[i]=tempBrowser;
                tabbedPane.addTab(paneNames[i],tempBrowser);
            }


            // Print support is judged from the first browser alone, and it decides both the print
            // button here and the Print menu item.
            if (browsers[0].isPrintAvailable()) { 
                    toolbar.add(printButton);
            }


            // The menu is built after the browsers because its print item depends on them. miBack
            // and miForward exist only after this call, which is why they are disabled just below
            // it.
            setJMenuBar(createMenuBar(browsers[0].isPrintAvailable()));        //create the menu
            
            miBack.setEnabled(false);
            miForward.setEnabled(false);
            
            toolbar.add(closeButton);

            tabbedPane.addChangeListener(new changeHandler());

            cpane.add(tabbedPane, BorderLayout.CENTER);    //add the tabbed pane to the content
        
            MessageFormat mf;
            mf = new MessageFormat(bobJFCRes.getString("frame_report_string_analysis1"));

            Object messageArguments[] = {
                b.getURL().toString()};
                // The analysed URL string is the only argument to the title pattern. The same
                // formatting appears in setBobby and in every report file's heading.
                setTitle(mf.format(messageArguments));

            addWindowListener( new rfWindowAdapter(this));
            
            tabbedPane.requestDefaultFocus();

            //select every tab in turn so each page gets loaded
            for (int i=3; i>=0; i--) {        
                // Each change of index fires changeHandler, so the back and forward controls
                // follow the tab being selected.
                tabbedPane.setSelectedIndex(i);
            }
            for (int i=0; i<=3; i++){
                tabbedPane.setSelectedIndex(i);
            }

            // Ends on the caller's tab. bwr must be a valid tab index for setSelectedIndex.
            tabbedPane.setSelectedIndex(bwr);
        
        }

    }


    /**
     * Toolbar counterpart of rfMenuActionHandler, with the same routing to the selected tab's
     * browser. A print click can only arrive here when printButton was added, which depends on
     * browsers[0].isPrintAvailable().
     */
    private class rfActionListener implements ActionListener {
        public void actionPerformed (ActionEvent e) {
            int idx = tabbedPane.getSelectedIndex();
            Object o= e.getSource();
            try {
                if ( o==backButton ) {
                    browsers[idx].goBack();
                } else if ( o==forwardButton ) {
                    browsers[idx].goForward();
                } else if ( o==printButton ) {
                    browsers[idx].print();
                } else if ( o== closeButton ) {
                    closeWindow();
                }
            } catch (browserException je) {
            }
        }
    }


    /**
     * Turns the window's close box into closeWindow, so closing the window that way also saves the
     * bounds and deletes the temporary files.
     */
    private static class rfWindowAdapter extends WindowAdapter {
        private final reportFrame frame;
        public void windowClosing(WindowEvent e) {
            frame.closeWindow();
        }
    
        rfWindowAdapter(reportFrame frame) {
            this.frame = frame;
        }
    }
    

    /**
     * Builds a File menu (print, quit) and a Go menu (back, forward) that share one handler, and
     * assigns the four menu item fields that other methods enable and disable. miPrint is always
     * created and given Ctrl+P, but it is placed in the menu and wired to the handler only when
     * printAvail is true. Back and forward use Alt+Left and Alt+Right.
     */
    private JMenuBar createMenuBar(boolean printAvail) {

        JMenuBar mb = new JMenuBar();
        mb.setBorderPainted(false);
        rfMenuActionHandler mah = new rfMenuActionHandler();
        JMenu m;

        // File menu

        m = new JMenu(bobJFCRes.getString("frame_browserFrame_mFile"));
        m.setMnemonic('F');

        miQuit = new JMenuItem(bobJFCRes.getString("frame_browserFrame_miQuit"));
        miPrint = new JMenuItem(bobJFCRes.getString("frame_browserFrame_miPrint"));

        if (printAvail) {        //only add the print menu item if printing is available
            m.add(miPrint);
            m.add(new JSeparator());
            miPrint.addActionListener(mah);
        }
        m.add(miQuit);
        mb.add(m);
        miQuit.addActionListener(mah);

        //go menu
        m = new JMenu(bobJFCRes.getString("frame_browserFrame_mGo"));
        m.setMnemonic('G');

        miBack = new JMenuItem(bobJFCRes.getString("frame_browserFrame_miBack"));

        miForward = new JMenuItem(bobJFCRes.getString("frame_browserFrame_miForward"));

        m.add( miBack);
        m.add( miForward );

        mb.add(m);
        miBack.addActionListener(mah);
        miForward.addActionListener(mah);
    
        //accelerators
        miPrint.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        miQuit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
        miBack.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK));
        miForward.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK));

        return mb;
    }

    /**
     * Reuses this frame for another analysis. The old files are deleted before createReports
     * overwrites their references in files. Each browser is then navigated to its new file, and
     * clearHistory runs even when navigate throws. The controls are disabled afterwards, since the
     * buttons and menu items built by the constructor are needed here.
     */
    public void setBobby(Bobby bobby) throws IOException {
        deleteTemporaryFiles();
        createReports(bobby);

        MessageFormat mf;
        mf=new MessageFormat(bobJFCRes.getString("frame_report_string_analysis1"));

        Object messageArguments[] = {
            bobby.getURL().toString()};
        setTitle(mf.format(messageArguments));

        for (int i=0; i<4; i++) {
            try {
                browsers[i].navigate(utility.getFileURLString(files[i].getAbsolutePath()));
            }catch (browserException je) {
            }
            browsers[i].clearHistory();
        }

        forwardButton.setEnabled(false);
        miForward.setEnabled(false);

        backButton.setEnabled(false);
        miBack.setEnabled(false);
    }


    /**
     * Writes four temporary files: slots 0 to 2 each get a heading with the analysed URL and one
     * report section, and slot 3 gets the text-only page. With prefs.textonly the files end in
     * .txt and carry no HTML wrapper; otherwise each section file gets a doctype, title and body.
     * For example, with textonly false, slot 1 becomes a random .html file holding the title line,
     * the browser compatibility section and the closing tags.
     */
    private void createReports(Bobby bobby) throws IOException {

        int i;
        boolean textonly = prefs.textonly;
        MessageFormat mf;

        for (i=0; i<3; i++) {
            // for each file, create a report in the file indicated
            if (textonly) {
                files[i]=utility.getRandomTempFileExt(".txt");
            } else {
                files[i]=utility.getRandomTempFileExt(".html");
            }
            PrintWriter ps = new PrintWriter(new FileWriter(files[i]));
            if (!textonly) {
                ps.println(utility.getHTML4Doctype());
                ps.println("<HTML><HEAD><TITLE>");
            }
            mf=new MessageFormat(bobJFCRes.getString("frame_report_string_analysis1"));
            Object messageArguments[] = { bobby.getURL().toString()}; 
            ps.println( mf.format(messageArguments));
            if (!textonly) {
                ps.println( "</TITLE></HEAD><BODY bgcolor=\"#ffffff\" text=\"#000000\">");
            }

            BobbyReport br = new BobbyReport( bobby, ps, utility.getFileURLString(utility.getBobbyHome()));

            // The loop index picks the section: 0 writes the three WAI priority groups, 1 browser
            // compatibility, and 2 download time. The default case is never reached because the
            // loop stops at 2.
            switch (i) {
                case 0:
                        // WAI
                    br.outputWaiErrsSection( Bobby.P1, "_P1", true, prefs.guidelineMode?"_outputBA":"_dontOutputBA", textonly);
                    br.outputWaiErrsSection( Bobby.P2, "_P2", false, "", textonly);
                    br.outputWaiErrsSection( Bobby.P3, "_P3", false, "", textonly);
                    break;
                case 1:
                    // Browser compatibility
                    br.outputBrowserCompatibility(true, textonly);
                    break;
                case 2:
                    br.outputDownloadTime(textonly, true);
                    break;
                default:
            }
            if (!textonly) {
                ps.println( "</BODY></HTML>");
            }
            // Closing flushes the writer, so the whole file is on disk before any browser loads
            // it.
            ps.close();
        }
        // final file is the text-only page

        if (textonly) {
            files[3]=utility.getRandomTempFileExt(".txt");
        } else {
            files[3]=utility.getRandomTempFileExt(".html");
        }
        // The text-only page is written exactly as returned, with no HTML wrapper, even when
        // textonly is false; only the file extension follows the preference.
        String textonlypage = bobby.getTextOnlyPage();
        PrintWriter tops = new PrintWriter(new FileWriter(files[3]));
        tops.print(textonlypage);
        tops.close();
    }


    /**
     * Used only on the outside-browser path. It writes one HTML file into files[0] holding the
     * heading and body of the whole report, always as HTML whatever prefs.textonly says, and
     * passes guidelineMode straight to outputBody.
     */
    private void createFullReport(Bobby bobby) throws IOException {
        int i=0;
        MessageFormat mf;

        files[i]=utility.getRandomTempFileExt(".html");
        
        PrintWriter ps = new PrintWriter(new FileWriter(files[i]));

        ps.println(utility.getHTML4Doctype());
            ps.println("<HTML><HEAD><TITLE>");
        mf=new MessageFormat(bobJFCRes.getString("frame_report_string_analysis1"));
        Object messageArguments[] = {
            bobby.getURL().toString()};
        ps.println( mf.format(messageArguments));
        ps.println( "</TITLE></HEAD><BODY bgcolor=\"#ffffff\" text=\"#000000\">");

        BobbyReport br = new BobbyReport( bobby, ps, utility.getFileURLString(utility.getBobbyHome()));

        br.outputHeading(false);
        br.outputBody(true, prefs.guidelineMode);

        ps.println( "</BODY></HTML>");
        ps.close();
    }

    //called when the window is being closed
    void closeWindow() {
        // The bounds are saved first, so the next report frame opens where this one was. The frame
        // is then hidden rather than disposed, so its components remain for a later setBobby.
        prefs.setReportWinPos(getBounds());
        deleteTemporaryFiles();
        setVisible(false);
    }


    // Implementation of browserListener interface
    public void propertyChanged(String prop, boolean on) {
        
        // Any property name other than forward, compared without regard to case, is treated as the
        // back state. The controls follow the selected tab's browser, whichever browser reported.
        Browser browser = browsers[tabbedPane.getSelectedIndex()];
        if (prop.equalsIgnoreCase("forward")) {
            on = browser.isNextDocumentAvailable();
            forwardButton.setEnabled(on);        
            miForward.setEnabled(on);
        } else {
            on = browser.isLastDocumentAvailable();
            backButton.setEnabled(on);
            miBack.setEnabled(on);
        }
    }

    /**
     * Runs over all four slots; the result of each delete is ignored.
     */
    void deleteTemporaryFiles() {
        for (int j=0; j<4; j++) {
            files[j].delete();
        }
    }

}
