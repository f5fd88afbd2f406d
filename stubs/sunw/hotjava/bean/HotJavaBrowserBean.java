/*
 * Stand-in for the HotJava browser bean, which cannot be had. It renders nothing: it keeps the
 * document it was sent to, tells its history listeners of each new one afterwards, on the event
 * queue, as a bean that loads a document by itself would, and has no selection.
 */
package sunw.hotjava.bean;

import java.awt.EventQueue;
import java.util.Vector;

import sunw.hotjava.doc.MasterDocumentPanel;

public class HotJavaBrowserBean extends MasterDocumentPanel {
    public static class Selection {
	public String text = "";
    }

    private Vector listeners = new Vector();
    private String document;

    public void addBrowserHistoryListener(BrowserHistoryListener l) {
	listeners.addElement(l);
    }

    public void setDocumentString(String url) {
	document = url;
	final BrowserHistoryEvent e = new BrowserHistoryEvent(this, url);
	EventQueue.invokeLater(new Runnable() {
	    public void run() {
		for (int i = 0; i < listeners.size(); i++)
		    ((BrowserHistoryListener) listeners.elementAt(i)).executeHistoryCommand(e);
	    }
	});
    }

    public void executeHistoryCommand(BrowserHistoryEvent e) {
	document = e.documentString;
    }

    public void reload() {
    }

    public Selection getSelection() {
	return new Selection();
    }
}
