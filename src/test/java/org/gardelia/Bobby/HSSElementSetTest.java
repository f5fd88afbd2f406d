/*
 * Tests loading browser descriptions written in the text format and checking parsed tags against
 * them, plus loading bundled descriptions by name through browserSet. check receives an
 * embeddedError that records id:browser for each problem, so the recorded order follows the order
 * of the check calls. HSSElementSet.main is driven through mainOutput on a bundled file path
 * relative to the working directory.
 */
package org.gardelia.Bobby;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.Vector;
import org.junit.Test;

public class HSSElementSetTest {
    private static String runMain(String file) throws Exception {
        return mainOutput.of(HSSElementSet::main, file);
    }

    @Test
    public void mainLoadsABundledDescription() throws Exception {
        assertTrue(runMain("src/main/resources/hss/html32.hss").contains("Successfully compiled."));
    }

    @Test
    public void syntaxMistakesStopTheLoad() throws Exception {
        // asciiLoad returns false here: for an unclosed IMG brace, for ALIGN values without braces
        // given on the title's line, and for input with only a comment line and no quoted name.
        assertFalse(new HSSElementSet().asciiLoad(new StringReader("\"X\"\n<IMG> { SRC\n<P> { }")));
        assertFalse(new HSSElementSet().asciiLoad(new StringReader("\"X\" <IMG> { ALIGN: TOP }")));
        assertFalse(new HSSElementSet().asciiLoad(new StringReader("# no title")));
    }

    private static HTMLTag tag(String html) throws Exception {
        // Parses the string and casts its first item to HTMLTag, so each input must begin with a
        // tag.
        return (HTMLTag) new HTMLParser(new StoredInputReader(new StringReader(html))).next();
    }

    @Test
    public void checkReportsWhatTheBrowserDoesNotSupport() throws Exception {
        final Vector ids = new Vector();
        embeddedError ee = new embeddedError() {
            public void addError(String id, Lines lines, Object[] args, String browser) {
                ids.addElement(id + ":" + browser);
            }
        };
        HSSElementSet hes = new HSSElementSet();
        // Names the browser Navigator2.0; IMG allows SRC, and ALIGN with the values TOP and
        // "middle", while P allows no attributes.
        assertTrue(hes.asciiLoad(new StringReader(
            "# test\n\"Navigator2.0\"\n<IMG> { SRC ALIGN: { TOP \"middle\" } }\n<P> { }\n")));
        assertEquals("Navigator2.0", hes.getName());
        // A fully supported tag returns true and reports nothing.
        assertTrue(hes.check(tag("<img src=a.gif align=top>"), ee));
        assertTrue(ids.isEmpty());
        assertFalse(hes.check(tag("<img alt=x>"), ee));
        assertFalse(hes.check(tag("<img align=left>"), ee));
        assertFalse(hes.check(tag("<blink>"), ee));
        hes.check(tag("</p align=left>"), ee);
        // In call order, alt on IMG gives g49, align=left gives g50, an unknown BLINK gives g48,
        // and the attribute on the closing P gives g53; the result of that last check is not
        // asserted.
        assertEquals("[g49:Navigator2.0, g50:Navigator2.0, g48:Navigator2.0, g53:Navigator2.0]",
                     ids.toString());
    }

    @Test
    public void browserSetLoadsDescriptionsByName() {
        browserSet bs = new browserSet();
        // The description is requested in lowercase, yet the test expects containsBrowser to find
        // it as Explorer4.0.
        bs.loadBrowser("explorer4.0");
        bs.loadBrowser("HTML4.0");
        assertTrue(bs.containsBrowser("Explorer4.0"));
        assertTrue(bs.containsBrowser("HTML4.0"));
    }
}
