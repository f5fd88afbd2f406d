/*
 * Puts a HotJava browser bean into a Browser panel and uses a HotJavaDocumentStack for the page
 * history. History events from either the bean or the stack are passed to the other one. The
 * stack's availability properties reach the browserListener as "back" and "forward". Loading and
 * reloading go to the bean, while back, forward and clearing go to the stack. A key listener on
 * the bean can call copyBrowserText, which puts the bean's selected text on the system clipboard.
 */
package org.gardelia.BobbyJFC;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import sunw.hotjava.bean.BrowserHistoryEvent;
import sunw.hotjava.bean.BrowserHistoryListener;
import sunw.hotjava.bean.HotJavaBrowserBean;
import sunw.hotjava.bean.HotJavaDocumentStack;
import sunw.hotjava.doc.MasterDocumentPanel;

class hjbrowser extends Browser
{
  String startingURL;    

  HotJavaDocumentStack   docStack;
  HotJavaBrowserBean     browser;
  
  propertyChangeHandler  pch;
  browserListener        bl;

  /**
   * The same handler is registered on both the bean and the stack; the event's source decides
   * which side replays the command, so each side sees the other's back and forward commands.
   */
  class browserHistoryHandler implements BrowserHistoryListener
  {
    public
    void executeHistoryCommand(BrowserHistoryEvent e)
    {
      Object obj = ((EventObject) e).getSource();

      if (obj == browser) {
        docStack.executeHistoryCommand(e);
      } else if (obj == docStack) {
        browser.executeHistoryCommand(e);
      }
    }
  }

  /**
   * Only the two availability properties are passed on, renamed to "back" and "forward"; all other
   * property names are ignored. The new value is cast to Boolean.
   */
  class propertyChangeHandler implements PropertyChangeListener
  {
    public
    void propertyChange(PropertyChangeEvent e)
    {
      String propName = e.getPropertyName();

      if (propName.equals("previousDocumentAvailable")) {
         /* management of previous document exists */
        bl.propertyChanged("back", ((Boolean) e.getNewValue()).booleanValue());
      } else if (propName.equals("nextDocumentAvailable")) {
         /* management of next document exists */
        bl.propertyChanged("forward", ((Boolean) e.getNewValue()).booleanValue());
      }
    }
  }

  /**
   * Static, so it reaches the browser only through the owner passed to its constructor.
   */
  static class keyboardHandler extends KeyAdapter {
    private hjbrowser  owner;
    public void keyPressed( KeyEvent e )
    {
      if (e.getKeyCode() == KeyEvent.VK_C)
        owner.copyBrowserText();
    }
    keyboardHandler(hjbrowser owner) {
      super();
      this.owner=owner;
    }
  }
  
  /**
   * setContents needs an owner; losing ownership needs no action, so the callback is empty.
   */
  class clipboardHandler implements ClipboardOwner
  {
    public
    void lostOwnership(Clipboard c, Transferable t) { }
  }

  public hjbrowser(String startingURL, browserListener l) 
  {
    System.out.println("hjbrowser \""+startingURL+"\"");
    // A CardLayout with a single card makes the bean fill the whole panel.
    this.setLayout(new CardLayout());
    this.setBackground(Color.white);
    browser = new HotJavaBrowserBean();
    this.add("card1", browser);
    bl = l;
    this.startingURL = startingURL;
    docStack = new HotJavaDocumentStack();
    /* set up to listen for browser history events */
    browserHistoryHandler bhh = new browserHistoryHandler();
    docStack.addBrowserHistoryListener(bhh);
    browser.addBrowserHistoryListener(bhh);
    /* set up to listen for property changes */
    pch = new propertyChangeHandler();
    // pch is registered on the stack only, so the availability changes come from the stack.
    docStack.addPropertyChangeListener(pch);
    
    ((Component)browser).addKeyListener(new keyboardHandler(this));
    
    // Navigation comes last, after every listener is attached, so the first page's events are
    // seen.
    navigate(startingURL);
  }
  
  public void navigate(String url) {
    browser.setDocumentString(url);
  }

  public void goBack() {
    docStack.previousDocument();
  }

  public void goForward() {
    docStack.nextDocument();
  }

  public boolean isNextDocumentAvailable() {
    return docStack.isNextAvailable();
  }

  /**
   * "Last" here means the previous document, as answered by the stack's isPreviousAvailable.
   */
  public boolean isLastDocumentAvailable() {
    return docStack.isPreviousAvailable();
  }

  public void clearHistory() {
    docStack.eraseDocumentHistory();
  }

  public void reload() {
    browser.reload();
  }
  
  public void print() {
    ((MasterDocumentPanel)browser).print();
  }

  /**
   * Printing is reported as available because print casts the bean to MasterDocumentPanel and
   * calls its print.
   */
  public boolean isPrintAvailable() {
    return true;
  }

  /**
   * This routine copies the selected browser text to the clipboard
   */
  void copyBrowserText() {
    clipboardHandler cbo = new clipboardHandler();
    Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
    // The clipboard gets the text field of the bean's current selection.
    StringSelection ss = new StringSelection(browser.getSelection().text);
    cb.setContents(ss, cbo);
  }

}
