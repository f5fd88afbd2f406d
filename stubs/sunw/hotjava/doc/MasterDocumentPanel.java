/*
 * Stand-in for the HotJava document panel that the browser bean is. Nothing is rendered, so
 * there is nothing to print.
 */
package sunw.hotjava.doc;

import java.awt.Panel;

public class MasterDocumentPanel extends Panel {
    public void print() {
    }
}
