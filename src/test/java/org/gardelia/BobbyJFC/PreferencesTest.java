/*
 * Checks that saved preferences read back with java.util.Properties unchanged, and that removing
 * user agents keeps the right one selected.
 */
package org.gardelia.BobbyJFC;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

public class PreferencesTest {
    @Test
    public void savedPathsKeepBackslashesAndRemovalKeepsTheSelectedAgent() throws Exception {
        Preferences prefs = Preferences.load();
        prefs.setCurrentDir(new File("C:\\work\\new"));
        File f = File.createTempFile("prefs", ".properties");
        prefs.save(f.getPath());
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        // Properties.load treats a backslash as an escape, so this match shows that save escapes
        // the backslashes in the path.
        assertEquals(prefs.getCurrentDir(), p.getProperty("currentDir"));

        userAgentTable uat = new userAgentTable();
        uat.add("a", "A/1");
        uat.add("b", "B/1");
        uat.add("c", "C/1");
        uat.setSelectedUserAgent("c");
        uat.remove("a");
        assertEquals("C/1", uat.getUserAgent());
        // After "a" is removed, the list is b, c. Index 1 is the selected c, and removing it moves
        // the selection to B/1.
        uat.remove(1);
        assertEquals("B/1", uat.getUserAgent());
    }
}
