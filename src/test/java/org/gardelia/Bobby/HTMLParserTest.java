/*
 * Checks the HTML tokenizer by feeding it strings and reading back the tokens it returns. The
 * parse helper wraps a string in a StoredInputReader, hands it to HTMLParser and collects every
 * token from next() into a Vector in input order. The tests cover the text printed by the parser's
 * main, tag attributes, comments and DOCTYPE, entities, and the line range each token records.
 */
package org.gardelia.Bobby;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Vector;
import org.junit.Test;

public class HTMLParserTest {
    /**
     * Calls next() until it returns null, which marks the end of input, so the Vector holds every
     * token in input order.
     */
    private static Vector parse(String html) throws Exception {
        HTMLParser hp = new HTMLParser(new StoredInputReader(new StringReader(html)));
        Vector v = new Vector();
        for (HTMLToken t; (t = hp.next()) != null; )
            v.addElement(t);
        return v;
    }

    @Test
    public void mainPrintsEachTokenWithItsLinesAndSource() throws Exception {
        File f = File.createTempFile("page", ".html");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) {
            w.write("<p>Hi\n<a href=x.html>go</a>");
        }
        // mainOutput.of captures everything main prints to System.out while reading the temporary
        // file.
        String out = mainOutput.of(HTMLParser::main, f.getPath());
        // Each printed token gives its kind and its start and end lines, then the tag in normal
        // form, then its source with the angle brackets escaped. The normal form has an upper-case
        // name and double-quoted attribute values.
        assertTrue(out, out.contains("-->TAG (1,1): <P>\n&lt;p&gt;"));
        assertTrue(out, out.contains("-->TEXT (1,1): Hi\n"));
        assertTrue(out, out.contains("-->TAG (2,2): <A HREF=\"x.html\">\n&lt;a href=x.html&gt;"));
        assertTrue(out, out.contains("-->TAG (2,2): </A>"));
    }

    @Test
    public void attributesQuotedUnquotedAndBare() throws Exception {
        // Attribute names match in any case, and a '>' inside a quoted value does not end the tag.
        // A bare attribute such as ISMAP is present but has a null value.
        HTMLTag t = (HTMLTag) parse("<img src=a.gif alt='a > b' Title=\"t\" ismap>").elementAt(0);
        assertEquals("IMG", t.getName());
        assertTrue(t.isOpen());
        assertEquals("a.gif", t.lookupAttribute("SRC"));
        assertEquals("a > b", t.lookupAttribute("alt"));
        assertEquals("t", t.lookupAttribute("TITLE"));
        assertTrue(t.containsAttribute("ISMAP"));
        assertNull(t.lookupAttribute("ISMAP"));
        assertFalse(t.containsAttribute("WIDTH"));
        HTMLTag close = (HTMLTag) parse("</TD>").elementAt(0);
        assertTrue(close.isClose());
        assertEquals("</TD>", close.toString());
    }

    @Test
    public void commentsKeepTheirTextAndDoctypeIsATag() throws Exception {
        Vector v = parse("<!-- a - b --><!DOCTYPE html>");
        assertEquals("<!-- a - b -->", v.elementAt(0).toString());
        assertEquals("!DOCTYPE", ((HTMLTag) v.elementAt(1)).getName());
    }

    @Test
    public void knownEntitiesAreTokensOthersStayText() throws Exception {
        // Known named and numeric entities become HTMLEntity tokens, and evaluate() gives their
        // character code. Text is split at each '&', so index 3 is the lone space. The unknown
        // &bogus; and &#1234; stay plain text.
        Vector v = parse("&amp;&#65;&eacute; &bogus; &#1234;");
        assertEquals('&', ((HTMLEntity) v.elementAt(0)).evaluate());
        assertEquals(65, ((HTMLEntity) v.elementAt(1)).evaluate());
        assertEquals(233, ((HTMLEntity) v.elementAt(2)).evaluate());
        assertEquals("&bogus; ", v.elementAt(4).toString());
        assertEquals("&#1234;", v.elementAt(5).toString()); // text at end of input is returned
        assertEquals(6, v.size());
        // An entity with no ';' stays text, and that text ends where the next tag begins: &bogus,
        // B, x, /B, then &#99.
        v = parse("&bogus<b>x</b>&#99");
        assertEquals("&bogus", v.elementAt(0).toString());
        assertEquals("B", ((HTMLTag) v.elementAt(1)).getName());
        assertEquals("&#99", v.elementAt(4).toString());
    }

    @Test
    public void linesSpanTokensAndLeaveTheNextTagsBracket() throws Exception {
        Vector v = parse("a\nb<a\nhref=x>c</a>");
        Lines text = ((HTMLToken) v.elementAt(0)).getLines();
        assertEquals(1, text.getStartLineNo());
        assertEquals(2, text.getEndLineNo());
        assertEquals("a\nb", text.outputText());
        Lines tag = ((HTMLToken) v.elementAt(1)).getLines();
        assertEquals(2, tag.getStartLineNo());
        assertEquals(3, tag.getEndLineNo());
        assertEquals("&lt;a\nhref=x&gt;", tag.outputHTML());
    }
}
