/*
 * Splits text on spaces, tabs and newlines and stacks one JLabel per line in a ColumnLayout,
 * starting a new line when the next word's pixel width would pass the given width.
 */
package org.gardelia.BobbyJFC;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class wrappingLabel extends JPanel {

    public wrappingLabel(String text, int width) throws Exception {
	setLayout(new ColumnLayout());
	FontMetrics fm = getFontMetrics(getFont());
	int spaceWidth = fm.charWidth(' ');
	int lineLen = 0;
	StringBuffer sb = new StringBuffer(100);
	String s;
	int sLen;
	
	StringTokenizer st = new StringTokenizer(text, " \t\n");
	while (st.hasMoreTokens()) {
	    s = st.nextToken();
	    sLen = fm.stringWidth(s);

	    // Each word counts with a trailing space. For example, with width 100 and space 4, words
	    // of 60 and 30 fit (lineLen 98), and a following word of 10 wraps.
	    if ((lineLen + sLen) > width) {
		if (sLen > width) {
		    throw new Exception("word is too long");
		}
		// this word would put us over our limit, 
		// so we make a new line
		add(new JLabel(sb.toString()));
		sb = new StringBuffer(100);
		sb.append(s + " ");
		lineLen = sLen + spaceWidth;
	    } else {
		sb.append(s + " ");
		lineLen += sLen + spaceWidth;
	    }
	}
	if (sb.length() > 0)
	    add(new JLabel(sb.toString()));
    } 
}
