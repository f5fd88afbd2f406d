/*
 * Tests the checker in Bobby end to end on small in-memory pages. Each test builds a browserSet,
 * runs a Bobby over an HTML string with a base URL, and reads back error lists by priority and
 * kind, approval results, report text, download-time figures, or a cross-page summary. The tests
 * that look at download time pass true for the dt flag of run.
 */
package org.gardelia.Bobby;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import org.junit.Test;

public class BobbyTest {
    /**
     * Runs a new Bobby named "test" over html read from a StringReader, using u as the page URL;
     * dt is passed straight through and the last argument is always false here.
     */
    private static Bobby run(browserSet bs, String html, URL u, boolean dt) throws Exception {
        Bobby b = new Bobby(bs, "test");
        b.run(u, new StringReader(html), dt, false);
        return b;
    }

    /**
     * A set holding only the HSSElementSet named "AccEval", used by every test except the
     * browser-markup one.
     */
    private static browserSet accEval() throws Exception {
        browserSet bs = new browserSet();
        bs.addBrowser(new HSSElementSet("AccEval"));
        return bs;
    }

    @Test
    public void missingAltIsAFullPriorityOneErrorAndBlocksApproval() throws Exception {
        URL u = new URL("file:/x/page.html");
        Bobby bad = run(accEval(), "<html><body><img src=a.gif></body></html>", u, false);
        // One img without alt yields exactly one P1 FULL error, and getBobbyApproval(true) then
        // answers BOBBY_NOT_APPROVED; adding alt and lang clears P1 and approves.
        assertEquals(1, bad.getErrs(Bobby.P1, Bobby.FULL).getTotalNumErrors());
        assertEquals(Bobby.BOBBY_NOT_APPROVED, bad.getBobbyApproval(true));
        Bobby good = run(accEval(), "<html lang=en><body><img src=a.gif alt=x></body></html>", u, false);
        assertEquals(0, good.getErrs(Bobby.P1, Bobby.FULL).getTotalNumErrors());
        assertEquals(Bobby.BOBBY_APPROVED, good.getBobbyApproval(true));
        assertTrue(good.getErrs(Bobby.P3, Bobby.FULL).getTotalNumErrors()
                   < bad.getErrs(Bobby.P3, Bobby.FULL).getTotalNumErrors()); // LANG is p3
    }

    @Test
    public void strayObjectCloseIsSkippedAndATextOnlyLinkAnswersTheAlternativePage() throws Exception {
        URL u = new URL("file:/x/page.html");
        // The P1 PARTIAL error is looked up by its full message text through getError.
        String g116 = "If the page cannot be made accessible, provide an accessible alternative page.";
        // The unmatched closing object tag does not stop the check, so the image still raises the
        // message; in the second page a link reading "text only" makes getError return null.
        Bobby b = run(accEval(), "<img src=a.gif></object><p>x</p>", u, false);
        assertNotNull(b.getErrs(Bobby.P1, Bobby.PARTIAL).getError(g116));
        b = run(accEval(), "<img src=a.gif><a href=t.html>text only</a>", u, false);
        assertNull(b.getErrs(Bobby.P1, Bobby.PARTIAL).getError(g116));
    }

    @Test
    public void reportImagesAndDownloadTimeText() throws Exception {
        File dir = Files.createTempDirectory("rep").toFile();
        // The page URL points into a fresh empty directory, so a.gif does not exist there and adds
        // nothing to the size.
        Bobby b = run(accEval(), "<img src=a.gif alt=a>", new File(dir, "p.html").toURI().toURL(), true);
        java.io.StringWriter sw = new java.io.StringWriter();
        BobbyReport br = new BobbyReport(b, new java.io.PrintWriter(sw), "/x/home");
        br.outputHeading(true);
        br.outputDownloadTime(true);
        String s = sw.toString();
        assertTrue(s, s.contains("SRC=\"file:/x/home/images/"));
        // The 21-character page gives 21*8/28800 ≈ 0.0058 s, printed as 0.01, and about 0.02 K,
        // each right-aligned in its column and followed by a tab.
        assertTrue(s, s.contains("\n    0.01\t    0.02K\tfile:"));
    }

    @Test
    public void chosenBrowsersReportUnsupportedMarkupAndAccessibilityErrorsUnrated() throws Exception {
        browserSet bs = new browserSet();
        bs.loadBrowser("Navigator1.1");
        // Only the Navigator1.1 description is loaded, yet the missing alt still counts as one P1
        // error, and getBobbyApproval(false) answers BOBBY_NOT_APPLICABLE.
        Bobby b = run(bs, "<html><body><marquee>x</marquee><img src=a.gif></body></html>",
                      new URL("file:/x/p.html"), false);
        errorList be = b.getBrowserErrs();
        assertEquals(2, be.getTotalNumErrors()); // open and closing MARQUEE
        assertEquals(1, b.getErrs(Bobby.P1, Bobby.FULL).getTotalNumErrors());
        assertEquals(Bobby.BOBBY_NOT_APPLICABLE, b.getBobbyApproval(false));
    }

    @Test
    public void downloadTimeCountsThePageAndEachImageOnce() throws Exception {
        File dir = Files.createTempDirectory("dt").toFile();
        try (FileWriter w = new FileWriter(new File(dir, "a.gif"))) {
            // Writes 1000 zero characters, giving a 1000-byte a.gif.
            w.write(new char[1000]);
        }
        // The page has 21+21+24 = 66 characters, so the expected total is 1066 bytes and
        // 1066*8/28800 ≈ 0.296 s. The list has 3 entries because the repeated a.gif counts once.
        // Its third entry is none.gif, whose size is -1 and adds nothing to the total.
        String html = "<img src=a.gif alt=a><img src=a.gif alt=a><img src=none.gif alt=n>";
        Bobby b = run(accEval(), html, new File(dir, "p.html").toURI().toURL(), true);
        downloadTime dt = b.getDownloadTime();
        assertEquals(3, dt.getDownloadList().size());
        assertEquals(html.length() + 1000, dt.getTotalSize(), 0);
        assertEquals((html.length() + 1000) * 8.0 / 28800, dt.getTotalTime(), 1e-9);
        assertEquals(-1, ((downloadTimeEntry) dt.getDownloadList().elementAt(2)).getFileSize(), 0);
    }

    @Test
    public void summaryAddsOccurrencesOverPages() throws Exception {
        browserSet bs = accEval();
        File dir = Files.createTempDirectory("sum").toFile();
        // Collects P1 FULL lists from two pages, each with two images lacking alt, and writes the
        // summary into dir under getFilename.
        accessSummary as = new accessSummary(bs, dir.getPath());
        for (int i = 0; i < 2; i++) {
            Bobby b = run(bs, "<img src=a.gif><img src=b.gif>", new URL("file:/p" + i + ".html"), false);
            as.add(b.getErrs(Bobby.P1, Bobby.FULL), "file:/p" + i + ".html");
        }
        as.createAllReports();
        String s = new String(Files.readAllBytes(new File(dir, as.getFilename()).toPath()));
        assertTrue(s, s.contains("Provide alternative text for all images."));
        // 2 pages × 2 images gives the 4 occurrences the summary must show.
        assertTrue(s, s.contains("4"));
        assertTrue(s, s.contains("[Easy]</B> <A HREF"));
    }
}
