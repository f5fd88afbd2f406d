/*
 * Drives the main window from tests. The go helper sets the URL, page choice and level on the
 * event thread, clicks Go, and then waits up to 30 seconds for each worker thread. The first test
 * analyses a linked pair of pages, then reanalyses, exports, saves and reloads the table, and
 * checks the status for bad URLs. The second test checks that rows stay sorted and that cancelled
 * dialogs leave settings and status unchanged.
 */
package org.gardelia.BobbyJFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class mainFrameTest {

    // sets the URL, presses Go and waits for the analysis to finish
    static void go(mainFrame mf, String url, int choice) throws Exception {
        // Swing fields are set and Go is clicked inside invokeAndWait, so the worker threads exist
        // once this returns.
        SwingUtilities.invokeAndWait(() -> {
            mf.urlField.setText(url);
            mf.choiceBox.setSelectedIndex(choice);
            mf.levelBox.setSelectedIndex(1);
            mf.goButton.doClick();
        });
        // Each thread is joined only if set. A thread left finished from an earlier run joins at
        // once, and join(30000) caps the wait.
        if (mf.extractorThread != null)
            mf.extractorThread.join(30000);
        if (mf.analysisThread != null)
            mf.analysisThread.join(30000);
    }

    /**
     * setVisible runs on its own thread, and the join waits up to 30 seconds for it to return.
     */
    static void showAndWait(statusMonitor sm) throws Exception {
        Thread shown = new Thread(() -> sm.setVisible(true));
        shown.start();
        shown.join(30000);
    }

    @Test
    public void analysesPagesAndKeepsThemInASavedTable() throws Exception {
        File dir = Files.createTempDirectory("site").toFile();
        FileWriter w = new FileWriter(new File(dir, "a.html"));
        w.write("<HTML><HEAD><TITLE>A</TITLE></HEAD><BODY><IMG SRC=\"x.gif\"><A HREF=\"b.html\">b</A></BODY></HTML>");
        w.close();
        w = new FileWriter(new File(dir, "b.html"));
        w.write("<HTML><HEAD><TITLE>B</TITLE></HEAD><BODY>b</BODY></HTML>");
        w.close();
        Preferences prefs = Preferences.load();
        mainFrame mf = new mainFrame(prefs);
        SwingUtilities.invokeAndWait(() -> mf.setVisible(true));

        // Choice 3 on a.html, which links to b.html, produces two rows, one per page.
        go(mf, new File(dir, "a.html").toURI().toURL().toString(), 3);
        assertEquals("Done.", mf.status.getStatusText());
        assertEquals(2, mf.table.getRowCount());

        // a changed setting asks for reanalysis, which replaces the rows in place
        mf.table.setAllRowsNeedUpdate();
        SwingUtilities.invokeAndWait(() -> {
            mf.jtable.selectAll();
            mf.reanalButton.doClick();
        });
        // Clicking reanalyse starts analysisThread, so its join follows the invokeAndWait.
        mf.analysisThread.join(30000);
        assertFalse(mf.table.needsUpdate());
        assertEquals(2, mf.table.getRowCount());

        File exported = new File(dir, "exp");
        // Export writes index.html plus one page per row, such as 1a.html for the first.
        showAndWait(new exportMonitor(mf, mf.table, prefs, mf.bs, exported.getPath()));
        assertTrue(new File(exported, "index.html").exists());
        assertTrue(new File(exported, "1a.html").exists());

        Object first = mf.table.getBobby(0).getURL();
        String saved = new File(dir, "t.bob").getPath();
        showAndWait(new saveMonitor(mf, mf.table, prefs, saved));
        // A fresh table is loaded from the saved file to show the rows and their URLs come back.
        bobbyTable loaded = new bobbyTable(prefs);
        loadMonitor lm = new loadMonitor(mf, loaded, prefs, saved);
        showAndWait(lm);
        assertEquals(statusMonitor.OK, lm.getStatus());
        assertEquals(2, loaded.getRowCount());
        assertEquals(first, loaded.getBobby(0).getURL());

        // A blank URL sets "Invalid URL" and a false status.
        go(mf, " ", 0);
        assertEquals("Invalid URL", mf.status.getStatusText());
        assertFalse(mf.status.getStatus());
        String none = new File(dir, "none.html").toURI().toURL().toString();
        // A URL for a missing file reports "File not found: " followed by that URL.
        go(mf, none, 0);
        assertEquals("File not found: " + none, mf.status.getStatusText());
        SwingUtilities.invokeAndWait(() -> mf.dispose());
    }

    @Test
    public void rowsStaySortedAndCancelledDialogsChangeNothing() throws Exception {
        File dir = Files.createTempDirectory("rows").toFile();
        // "my page" puts a space in one URL.
        for (String n : new String[] {"b", "c", "d", "a", "my page"}) {
            FileWriter w = new FileWriter(new File(dir, n + ".html"));
            w.write("<HTML><HEAD><TITLE>T</TITLE></HEAD><BODY>" + n + "</BODY></HTML>");
            w.close();
        }
        Preferences prefs = Preferences.load();
        mainFrame mf = new mainFrame(prefs);
        SwingUtilities.invokeAndWait(() -> mf.setVisible(true));
        // The pages are analysed in the order b, c, d, a, yet the rows come out ordered a to d.
        for (String n : new String[] {"b", "c", "d", "a"})
            go(mf, new File(dir, n + ".html").toURI().toURL().toString(), 0);
        for (int i = 0; i < 4; i++)
            assertTrue(mf.table.getValueAt(i, bobbyTable.COL_URL).toString().endsWith("abcd".charAt(i) + ".html"));
        go(mf, new File(dir, "my page.html").toURI().toURL().toString(), 0);
        assertEquals("Done.", mf.status.getStatusText());

        // A second user agent lets the dialog select index 1 before cancel discards the choice.
        prefs.getUserAgentTable().add("Other", "Other/1.0");
        optionsDialog od = new optionsDialog(mf, prefs);
        SwingUtilities.invokeAndWait(() -> {
            od.userAgent.setSelectedIndex(1);
            od.cancel();
        });
        assertEquals("Bobby", prefs.getUserAgent());

        // Cancelling before the monitor is shown must end with CANCEL status.
        selectSummaryMonitor sm = new selectSummaryMonitor(mf, mf.table, new int[] {0}, new org.gardelia.Bobby.accessSummary(mf.bs));
        sm.cancelAndClose();
        showAndWait(sm);
        Thread.sleep(1000);
        assertEquals(statusMonitor.CANCEL, sm.getStatus());
        SwingUtilities.invokeAndWait(() -> mf.dispose());
    }
}
