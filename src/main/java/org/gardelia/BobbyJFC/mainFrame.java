/*
 * The main window: a URL field with its link-following choices, a table of analysed pages on a
 * bobbyTable, and a status line. Go starts a linkExtractorThread and Reanalyze a
 * bobbyAnalysisThread; both report back through the status interfaces this frame implements,
 * which show each step on the status line and add each analysed page to the table. The menus and
 * the toolbar hand their work to the existing frames, dialogs and monitors.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.HSSElementSet;
import org.gardelia.Bobby.accessSummary;
import org.gardelia.Bobby.browserSet;
import org.gardelia.Bobby.utility;

/**
 * The status callbacks at the end are called by the worker threads themselves; begin tells them
 * apart by comparing the current thread with extractorThread. The status line and the table are
 * therefore updated from those threads.
 */
public class mainFrame extends JFrame implements bobbyAnalysisStatus, linkExtractorStatus {

    /**
     * Every label, tooltip, status text, mnemonic and column width comes from this bundle. A
     * missing key throws MissingResourceException when it is looked up, and during construction
     * that stops the frame from being built.
     */
    private static ResourceBundle bobJFCRes = ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());

    Preferences prefs;
    bobbyTable table;
    JTable jtable;
    urlTextField urlField;
    JComboBox choiceBox;
    JComboBox levelBox;
    statusLine status;
    browserSet bs;
    bobbyAnalysisThread analysisThread;
    linkExtractorThread extractorThread;
    String filename;            // the .bob file the table was last opened from or saved to
    boolean changed;            // rows added or removed since then

    JButton2 reportButton, txtonlyButton, prefsButton, stopButton, reanalButton, summaryButton, faqButton;
    JButton2 browseButton, goButton, settingsButton;
    JMenuItem miNew, miOpen, miSave, miSaveAs, miExport, miImport, miProxyServer, miQuit;
    JMenuItem miCut, miCopy, miPaste, miSelectAll;
    JMenuItem miBobbyReport, miTextOnlyPreview, miStop, miReanalyze, miSummary, miSelectSummary, miPreferences;
    JMenuItem miQuickstart, miBobbyFAQ, miAboutBobby;

    /**
     * One handler for every button and menu item; the source is compared by identity.
     */
    class mfActionHandler implements ActionListener {
        public void actionPerformed (ActionEvent e) {
            Object s = e.getSource();
            // Cut copies the selected URLs before removing their rows and marking the table
            // changed. Paste casts the clipboard's string flavour, so a clipboard without text
            // throws and ends up on the status line.
            try {
                // The sources are distinct objects, so the order of these tests does not matter; a
                // button and its menu item share one branch.
                if (s==goButton) go();
                else if (s==browseButton) browse();
                else if (s==settingsButton) accessSettings();
                else if (s==reportButton || s==miBobbyReport) report(0);
                else if (s==txtonlyButton || s==miTextOnlyPreview) report(3);
                else if (s==prefsButton || s==miPreferences) preferences();
                else if (s==stopButton || s==miStop) stopThreads();
                else if (s==reanalButton || s==miReanalyze) reanalyze();
                else if (s==summaryButton || s==miSummary) summary(false);
                else if (s==miSelectSummary) summary(true);
                else if (s==faqButton || s==miBobbyFAQ)
                    new browserFrame(utility.getFileResource("/html/faq.html").toString(),
                                     bobJFCRes.getString("frame_bobbyfaq_title"), prefs.getHelpWinPos()).setVisible(framesShown());
                else if (s==miNew) { if (askSave()) newTable(); }
                else if (s==miOpen) open();
                else if (s==miSave) save(false);
                else if (s==miSaveAs) save(true);
                else if (s==miExport) export();
                else if (s==miImport) importURLs();
                else if (s==miProxyServer) proxy();
                else if (s==miQuit) quit();
                else if (s==miCut) { copy(); status.setStatus(true, bobJFCRes.getString("status_deleting_urls")); table.removeRows(jtable.getSelectedRows()); changed = true; }
                else if (s==miCopy) copy();
                else if (s==miPaste) urlField.setText((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
                else if (s==miSelectAll) jtable.selectAll();
                else if (s==miQuickstart) showQuickstart(prefs);
                else if (s==miAboutBobby) new AboutDialog(mainFrame.this).setVisible(true);
            } catch (Exception ex) {
                // Any exception from an action ends here as a failed status, not in Swing. A null
                // message is formatted by MessageFormat as the text "null".
                status.setStatus(false, MessageFormat.format(bobJFCRes.getString("status_analysis_error"), new Object[] {ex.getMessage()}));
            }
        }
    }

    public mainFrame (Preferences prefs) throws IOException {
        this.prefs = prefs;
        setTitle(bobJFCRes.getString("frame_main_title"));
        setBounds(prefs.getMainWinPos());
        // Closing the window does nothing by itself; the window listener below routes it through
        // quit, which can still be cancelled when there are unsaved rows.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        mfActionHandler ah = new mfActionHandler();

        // toolbar: the seven buttons and the small logo
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.getAccessibleContext().setAccessibleName(bobJFCRes.getString("frame_main_accessstring_toolbar"));
        // For example, "report" with "descrip" reads frame_main_toolbar_report_label,
        // frame_main_toolbar_report_tooltip and frame_main_toolbar_report_descrip.
        reportButton = toolButton(toolbar, "report", "descrip", ah);
        txtonlyButton = toolButton(toolbar, "txtonly", "descrip", ah);
        prefsButton = toolButton(toolbar, "prefs", "descrip", ah);
        stopButton = toolButton(toolbar, "stop", "descrip", ah);
        reanalButton = toolButton(toolbar, "reanal", "descrip", ah);
        summaryButton = toolButton(toolbar, "summary", "descip", ah);
        faqButton = toolButton(toolbar, "faq", "descrip", ah);
        toolbar.add(new JLabel(new ImageIcon(utility.getFileResource("/images/Appimg1.gif"), bobJFCRes.getString("image_alt_smallbobby"))));

        // URL row, then the link-following choices
        JPanel urlPanel = new JPanel(new BorderLayout());
        urlPanel.add(new JLabel(bobJFCRes.getString("frame_main_button_url")), BorderLayout.WEST);
        urlField = new urlTextField();
        String[] list = prefs.getURLTextFieldList();
        // The saved URLs are handed to addEntry from the last one in the list to the first.
        for (int i = list.length - 1; i >= 0; i--)
            urlField.addEntry(list[i]);
        urlField.setEditable(true);
        urlField.getAccessibleContext().setAccessibleDescription(bobJFCRes.getString("frame_main_urltextfield_descrip"));
        urlPanel.add(urlField, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        browseButton = button(buttons, "frame_main_button_browse", ah);
        goButton = button(buttons, "frame_main_button_go", ah);
        settingsButton = button(buttons, "frame_main_button_accesssettings", ah);
        urlPanel.add(buttons, BorderLayout.EAST);

        JPanel choicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Reads frame_main_choice1 to frame_main_choice4. The saved index must lie between 0 and
        // 3, or setSelectedIndex throws IllegalArgumentException.
        choiceBox = new JComboBox(items("frame_main_choice", 4));
        choiceBox.setSelectedIndex(prefs.getChoice());
        // Six entries, frame_main_level1 to frame_main_level6, so the saved level index must lie
        // between 0 and 5.
        levelBox = new JComboBox(items("frame_main_level", 6));
        levelBox.setSelectedIndex(prefs.getLevels());
        choicePanel.add(new JLabel(bobJFCRes.getString("frame_main_label1")));
        choicePanel.add(choiceBox);
        choicePanel.add(new JLabel(bobJFCRes.getString("frame_main_label2")));
        choicePanel.add(levelBox);
        choicePanel.add(new JLabel(bobJFCRes.getString("frame_main_propaganda1")));

        JPanel north = new JPanel(new BorderLayout());
        north.add(toolbar, BorderLayout.NORTH);
        north.add(urlPanel, BorderLayout.CENTER);
        north.add(choicePanel, BorderLayout.SOUTH);

        // results table; a click on a column header sorts by that column
        table = new bobbyTable(prefs);
        jtable = new JTable(table);
        jtable.getAccessibleContext().setAccessibleDescription(bobJFCRes.getString("frame_main_table_descrip"));
        // The widths are stored in the bundle as Integer objects; a String value would throw
        // ClassCastException at the cast.
        for (int i = 0; i < table.getColumnCount() - 1; i++)     // the URL column takes the rest
            jtable.getColumnModel().getColumn(i).setPreferredWidth(((Integer) bobJFCRes.getObject("tablemodel_width" + i)).intValue());
        jtable.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked (MouseEvent e) {
                // The clicked view column is converted to the model index, so sorting still picks
                // the right column after the user drags columns into another order.
                table.columnClicked(jtable.convertColumnIndexToModel(jtable.columnAtPoint(e.getPoint())));
            }
        });

        status = new statusLine();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jtable), BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);
        // Pressing Enter in the frame fires Go.
        getRootPane().setDefaultButton(goButton);
        setJMenuBar(createMenuBar(ah));
        // bs must exist before Go or Reanalyze hands it to a thread.
        makeBrowserSet();

        addWindowListener(new WindowAdapter() {
            public void windowClosing (WindowEvent e) {
                quit();
            }
        });
        status.setStatus(true, bobJFCRes.getString("status_ok"));
    }

    private JButton2 toolButton (JPanel p, String name, String descrip, ActionListener al) {
        String key = "frame_main_toolbar_" + name + "_";
        JButton2 b = new JButton2(bobJFCRes.getString(key + "label"), null);
        b.setToolTipText(bobJFCRes.getString(key + "tooltip"));
        b.getAccessibleContext().setAccessibleDescription(bobJFCRes.getString(key + descrip));
        b.addActionListener(al);
        p.add(b);
        return b;
    }

    private JButton2 button (JPanel p, String key, ActionListener al) {
        JButton2 b = new JButton2(bobJFCRes.getString(key), null);
        b.getAccessibleContext().setAccessibleDescription(bobJFCRes.getString(key + "_descrip"));
        b.addActionListener(al);
        p.add(b);
        return b;
    }

    /**
     * For example, key "frame_main_level" with n 6 reads frame_main_level1 up to frame_main_level6
     * into indexes 0 to 5.
     */
    private String[] items (String key, int n) {
        String[] s = new String[n];
        for (int i = 0; i < n; i++)
            s[i] = bobJFCRes.getString(key + (i + 1));
        return s;
    }

    private JMenuItem item (JMenu m, String name, ActionListener al) {
        JMenuItem mi = new JMenuItem(bobJFCRes.getString("frame_main_" + name));
        // An item's mnemonic is optional, while menu() below reads its mnemonic unconditionally
        // and throws when the key is missing.
        if (bobJFCRes.containsKey("frame_main_" + name + "_mnemonic"))
            mi.setMnemonic(((Integer) bobJFCRes.getObject("frame_main_" + name + "_mnemonic")).intValue());
        mi.addActionListener(al);
        m.add(mi);
        return mi;
    }

    private JMenu menu (JMenuBar mb, String name) {
        JMenu m = new JMenu(bobJFCRes.getString("frame_main_" + name));
        m.setMnemonic(((Integer) bobJFCRes.getObject("frame_main_" + name + "_mnemonic")).intValue());
        mb.add(m);
        return m;
    }

    private JMenuBar createMenuBar (ActionListener al) {
        JMenuBar mb = new JMenuBar();
        JMenu m = menu(mb, "mFile");
        miNew = item(m, "miNew", al);
        miOpen = item(m, "miOpen", al);
        miSave = item(m, "miSave", al);
        miSaveAs = item(m, "miSaveAs", al);
        m.addSeparator();
        miImport = item(m, "miImport", al);
        miExport = item(m, "miExport", al);
        m.addSeparator();
        miProxyServer = item(m, "miProxyServer", al);
        m.addSeparator();
        miQuit = item(m, "miQuit", al);
        m = menu(mb, "mEdit");
        miCut = item(m, "miCut", al);
        miCopy = item(m, "miCopy", al);
        miPaste = item(m, "miPaste", al);
        miSelectAll = item(m, "miSelectAll", al);
        m = menu(mb, "mOptions");
        miBobbyReport = item(m, "miBobbyReport", al);
        miTextOnlyPreview = item(m, "miTextOnlyPreview", al);
        m.addSeparator();
        miStop = item(m, "miStop", al);
        miReanalyze = item(m, "miReanalyze", al);
        m.addSeparator();
        miSummary = item(m, "miSummary", al);
        miSelectSummary = item(m, "miSelectSummary", al);
        m.addSeparator();
        miPreferences = item(m, "miPreferences", al);
        m = menu(mb, "mHelp");
        miQuickstart = item(m, "miQuickstart", al);
        miBobbyFAQ = item(m, "miBobbyFAQ", al);
        miAboutBobby = item(m, "miAboutBobby", al);
        return mb;
    }

    /**
     * Loads the HSS sets of the specifications ticked in the settings; "AccEval" stands for the
     * accessibility guidelines.
     */
    void makeBrowserSet () {
        // A new set replaces the old one. A thread already started keeps the set it was given.
        bs = new browserSet();
        if (prefs.guidelineMode)
            try { bs.addBrowser(new HSSElementSet("AccEval")); } catch (Exception e) { }
        // on and names are parallel by position, 23 entries each. A new specification needs its
        // flag and its HSS name at the same index in both arrays.
        boolean[] on = { prefs.html20, prefs.html32, prefs.html40, prefs.aolwin25, prefs.aolmac26, prefs.aolmac27,
                         prefs.aol30, prefs.ie20, prefs.ie30, prefs.ie40, prefs.ie50, prefs.mosaic211,
                         prefs.navigator11, prefs.navigator20, prefs.navigator30, prefs.navigator40, prefs.navigator45,
                         prefs.lynx25, prefs.lynx26, prefs.lynx27, prefs.webtv10, prefs.webtv22, prefs.opera351 };
        String[] names = { "HTML2.0", "HTML3.2", "HTML4.0", "AOL2.5", "AOL2.6", "AOL2.7",
                           "AOL3.0", "Explorer2.0", "Explorer3.0", "Explorer4.0", "Explorer5.0", "Mosaic2.1.1",
                           "Navigator1.1", "Navigator2.0", "Navigator3.0", "Navigator4.0", "Navigator4.5",
                           "Lynx2.5", "Lynx2.6", "Lynx2.7", "WebTV1.0", "WebTV2.2", "Opera3.51" };
        for (int i = 0; i < on.length; i++)
            if (on[i]) bs.loadBrowser(names[i]);
    }

    void go () {
        // Stopping first keeps a new link search from running beside an old extraction or
        // analysis.
        stopThreads();
        URL u;
        try {
            // A text that does not parse as a URL goes to the invalidURL status and is not
            // remembered in the field's list.
            u = new URL(urlField.getText().trim());
        } catch (MalformedURLException e) {
            invalidURL();
            return;
        }
        // Only a URL that parsed is added to the field's history, and the choices are stored in
        // prefs before the search starts.
        urlField.addEntry(prefs);
        prefs.setChoice(choiceBox.getSelectedIndex());
        prefs.setLevels(levelBox.getSelectedIndex());
        extractorThread = new linkExtractorThread(u, choiceBox.getSelectedIndex(), levelBox.getSelectedIndex(), this,
                table, bs, prefs.downloadtime, prefs.getUserAgent(), bobJFCRes.getString("dialog_about_string_build"));
        extractorThread.start();
    }

    /**
     * With no rows selected, the analysis thread still starts, with an empty Vector.
     */
    void reanalyze () throws ItemNotFoundException {
        stopThreads();
        Vector v = new Vector();
        int[] rows = jtable.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            v.addElement(table.getBobby(rows[i]).getURL());
        startAnalysis(v);
    }

    void startAnalysis (Vector urls) {
        analysisThread = new bobbyAnalysisThread(this, table, bs, prefs.downloadtime, prefs.getUserAgent(),
                bobJFCRes.getString("dialog_about_string_build"));
        // The URLs are set before start so that the thread sees them when it runs.
        analysisThread.setMode(urls);
        analysisThread.start();
    }

    void stopThreads () {
        // Only a thread that is still alive is stopped, and each stopped thread is then cleaned
        // up.
        if (extractorThread != null && extractorThread.isAlive()) {
            extractorThread.stop2();
            extractorThread.cleanUp();
        }
        if (analysisThread != null && analysisThread.isAlive()) {
            analysisThread.stop();
            analysisThread.cleanUp();
        }
    }

    /**
     * The tab is passed on to reportFrame: the handler uses 0 for the report and 3 for the
     * text-only preview. One frame opens for each selected row.
     */
    void report (int tab) throws IOException, ItemNotFoundException {
        int[] rows = jtable.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            new reportFrame(prefs, table.getBobby(rows[i]), tab).setVisible(framesShown());
    }

    /**
     * A summary needs guideline mode on, no row waiting for reanalysis, and Generate chosen in the
     * dialog. selected limits the monitor to the selected rows instead of the whole table.
     */
    void summary (boolean selected) {
        String title = bobJFCRes.getString("dialog_summaryMonitor_warning_title");
        if (!prefs.guidelineMode) {
            JOptionPane.showMessageDialog(this, bobJFCRes.getString("dialog_summaryMonitor_warning"), title, JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (table.needsUpdate()) {
            JOptionPane.showMessageDialog(this, bobJFCRes.getString("dialog_summaryMonitor_updatewarning"), title, JOptionPane.WARNING_MESSAGE);
            return;
        }
        summaryDialog sd = new summaryDialog(this);
        sd.setVisible(true);
        if (sd.getStatus() != summaryDialog.GENERATE)
            return;
        accessSummary as = new accessSummary(bs);
        statusMonitor sm = selected ? new selectSummaryMonitor(this, table, jtable.getSelectedRows(), as)
                                    : new summaryMonitor(this, table, as);
        sm.setVisible(true);
        if (sm.getStatus() == statusMonitor.OK) {
            // The summary is kept in the table and shown only when the monitor finished OK.
            table.setAccessSummary(as);
            new browserFrame(as.getFileURL(), bobJFCRes.getString("frame_summary_title"), prefs.getSummaryWinPos()).setVisible(framesShown());
        }
    }

    /**
     * Shows a file dialog of the given title and filter from the remembered folder, and returns
     * the chosen file or null.
     */
    File chooseFile (String title, String filter, String[] extensions, boolean saving) {
        // The dialog opens in the remembered folder, and that folder is updated only when a file
        // is approved.
        JFileChooser fc = new JFileChooser(prefs.getCurrentDir());
        fc.setDialogTitle(bobJFCRes.getString(title));
        if (filter != null)
            fc.setFileFilter(new FileNameExtensionFilter(bobJFCRes.getString(filter), extensions));
        int r = saving ? fc.showSaveDialog(this) : fc.showOpenDialog(this);
        if (r != JFileChooser.APPROVE_OPTION)
            return null;
        prefs.setCurrentDir(fc.getCurrentDirectory());
        return fc.getSelectedFile();
    }

    void error (String key, String name) {
        // Reads key + "_message", with the name as {0}, and key + "_title"; for example,
        // dialog_save_error_message and dialog_save_error_title.
        JOptionPane.showMessageDialog(this, MessageFormat.format(bobJFCRes.getString(key + "_message"), new Object[] {name}),
                bobJFCRes.getString(key + "_title"), JOptionPane.ERROR_MESSAGE);
    }

    void browse () {
        File f = chooseFile("dialog_open_title", "dialog_htmlfilefilter", new String[] {"html", "htm"}, false);
        // The chosen file's absolute path becomes a file URL string in the field; nothing is
        // analysed until Go.
        if (f != null)
            urlField.setText(utility.getFileURLString(f.getAbsolutePath()));
    }

    void newTable () {
        stopThreads();
        // newTable itself never asks to save; miNew and open call askSave before it.
        table.removeAllRows();
        filename = null;
        changed = false;
    }

    void open () {
        if (!askSave())
            return;
        File f = chooseFile("dialog_open_title", "dialog_bobfilefilter", new String[] {"bob"}, false);
        if (f == null)
            return;
        // The old rows are cleared before loading, so they are gone even if the load fails, and
        // filename stays null until a load succeeds.
        newTable();
        loadMonitor lm = new loadMonitor(this, table, prefs, f.getPath());
        lm.setVisible(true);
        if (lm.getStatus() == statusMonitor.OK)
            filename = f.getPath();
        else
            error("dialog_open_error", f.getPath());
    }

    /**
     * Saves the table to its file, asking for one first when it has none or when asked to.
     * Returns false when nothing was saved.
     */
    boolean save (boolean as) {
        if (as || filename == null) {
            File f = chooseFile("dialog_save_title", "dialog_bobfilefilter", new String[] {"bob"}, true);
            if (f == null)
                return false;
            // For example, "site" becomes "site.bob", while "site.bob" is kept as it is.
            filename = f.getPath().endsWith(".bob") ? f.getPath() : f.getPath() + ".bob";
        }
        saveMonitor sm = new saveMonitor(this, table, prefs, filename);
        sm.setVisible(true);
        // On failure the chosen filename is kept and changed stays as it was, so a later quit
        // still offers to save.
        if (sm.getStatus() != statusMonitor.OK) {
            error("dialog_save_error", filename);
            return false;
        }
        changed = false;
        return true;
    }

    void export () {
        File f = chooseFile("dialog_export_title", null, null, true);
        if (f == null)
            return;
        exportMonitor em = new exportMonitor(this, table, prefs, bs, f.getPath());
        em.setVisible(true);
        // Only an I/O error status is reported; any other status shows nothing.
        if (em.getStatus() == exportMonitor.IOERROR)
            error("dialog_export_error", f.getPath());
    }

    /**
     * Reads a text file of URLs, one a line, and analyses them; a line that is no URL is handed
     * on as null, which the analysis reports as an invalid URL.
     */
    void importURLs () throws IOException {
        File f = chooseFile("dialog_import_title", "dialog_txtfilefilter", new String[] {"txt"}, false);
        if (f == null)
            return;
        stopThreads();
        Vector v = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(f));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().length() == 0)
                continue;
            try {
                v.addElement(new URL(line.trim()));
            } catch (MalformedURLException e) {
                v.addElement(null);
            }
        }
        // A read error before this point leaves through the handler's catch and is shown as a
        // failed status.
        in.close();
        // stopThreads ran before the file was read, so this analysis does not run beside an
        // earlier one.
        startAnalysis(v);
    }

    void copy () throws ItemNotFoundException {
        StringBuffer sb = new StringBuffer();
        int[] rows = jtable.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            sb.append(table.getBobby(rows[i]).getURL()).append('\n');
        status.setStatus(true, bobJFCRes.getString("status_copytoclipboard"));
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sb.toString()), null);
    }

    void preferences () throws IOException {
        optionsDialog od = new optionsDialog(this, prefs);
        od.setVisible(true);
        if (!od.getStatus())
            return;
        // Preferences are saved only when the dialog was accepted. Rows are marked for reanalysis
        // only when the dialog reports that they need it and the table has rows.
        prefs.save();
        if (od.getUpdateRows() && table.getRowCount() > 0) {
            JOptionPane.showMessageDialog(this, bobJFCRes.getString("dialog_summaryMonitor_prefswarning"),
                    bobJFCRes.getString("dialog_summaryMonitor_prefs_title"), JOptionPane.INFORMATION_MESSAGE);
            table.setAllRowsNeedUpdate();
        }
    }

    void accessSettings () throws IOException {
        browserSelectionDialog bsd = new browserSelectionDialog(this, prefs);
        bsd.setVisible(true);
        if (bsd.getStatus()) {
            prefs.save();
            // The set is rebuilt from the new ticks and every row is marked for update, so summary
            // refuses to run until the rows are reanalysed.
            makeBrowserSet();
            table.setAllRowsNeedUpdate();
        }
    }

    void proxy () throws IOException {
        proxyDialog pd = new proxyDialog(this, prefs);
        pd.setVisible(true);
        if (pd.getStatus()) {
            // The proxy is only saved here; BobbyApp applies it at the next start, which is what
            // the message shown next tells the user.
            prefs.save();
            JOptionPane.showMessageDialog(this, bobJFCRes.getString("dialog_proxy_warning"),
                    bobJFCRes.getString("dialog_proxy_warning_title"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // With the Native viewer a page opens in the system's browser and its frame stays hidden.
    static boolean framesShown () {
        // The Native viewer shows pages in the system's browser, so the program's own frames are
        // created but left hidden.
        return browserFactory.getDefaultBrowser() != browserFactory.NATIVE;
    }

    static void showQuickstart (Preferences prefs) {
        quickstartFrame qf = new quickstartFrame(prefs);
        qf.setVisible(framesShown());
    }

    /**
     * Offers to save unsaved rows; returns false when the user cancels or the save fails.
     */
    boolean askSave () {
        if (!changed)
            return true;
        int r = JOptionPane.showConfirmDialog(this, bobJFCRes.getString("dialog_savechanges_message"),
                bobJFCRes.getString("dialog_savechanges_title"), JOptionPane.YES_NO_CANCEL_OPTION);
        // Yes saves and continues only if the save succeeded; No continues without saving; Cancel
        // or closing the dialog returns false.
        return r == JOptionPane.NO_OPTION || (r == JOptionPane.YES_OPTION && save(false));
    }

    void quit () {
        // Asking first means a cancelled quit leaves the threads and preferences untouched.
        if (!askSave())
            return;
        stopThreads();
        // The URL history and the window bounds go into prefs before the save, so the next start
        // restores them. A failed save is shown, and the program exits anyway.
        urlField.updatePrefs(prefs);
        prefs.setMainWinPos(getBounds());
        try {
            prefs.save();
        } catch (IOException e) {
            error("dialog_save_error", "bobby.properties");
        }
        System.exit(0);
    }

    void setStatus (boolean ok, String key, Object arg) {
        // The arg fills {0} of the key's message; callbacks with nothing to insert pass null.
        status.setStatus(ok, MessageFormat.format(bobJFCRes.getString(key), new Object[] {arg}));
    }

    // bobbyAnalysisStatus and linkExtractorStatus

    public void begin () {
        // both threads begin here; the link finder's start has its own text
        setStatus(true, Thread.currentThread() == extractorThread ? "status_lf_starting" : "status_analysis_starting", null);
    }
    /**
     * Both threads end with the same text.
     */
    public void end () { setStatus(true, "status_analysis_done", null); }
    public void stopped () { setStatus(true, "status_analysis_stopped", null); }
    public void error (URL url) { setStatus(false, "status_analysis_error", url); }
    public void notAnHTMLFile (URL url) { setStatus(false, "status_analysis_nothtmlfile", url); }
    public void invalidURL () { setStatus(false, "status_analysis_invalidurl", null); }
    public void invalidProtocol (String protocol) { setStatus(false, "status_analysis_invalidprotocol", protocol); }
    public void unknownHost (String hostname) { setStatus(false, "status_analysis_unknownhost", hostname); }
    public void fileNotFound (URL url) { setStatus(false, "status_analysis_filenotfound", url); }
    public void notModified (URL url) { setStatus(true, "status_analysis_cachedcopy", url); }
    public void connecting (URL url) { setStatus(true, "status_analysis_connecting", url); }
    public void connected (URL url) { setStatus(true, "status_analysis_connected", url); }
    public void analyzing (URL url) { setStatus(true, "status_analysis_analyzing", url); }
    public void fatalError () { setStatus(false, "status_analysis_errorstopped", null); }
    public void IOError () { setStatus(false, "status_analysis_connectproblem", null); }

    /**
     * Each analysed page becomes a table row and sets changed, so New, Open and Quit then offer to
     * save. An IOException from adding the row is shown as a connection problem.
     */
    public void success (URL url, Bobby b) {
        try {
            table.add(b);
            changed = true;
            setStatus(true, "status_analysis_analyzed", url);
        } catch (IOException e) {
            IOError();
        }
    }

    /**
     * The link finder reports each URL it adds with the extracting text.
     */
    public void added (URL url) { setStatus(true, "status_lf_extracting", url); }
    /**
     * A failure to read the first page has its own text; the other initial failures below reuse
     * the texts of the analysis failures.
     */
    public void initialError (URL url) { setStatus(false, "status_lf_problemreading", url); }
    public void initialNotAnHTMLFile (URL url) { notAnHTMLFile(url); }
    public void initialInvalidURL () { invalidURL(); }
    public void initialInvalidProtocol (String protocol) { invalidProtocol(protocol); }
    public void initialUnknownHost (String hostname) { unknownHost(hostname); }
    public void initialFileNotFound (URL url) { fileNotFound(url); }
}
