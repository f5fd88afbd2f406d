/*
 * Stand-in for the HotJava browser bean's history event: the document a history step leads to.
 */
package sunw.hotjava.bean;

import java.util.EventObject;

public class BrowserHistoryEvent extends EventObject {
    public final String documentString;

    public BrowserHistoryEvent(Object source, String documentString) {
	super(source);
	this.documentString = documentString;
    }
}
