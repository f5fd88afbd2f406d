/*
 * Builds a small file tree once in a temporary directory, then calls linkfinder::main through
 * mainOutput.of and checks the URLs it prints. The tests vary the -a and -b options and the -v
 * depth against the same start page, and also check that bad arguments print usage.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import org.gardelia.Bobby.mainOutput;
import org.junit.BeforeClass;
import org.junit.Test;

public class linkfinderTest {
    /**
     * Set once in pages before any test, then read by start and by the assertions that build
     * expected paths.
     */
    private static File dir;

    private static void write(File f, String s) throws Exception {
        try (FileWriter w = new FileWriter(f)) {
            w.write(s);
        }
    }

    @BeforeClass
    public static void pages() throws Exception {
        dir = Files.createTempDirectory("lf").toFile();
        File site = new File(dir, "site"), sub = new File(site, "sub");
        sub.mkdirs();
        // The start page links to sub/a.html, to ../out.html outside the site folder, and to
        // gone.html, which is never created; sub/a.html links on to c.html.
        write(new File(site, "index.html"), "<a href=sub/a.html>a</a><a href=../out.html>o</a><a href=gone.html>x</a>");
        write(new File(sub, "a.html"), "<a href=c.html>c</a>");
        write(new File(sub, "c.html"), "c");
        write(new File(dir, "out.html"), "o");
    }

    private static String run(String... args) throws Exception {
        return mainOutput.of(linkfinder::main, args);
    }

    private static String start() {
        return "file:" + dir.getPath() + "/site/index.html";
    }

    @Test
    public void printsTheLinksThatWorkToTheGivenDepth() throws Exception {
        // At depth 1, pages one link from the start are printed as plain paths, each ending in a
        // newline. c.html is two links away and is not printed, and gone.html is left out because
        // the file does not exist.
        String out = run("-a", "-v", "1", start());
        assertTrue(out, out.contains(dir.getPath() + "/site/index.html\n"));
        assertTrue(out, out.contains(dir.getPath() + "/site/sub/a.html\n"));
        assertTrue(out, out.contains(dir.getPath() + "/out.html\n"));
        assertFalse(out, out.contains("gone.html"));
        assertFalse(out, out.contains("c.html"));
        // Depth 2 reaches c.html, while depth 0 prints no page beyond the start.
        assertTrue(run("-a", "-v", "2", start()).contains("/site/sub/c.html\n"));
        assertFalse(run("-a", "-v", "0", start()).contains("a.html"));
    }

    @Test
    public void belowKeepsToTheStartingDirectoryTree() throws Exception {
        // With -b only pages under the start page's directory are kept, so out.html, one level up,
        // is dropped while sub/c.html still appears at depth 2.
        String out = run("-b", "-v", "2", start());
        assertTrue(out, out.contains("/site/sub/c.html\n"));
        assertFalse(out, out.contains("out.html"));
    }

    @Test
    public void missingURLOrBadOptionPrintsUsage() throws Exception {
        // Usage must appear for a missing URL, an unknown option, and a depth of 7.
        assertTrue(run("-a").contains("usage: linkfinder"));
        assertTrue(run("-x", start()).contains("usage: linkfinder"));
        assertTrue(run("-v", "7", start()).contains("usage: linkfinder"));
    }
}
