/*
 * Loads the guideline file from the Bobby home directory and checks two things. The first is the
 * lines main prints. The second is whether isRelevant and get accept a guideline for a given
 * browserSet.
 */
package org.gardelia.Bobby;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;

public class guidelinesTest {
    /**
     * The file is read from utility.getBobbyHome(), so these tests depend on that directory being
     * present.
     */
    private static final String FILE = utility.getBobbyHome() + File.separator + "waigl990505-2";

    @Test
    public void mainPrintsEveryGuideline() throws Exception {
        String out = mainOutput.of(guidelines::main, FILE);
        assertTrue(out, out.contains("\"g9\", full, p1, Provide alternative text for all images."));
        assertTrue(out, out.contains("\"g48\", browser, none, "));
        // split drops trailing empty strings, so 58 is the number of printed lines.
        assertEquals(58, out.split("\n").length);
        assertTrue(new File(utility.getBobbyHome() + "/html/gls/g9.html").exists());
    }

    @Test
    public void relevanceFollowsAccEvalAndBrowsers() throws Exception {
        // With the AccEval set, g9 is relevant, g48 is not, and an unknown id is not. An
        // Explorer4.0 set accepts both. An Unknown1.0 set accepts neither.
        guidelines gls = new guidelines(FILE);
        browserSet access = new browserSet();
        access.addBrowser(new HSSElementSet("AccEval"));
        assertTrue(gls.isRelevant(access, "g9"));
        assertFalse(gls.isRelevant(access, "g48"));   // browser-only guideline
        assertFalse(gls.isRelevant(access, "g999"));  // no such guideline
        browserSet browsers = new browserSet();
        browsers.addBrowser(new HSSElementSet("Explorer4.0"));
        assertTrue(gls.isRelevant(browsers, "g48"));
        assertNotNull(gls.get(browsers, "g9"));  // WAI-rated guidelines apply to every browser
        browserSet other = new browserSet();
        other.addBrowser(new HSSElementSet("Unknown1.0"));
        assertFalse(gls.isRelevant(other, "g48"));
        assertFalse(gls.isRelevant(other, "g9"));
    }
}
