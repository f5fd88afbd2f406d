/*
 * Rewrites an HTML stream into a text-only version. preview() feeds parser tokens to processToken.
 * That method filters each tag through the static whitelist in replace(), rewrites some tags, and
 * prints tags, text, comments and entities to the PrintWriter. Image maps depend on order: AREA
 * tags inside a named MAP are stored in csim, so an IMG with USEMAP can only list links for maps
 * that appeared before it. The SCRIPT state carries across tokens, so kept tags between an open
 * and a close SCRIPT are not printed.
 */
package org.gardelia.Bobby;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/** Construct a textOnlyPreview object, and call the preview() method
 * on an HTML file to generate a text-only preview.
 *
 * Only the tags in the list below are kept, with only the listed
 * attributes. Some tags are rewritten (B, I, U and STRONG become EM,
 * BODY gets fixed colors, images and applets become text).
 * Anything else is ignored.
 *
 */
public class textOnlyPreview {
    private PrintWriter out;
    /**
     * Set by an opening SCRIPT and cleared by a closing one. While it is set, tags reaching the
     * IMG/A/INPUT/BODY stage are skipped, but text tokens are still printed.
     */
    private boolean insideScript = false;
    private boolean insideApplet = false;
    private boolean insideAnchor = false;
    /**
     * Holds the AREA list of the MAP being read. An IMG with USEMAP also sets it to the looked-up
     * map, so later AREA tags are appended to whatever list it points at.
     */
    private Vector currentMap;
    /**
     * Maps a map name (without '#') to a Vector of textOnlyPreviewCIMAP entries. A second MAP with
     * the same name replaces the earlier list.
     */
    private Hashtable csim;

    /**
     * Keys are upper-case tag names and values are '|'-separated attribute names to keep. An empty
     * value keeps the tag but drops all its attributes, and a tag not listed is dropped entirely.
     */
    static private Hashtable tags = new Hashtable();
    static {
	tags.put("A",
	    "HREF|NAME");
	tags.put("ADDRESS",
	    "");
	tags.put("APPLET",
	    "ALT");
	tags.put("AREA",
	    "ALT|HREF|NOHREF|SHAPE|COORDS");
	tags.put("B",
	    "");
	tags.put("BANNER",
	    "");
	tags.put("BASE",
	    "HREF");
	tags.put("BLOCKQUOTE",
	    "");
	tags.put("BODY",
	    "");
	tags.put("BR",
	    "");
	tags.put("CAPTION",
	    "ALIGN");
	tags.put("CENTER",
	    "");
	tags.put("DD",
	    "");
	tags.put("DIR",
	     "");
	tags.put("DL",
	    "");
	tags.put("DT",
	    "");
	tags.put("EM",
	    "");
	tags.put("EMBED",
	    "ALT");
	tags.put("FORM",
	     "");
	tags.put("H1",
	     "ALIGN");
	tags.put("H2",
	     "ALIGN");
	tags.put("H3",
	     "ALIGN");
	tags.put("H4",
	     "ALIGN");
	tags.put("H5",
	     "ALIGN");
	tags.put("H6",
	     "ALIGN");
	tags.put("HEAD",
	     "");
	tags.put("HR",
	     "ALIGN|WIDTH");
	tags.put("HTML",
	     "");
	tags.put("I",
	     "");
	tags.put("IMG",
	     "ALT|USEMAP|ISMAP");
	tags.put("INPUT",
	     "ACCEPT|ALIGN|CHECKED|DISABLED|HEIGHT|" +
	     "MAX|MAXLENGTH|MIN|NAME|SIZE|TYPE|VALUE|" +
	     "WIDTH");
	tags.put("ISINDEX",
	     "HREF|PROMPT");
	tags.put("LI",
	     "");
	tags.put("MAP",
	     "NAME|TITLE");
	tags.put("MENU",
	     "");
	tags.put("META",
	     "CONTENT|NAME");
	tags.put("OL",
	     "START|TYPE");
	tags.put("OPTION",
	     "SELECTED|VALUE|DISABLED");
	tags.put("P",
	     "ALIGN");
	tags.put("PRE",
	     "");
	tags.put("RIGHT",
	     "");
	tags.put("SELECT",
	     "ALIGN|DISABLED|HEIGHT|MULTIPLE|NAME|SIZE|UNITS");
	tags.put("STRONG",
	     "");
	tags.put("SCRIPT",
	     "");
        tags.put("TEXTAREA",
	     "ALIGN|COLS|DISABLED|NAME|ROWS");
	tags.put("TITLE",
	     "");
	tags.put("TR",
	      "");
	tags.put("U",
	      "");
	tags.put("UL",
	     "");
	tags.put("TABLE",
	     "");
	tags.put ("TD",
	    "");
	tags.put ("TH",
	    "");       
    }

