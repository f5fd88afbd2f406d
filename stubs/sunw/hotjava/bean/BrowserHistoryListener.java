/*
 * Stand-in for the HotJava browser bean's history listener.
 */
package sunw.hotjava.bean;

public interface BrowserHistoryListener {
    public void executeHistoryCommand(BrowserHistoryEvent e);
}
