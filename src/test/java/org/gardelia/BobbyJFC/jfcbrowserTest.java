/*
 * Drives a jfcbrowser through navigation, back, forward, a failed load and clearing its history.
 * It checks the availability flags and the property changes the browser reports.
 */
package org.gardelia.BobbyJFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class jfcbrowserTest {

    @Test
    public void swingBrowserKeepsItsHistory() throws Exception {
        List<String> told = new ArrayList<>();
        // The callback records each property name with its new value, in the order reported.
        jfcbrowser b = new jfcbrowser("text/html", "<HTML><BODY>start</BODY></HTML>",
                (prop, on) -> told.add(prop + "=" + on));
        File page = File.createTempFile("page", ".html");
        page.deleteOnExit();
        try (FileWriter w = new FileWriter(page)) {
            w.write("<HTML><BODY>next</BODY></HTML>");
        }
        b.navigate(page.toURI().toString());
        assertTrue(b.isLastDocumentAvailable());
        b.goBack();
        // Navigating enables back and disables forward, and goBack then enables forward and
        // disables back.
        assertEquals(List.of("back=true", "forward=false", "forward=true", "back=false"), told);
        Object start = b.jep.getDocument();
        b.goForward();
        assertNotSame(start, b.jep.getDocument()); // the history holds the page's own document
        // Navigating from the last entry leaves nothing ahead of it, so forward stays unavailable.
        b.navigate(page.toURI().toString());
        assertFalse(b.isNextDocumentAvailable());
        assertTrue(b.isLastDocumentAvailable());
        int entries = b.history.size();
        try {
            // A missing file must raise browserException without adding a history entry.
            b.navigate(new File(page.getPath() + ".none").toURI().toString());
            fail("a page that cannot load is reported");
        } catch (browserException e) {
        }
        assertEquals(entries, b.history.size()); // the failed page added no entry
        b.clearHistory();
        assertFalse(b.isLastDocumentAvailable());
        // After clearing, a single navigate is enough to step back and then have forward
        // available.
        b.navigate(page.toURI().toString());
        b.goBack();
        assertTrue(b.isNextDocumentAvailable());
    }
}
