/*
 * Runs the bobbycl program in a separate JVM on a list of two local pages and checks the report
 * files it writes into an output directory. It then runs bobbycl again on a list path that does
 * not exist and checks the message in its output. Both runs go through run, which requires exit
 * status zero, so the missing-list case must also exit normally.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import org.junit.Test;

public class bobbyclTest {
    private static void write(File f, String s) throws Exception {
        try (FileWriter w = new FileWriter(f)) {
            w.write(s);
        }
    }

    /**
     * Starts the child JVM with the current class path so bobbycl resolves as in the test, sends
     * stderr and stdout to one log file in dir, and returns that log's text after the child ends.
     */
    private static String run(File dir, String list, File out) throws Exception {
        File log = new File(dir, "log");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "bobbycl", list, out.getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        assertEquals(0, p.waitFor());
        return new String(Files.readAllBytes(log.toPath()));
    }

    @Test
    public void writesReportsForEachListedPage() throws Exception {
        File dir = Files.createTempDirectory("bobbycl").toFile();
        File bad = new File(dir, "bad.html"), good = new File(dir, "good.html");
        write(bad, "<html><head><title>B</title></head><body><img src=a.gif></body></html>\n");
        write(good, "<html lang=en><head><title>G</title></head><body><p>Hi</p></body></html>\n");
        File list = new File(dir, "list.txt");
        // The list holds one file: URL per line; bad.html has an img without alt and no lang,
        // while good.html has lang and no image.
        write(list, "file:" + bad.getPath() + "\nfile:" + good.getPath() + "\n");
        File out = new File(dir, "out");
        run(dir, list.getPath(), out);
        for (String f : new String[] {"index.html", "1a.html", "1b.html", "2a.html", "2b.html", "summary.html"})
            assertTrue(f, new File(out, f).exists());
        // The test expects 1a.html to report on the first listed page (bad.html) and 2a.html on
        // the second, so only 1a.html carries the alt-text message.
        String report = new String(Files.readAllBytes(new File(out, "1a.html").toPath()));
        assertTrue(report.contains("Provide alternative text for all images."));
        assertFalse(new String(Files.readAllBytes(new File(out, "2a.html").toPath()))
                .contains("Provide alternative text for all images."));
        // The same out directory is reused; the missing list must still give exit code 0 and print
        // the path it could not find.
        String missing = new File(dir, "missing.txt").getPath();
        assertTrue(run(dir, missing, out).contains("Can't find file: " + missing));
    }
}
