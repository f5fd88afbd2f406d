/*
 * Checks that utility's main prints each argument as a URL on its own line, and that getExtension
 * returns the suffix in lower case.
 */
package org.gardelia.Bobby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class utilityTest {
    @Test
    public void mainPrintsEachFileURL() throws Exception {
        String out = mainOutput.of(utility::main, "/tmp/a.html", "file:b.html", "c.html", "http://x/");
        // A plain path, a relative file: URL and a bare name each come out as file:/ URLs, while
        // the http URL is printed unchanged.
        assertEquals(String.join(System.lineSeparator(), "file:/tmp/a.html", "file:/b.html",
                "file:/c.html", "http://x/", ""), out);
    }

    @Test
    public void extensionIgnoresQueryAndFragment() {
        assertEquals("gif", utility.getExtension("/a/b.GIF?x=1#top"));
        assertEquals(null, utility.getExtension("/a/b"));
    }
}
