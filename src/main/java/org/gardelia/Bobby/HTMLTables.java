/*
 * Table bookkeeping for Bobby: follows TABLE, TR, TD and TH tags through the token stream and
 * tells which text lies in a later cell of a row whose earlier cell already holds text, that is
 * text laid out in columns.
 */
package org.gardelia.Bobby;

import java.util.Stack;

class HTMLTables {
    /** per open table: the number of cells of the current row that hold text so far */
    private Stack rows = new Stack();
    private boolean cellHasText;

    /** False for text in a second or later cell with text of its row, true otherwise. */
    boolean run(HTMLToken token) {
	if (token instanceof HTMLTag) {
	    HTMLTag t = (HTMLTag) token;
	    String name = t.getName();
	    if (name.equals("TABLE")) {
		if (t.isOpen())
		    rows.push(new int[1]);
		else if (!rows.isEmpty())
		    rows.pop();
	    } else if (!rows.isEmpty() && t.isOpen()) {
		if (name.equals("TR"))
		    ((int[]) rows.peek())[0] = 0;
		else if (name.equals("TD") || name.equals("TH"))
		    cellHasText = false;
	    }
	} else if (token instanceof HTMLText && !rows.isEmpty()
		   && token.toString().trim().length() > 0 && !cellHasText) {
	    cellHasText = true;
	    return ++((int[]) rows.peek())[0] < 2;
	}
	return true;
    }
}
