/*
 * Stand-in for the HotJava document stack: the history of documents a bean has shown. Stepping
 * back or forward tells the history listeners which document to show, and every change reports
 * previousDocumentAvailable and nextDocumentAvailable to the property listeners.
 */
package sunw.hotjava.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

public class HotJavaDocumentStack {
    private Vector documents = new Vector();
    private int index = -1;
    private Vector listeners = new Vector();
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public void addBrowserHistoryListener(BrowserHistoryListener l) {
	listeners.addElement(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	pcs.addPropertyChangeListener(l);
    }

    /** A document shown by the bean: everything ahead of the current one is dropped. */
    public void executeHistoryCommand(BrowserHistoryEvent e) {
	documents.setSize(++index);
	documents.addElement(e.documentString);
	changed();
    }

    public void previousDocument() {
	if (isPreviousAvailable())
	    go(--index);
    }

    public void nextDocument() {
	if (isNextAvailable())
	    go(++index);
    }

    public boolean isPreviousAvailable() {
	return index > 0;
    }

    public boolean isNextAvailable() {
	return index < documents.size() - 1;
    }

    public void eraseDocumentHistory() {
	documents.removeAllElements();
	index = -1;
	changed();
    }

    private void go(int i) {
	BrowserHistoryEvent e = new BrowserHistoryEvent(this, (String) documents.elementAt(i));
	for (int j = 0; j < listeners.size(); j++)
	    ((BrowserHistoryListener) listeners.elementAt(j)).executeHistoryCommand(e);
	changed();
    }

    private void changed() {
	pcs.firePropertyChange("previousDocumentAvailable", null, Boolean.valueOf(isPreviousAvailable()));
	pcs.firePropertyChange("nextDocumentAvailable", null, Boolean.valueOf(isNextAvailable()));
    }
}
