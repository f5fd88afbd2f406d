package org.gardelia.BobbyJFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class jfcbrowserTest {

    @Test
    public void swingBrowserKeepsItsHistory() throws Exception {
        List<String> told = new ArrayList<>();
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
        assertEquals(List.of("forward=true", "back=false"), told);
        b.navigate(page.toURI().toString());
        assertFalse(b.isNextDocumentAvailable());
        assertTrue(b.isLastDocumentAvailable());
    }
}