    /** Construct a textOnlyPreview object, where PrintWriter pw
     * is the PrintWriter where the HTML code will be printed to.
     * Note that any and all text will be printed through this PrintWriter
     * object.
     */
    public textOnlyPreview(PrintWriter pw) {
	// preview() closes this writer when the parser throws, so the caller should not reuse it
	// afterwards.
	out = pw;
	csim = new Hashtable();
    }

    /**
     * Escapes the five markup characters. For example, a&"b' becomes a&amp;&quot;b&#39;, and null
     * stays null.
     */
    private static String escapeHTML(String s) {
	if (s == null) return null;
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
		case '&': sb.append("&amp;"); break;
		case '<': sb.append("&lt;"); break;
		case '>': sb.append("&gt;"); break;
		case '"': sb.append("&quot;"); break;
		case '\'': sb.append("&#39;"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    /**
     * Builds a fresh tag with the same name and open flag and copies only the whitelisted
     * attributes. For example, IMG SRC=x ALT=y USEMAP=#m becomes IMG ALT=y USEMAP=#m. A null
     * return tells processToken to drop the tag.
     */
    private HTMLTag replace(HTMLTag tag) {
	if (tag == null) return null;
	String atts;
	if ((atts = (String)tags.get(tag.getName())) != null) {
	    HTMLTag newTag;
	    newTag = new HTMLTag(tag.getName(), tag.isOpen());
	    
	    StringTokenizer st = new StringTokenizer(atts, "|");
	    while (st.hasMoreTokens()) {
		String s = st.nextToken();
		if (tag.containsAttribute(s))
		    newTag.addAttribute(s, tag.lookupAttribute(s));
	    }	  
	    return newTag;
	}

	return null;
    }

    /** Process an HTMLToken. Return false if the token is null,
     * true otherwise.
     */
    public boolean processToken(HTMLToken token) {
	if (token == null) { return false; }
	if (token instanceof HTMLTag) {
	    HTMLTag tag = (HTMLTag) token;
	    String name = tag.getName();
	    boolean open = tag.isOpen();

	    // name and open come from the original tag, so the checks below still see B, I, U or
	    // STRONG after the rename to EM.
	    if ((tag = replace(tag)) == null) return true;

	    // preprocessing
	    if (name.equals("B")) tag.setTagName("EM");
	    else
		if (name.equals("I")) tag.setTagName("EM");
	    else
		if (name.equals("U")) tag.setTagName("EM");
	    else
		if (name.equals("STRONG")) tag.setTagName("EM");
	    else
		if (name.equals("LISTING")) tag.setTagName("PRE");

	    // An opening MAP without NAME leaves currentMap as it was, and a closing MAP ends
	    // collection.
	    if (name.equals("MAP")) {
		if (open) {
		    String mapName = tag.lookupAttribute("NAME");
		    if (mapName != null) {
			currentMap = new Vector();
			csim.put(mapName, currentMap);
		    }
		}
		else {
		    currentMap = null;
		}
	    } else 
		if (name.equals("AREA") && currentMap != null) {
		// An AREA recorded here is not printed. An AREA outside a collected map falls through and
		// is printed as a filtered tag.
		currentMap.addElement(new textOnlyPreviewCIMAP(
				tag.lookupAttribute("HREF"),
				tag.lookupAttribute("ALT")));
	    } else {
		// Checked before insideScript, so applet text appears even inside a script.
		if (name.equals("APPLET")) {
		    if (tag.containsAttribute("ALT")){
			out.print("["+escapeHTML(tag.lookupAttribute("ALT"))+"]");
		    }else out.print("[APPLET]");
		    return true;
		} else
		    if (name.equals("SCRIPT")) {
		    if (open) {
			insideScript = true;
			return true;
		
		    }
		    else {
			insideScript = false;
			return true;
		    }
		}
	    }

	    // don't print out code inside a script if it's supposed to be invisible
	    if (insideScript) return true;

	    // USEMAP takes priority over ISMAP. In each case an empty ALT prints nothing, and a
	    // missing ALT prints a generic bracketed label.
	    if (name.equals("IMG")) {
		String altText = null;
		if (tag.containsAttribute("ALT"))
		    altText = tag.lookupAttribute("ALT");
		if (tag.containsAttribute("USEMAP")) {
		    out.println("<BR>");
		    if (altText == null) {
			out.print("[CLIENT-SIDE IMAGE MAP]");
		    } else
			if (altText.equals("") == false) {
			out.print("[CLIENT-SIDE IMAGE MAP: " + escapeHTML(altText) + "]");
		    }
		    String map = tag.lookupAttribute("USEMAP");
		    // Strips the leading '#' so "#nav" matches the csim key "nav".
		    if (map.charAt(0) == '#')
			map = map.substring(1);
		    currentMap = (Vector) csim.get(map);
		    // Each area is listed by its ALT, or by its HREF when ALT is absent.
		    if (currentMap != null) {
			// print list of available links
			out.println("<OL>");
			for (int i = 0; i < currentMap.size(); i++) {
			    textOnlyPreviewCIMAP ca =
				(textOnlyPreviewCIMAP) currentMap.elementAt(i);
			    if (ca.alt == null) {
				out.println("<LI><U><FONT COLOR=BLUE>"+
						escapeHTML(ca.href) + "</FONT></U>");
			    }
			    else {
				out.println("<LI><U><FONT COLOR=BLUE>"+
						escapeHTML(ca.alt) + "</FONT></U>");
			    }
			}
			out.println("</OL>");
		    }
		    out.println("<BR>");
		} else
		if (tag.containsAttribute("ISMAP")) {
		    if (altText == null) {
			out.print("[SERVER-SIDE IMAGE MAP]");
		    }
		    else
			if (altText.equals("") == false) {
			out.print("[SERVER-SIDE IMAGE MAP: " + escapeHTML(altText) + "]");
		    }
		} else {
		    if (altText == null) {
			out.print("[INLINE]");
		    }
		    else
			if (altText.equals("") == false) {
			out.print("[" + escapeHTML(altText) + "]");
		    }
		}

		return true;
	    }else if (name.equals("A")){
	   	 // The A tag itself is never printed, so a link becomes underlined blue text without a
	   	 // target. Anchors with NAME get no opening markup, but every closing A prints the closing
	   	 // markup.
	   	 if (open) {
		    insideAnchor = true;
	            if (tag.containsAttribute("NAME")==false){
			out.print("<U><FONT COLOR=blue>");
		   }
		} else {
		    insideAnchor = false;
		    out.print("</FONT></U>");
		}
		return true;
            } else
		if (name.equals("INPUT")) {
		// An image button becomes a submit button labelled with its ALT. Other inputs fall through
		// and print with filtered attributes.
		if (tag.containsAttribute("TYPE") && 
		    tag.lookupAttribute("TYPE").equals("IMAGE")) {
		    if (tag.containsAttribute("ALT"))
			out.print("<INPUT TYPE=SUBMIT VALUE=\""
					+ escapeHTML(tag.lookupAttribute("ALT")) + "\">");
		    else
			out.print("<INPUT TYPE=SUBMIT>");
		    return true;
		}
	    }else if (name.equals("BODY")) {
		// Any BODY attributes are replaced by a white background and black text.
		tag.clearAttributes();
		tag.addAttribute("BGCOLOR", "#FFFFFF");
		tag.addAttribute("TEXT", "#000000");
		
	    }
	    out.print(tag.toString());
	  

	} else if (token instanceof HTMLText) {
	    HTMLText text = (HTMLText) token;
	    out.print(text.toString());
		} else if (token instanceof HTMLComment) {
	    HTMLComment comment = (HTMLComment) token;
	    out.print(comment.toString());
	 
	} else if (token instanceof HTMLEntity) {
	    HTMLEntity entity = (HTMLEntity) token;
	    out.print(entity.toString());
	}
	return true;
    }

    /** Write the text-only preview of the HTML read from 'is'.
     * The Reader must be opened before this method is called.
     * When the parser fails, the input and the PrintWriter are closed.
     */
    public void preview(Reader is) {
	StoredInputReader sis = new StoredInputReader(is);
	HTMLParser hp = new HTMLParser(sis);
	// Output continues until next() throws IOException. At that point the reader and the
	// PrintWriter are closed and the method returns.
	for (;;) {
	    HTMLToken token;
	    try {
		token = hp.next();
	    } catch (IOException ioe) {
		try {
		    sis.close();
		} catch (IOException ioe2) { }
		out.close();
		return;
	    }
	    processToken(token);
	}
    }
}
