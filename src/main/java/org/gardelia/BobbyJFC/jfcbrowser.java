/*
 * A Swing browser that shows pages in a JEditorPane inside a JScrollPane. It keeps its own history
 * as a Vector of Document objects, with index pointing at the one shown. navigate and link clicks
 * drop every entry ahead of index and then append the new document. goBack and goForward swap
 * stored documents into the pane without reloading them, and then report both availability flags
 * to the browserListener. One constructor loads a URL, and the other shows given text of a given
 * content type.
 */
package org.gardelia.BobbyJFC;

import java.awt.CardLayout;
import java.awt.Color;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;

class jfcbrowser extends Browser implements HyperlinkListener
{
  browserListener bl;
  JEditorPane     jep;
  Vector          history;
  /**
   * index is the history position of the document on show; it is 0 after either constructor, with
   * one entry in the history.
   */
  int             index;

  public jfcbrowser(String startingURL, browserListener l) throws browserException
  {
    System.out.println("jfcbrowser(1) \""+startingURL+"\"");
    try {
      jep = new JEditorPane(startingURL);
    } catch (IOException e) {
      // An IOException while loading the starting URL becomes a browserException.
      throw new browserException("Unable to create JFC based browser");
    }
    jep.addHyperlinkListener(this);
    jep.setEditable(false);
    bl = l;
    this.setLayout(new CardLayout());
    this.setBackground(Color.white);
    JScrollPane jsp = new JScrollPane(
      jep,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    this.add("card1", jsp);
    history = new Vector();
    // The first document becomes history entry 0.
    history.addElement(jep.getDocument());
    index = 0;
  }
  
  public jfcbrowser(String startingType, String startingText, browserListener l) throws browserException
  {
    System.out.println("jfcbrowser(2) \""+startingType+"\"");
    // Shows the given text as the given content type instead of loading a URL.
    jep = new JEditorPane(startingType, startingText);
    jep.addHyperlinkListener(this);
    jep.setEditable(false);
    bl = l;
    this.setLayout(new CardLayout());
    this.setBackground(Color.white);
    JScrollPane jsp = new JScrollPane(
      jep,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    this.add("card1", jsp);
    history = new Vector();
    history.addElement(jep.getDocument());
    index = 0;
  }
  
  /**
   * Opens the page synchronously, so its document is in the pane when this returns and the
   * history can record it. On failure the pane goes back to the page on show.
   */
  private void loadPage(URL u) throws IOException
  {
    EditorKit kit = jep.getEditorKit();
    Document doc = jep.getDocument();
    try {
      ((AbstractDocument) doc).setAsynchronousLoadPriority(-1);
      jep.setPage(u);
    } catch (IOException | RuntimeException e) {
      jep.setEditorKit(kit);
      jep.setDocument(doc);
      throw e;
    }
  }

  public void navigate(String url) throws browserException
  {
    try {
      // Any failure here is printed and rethrown as a browserException, and the pane and the
      // history are left as they were.
      loadPage(new URL(url));
    } catch (Throwable t) { 
      System.out.println(t.toString());
      t.printStackTrace();
      throw new browserException("Unable to load " + url);
    }
    //add page to history
    //but first remove everything forward of us
    for (int i=++index;i<history.size();) {
      System.out.print("Removing elem ");
      System.out.print(i);
      System.out.print(" of ");
      System.out.println(history.size());
      history.removeElementAt(i);
    }
    System.out.println("Adding elem");
    history.addElement(jep.getDocument());
    bl.propertyChanged("back", true);
    bl.propertyChanged("forward", false);
  }

  public void goBack()
  {
    if (index > 0)
      jep.setDocument((Document)history.elementAt(--index));
    // Both flags are reported after every call, even when index was already at the end and nothing
    // moved.
    bl.propertyChanged("forward", isNextDocumentAvailable());
    bl.propertyChanged("back", isLastDocumentAvailable());
  }

  public void goForward()
  {
    if (index < (history.size()-1))
      jep.setDocument((Document)history.elementAt(++index));
    bl.propertyChanged("forward", isNextDocumentAvailable());
    bl.propertyChanged("back", isLastDocumentAvailable());
  }

  public boolean isNextDocumentAvailable()
  {
    // True when entries follow index: with 3 entries, index 1 gives true and index 2 gives false.
    if (index < (history.size()-1))
      return true;
    else
      return false;
  }

  public boolean isLastDocumentAvailable()
  {
    if (index > 0)
      return true;
    else
      return false;
  }
  
  public void clearHistory() {
    // The history keeps only the page on show, and both directions are reported as unavailable.
    history.removeAllElements();
    history.addElement(jep.getDocument());
    index = 0;
    bl.propertyChanged("forward", false);
    bl.propertyChanged("back", false);
  }

  public void print(){}

  public boolean isPrintAvailable() {
    return false;
  }
  
  /**
   * Notification of a change relative to a
   * hyperlink.  Here we navigate to the selected URL
   *
   * @param e the event
   *
   * @see HyperlinkEvent
   * @see HyperlinkEvent.EventType
   */
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only ACTIVATED events, such as clicks, navigate; entering or leaving a link does nothing.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      try {
        loadPage(e.getURL());
        //add page to history
        //but first remove everything forward of us
        //no matter what direction, the end result is
        // that we must delete everything forward of us.
        for (int i=++index;i<history.size();) {
          history.removeElementAt(i);
        }
        history.addElement(jep.getDocument());
        // back is true because at least one entry now comes before index, and forward is false
        // because the new page is last.
        bl.propertyChanged("back", true);
        bl.propertyChanged("forward", false);
      } catch (IOException ioe) {
        //don't change anything
      }
    }
  }

}
