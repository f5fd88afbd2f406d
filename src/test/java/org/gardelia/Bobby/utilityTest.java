package org.gardelia.Bobby;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class utilityTest {
    @Test
    public void mainPrintsEachFileURL() {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            utility.main(new String[] {"/tmp/a.html", "file:b.html", "c.html", "http://x/"});
        } finally {
            System.setOut(old);
        }
        assertEquals(String.join(System.lineSeparator(), "file:/tmp/a.html", "file:/b.html",
                "file:/c.html", "http://x/", ""), buf.toString());
    }

    @Test
    public void extensionIgnoresQueryAndFragment() {
        assertEquals("gif", utility.getExtension("/a/b.GIF?x=1#top"));
        assertEquals(null, utility.getExtension("/a/b"));
    }
}
