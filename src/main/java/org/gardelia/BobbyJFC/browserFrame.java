/*
 * Shows an HTML page in a Swing window, with a toolbar of back, forward, print and close buttons
 * and File and Go menus around a Browser component. The constructor either passes the page to an
 * outside display via BrowserControl and returns, or builds the window and gets the Browser from
 * browserFactory, registering this frame as its listener. The browser then calls propertyChanged
 * to turn the back and forward controls on and off. Buttons and menu items both lead to the
 * browser's goBack, goForward and print, or to closeWindow, which only hides the frame.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.gardelia.Bobby.utility;

/**
 * browserFrame is a JFrame-derived class that displays HTML documents using the browser.
 * The user may browse through several documents using the back and forward
 * buttons. All document formatting is done by the browser.
 *
 */
public class browserFrame extends JFrame implements browserListener 
{
//############################ I N N E R C L A S S E S ##################################

  /** class handles menu events */
  class bfMenuActionHandler implements ActionListener {
    /**
     * Finds the clicked menu item by comparing references. A browserException is swallowed, so a
     * failed step leaves the window as it was.
     */
    public void actionPerformed (ActionEvent e) {
      Object o = e.getSource ();
      try {
        if (o == miPrint) {
          browser.print ();
        } else if (o == miQuit) {
          closeWindow ();
        } else if (o == miBack) {
          browser.goBack();
        } else if (o == miForward) {
          browser.goForward ();
        }
      } catch (browserException be) { }
    }
  }

  /** class helps close window */
  static class bfWindowAdapter extends WindowAdapter {
    /**
     * Set once by the constructor; the adapter holds no other state.
     */
    private browserFrame frame;
    /**
     * Closing from the title bar takes the same path as the Close button and the Quit item, so the
     * window is hidden but not disposed.
     */
    public void windowClosing (WindowEvent e) {
      frame.closeWindow ();
    }
    bfWindowAdapter (browserFrame aFrame) {
      frame = aFrame;
    }
  };

  /**
   * Loaded once for the class using the default locale. Every label, tooltip and accessible
   * description below is looked up here by key.
   */
  private static ResourceBundle bobJFCRes = ResourceBundle.getBundle ("org.gardelia.BobbyJFC.bobbyJFCResources",
                                                                      Locale.getDefault ());

//############################ D A T A ##################################

  JButton2 backButton;
  JButton2 forwardButton;
  JButton2 printButton;
  JButton2 closeButton;
  JMenuItem miPrint;
  JMenuItem miQuit;
  JMenuItem miBack;
  JMenuItem miForward;
  Browser browser;

//############################ C O N S T R U C T O R S ##################################

  public browserFrame (String HTMLMessage, String windowTitle, Rectangle bounds) {

    // Logs the constructor arguments to standard output.
    System.out.println ("##### browserFrame(\"" + HTMLMessage + "\", \"" + windowTitle + "\", " + bounds + ")");

    // native viewer: hand the page over to the system's default browser

    if (browserFactory.getDefaultBrowser () == browserFactory.NATIVE) {
      System.out.println ("browserFrame: bc: " + HTMLMessage);
      // In this path HTMLMessage is handed over as a URL. The early return leaves the frame empty,
      // with browser, the buttons and the menu items still null, so the methods below check
      // browser.
      BrowserControl.displayURL (HTMLMessage);
      return;
    }

    // initialize this frame

    Container cp = getContentPane ();
    cp.setLayout (new BorderLayout ());
    setTitle (windowTitle);
    setBounds (bounds);

    /* build tool panel and its components */

    JPanel toolPanel = new JPanel ();
    toolPanel.setLayout (new BorderLayout ());
    Border lb = BorderFactory.createLineBorder (Color.black);
    toolPanel.setBorder (lb);
    JPanel buttonPanel = new JPanel ();
    // Left-aligned flow with 5-pixel gaps, so the buttons keep their order and stay packed to the
    // left.
    buttonPanel.setLayout (new FlowLayout (FlowLayout.LEFT, 5, 5));

    ImageIcon icon;
    // One icon variable is reused for each button. The button's label text doubles as the icon
    // description.
    icon  = new ImageIcon (utility.getFileResource ("/images/left.gif"),
                           bobJFCRes.getString ("frame_report_string_back"));
    backButton = new JButton2 (bobJFCRes.getString ("frame_report_string_back"), icon);
    // Text sits below the icon and is centred under it, giving toolbar-style buttons.
    backButton.setVerticalTextPosition (SwingConstants.BOTTOM);
    backButton.setHorizontalTextPosition (SwingConstants.CENTER);
    backButton.setToolTipText (bobJFCRes.getString ("frame_report_string_back"));
    // The accessible description comes from its own "descrip" key, not from the label key.
    backButton.getAccessibleContext ().setAccessibleDescription (bobJFCRes.getString ("frame_report_string_backdescrip"));

    icon  = new ImageIcon (utility.getFileResource ("/images/right.gif"),
                           bobJFCRes.getString ("frame_report_string_forward"));
    forwardButton = new JButton2 (bobJFCRes.getString ("frame_report_string_forward"), icon);
    forwardButton.setVerticalTextPosition (SwingConstants.BOTTOM);
    forwardButton.setHorizontalTextPosition (SwingConstants.CENTER);
    forwardButton.setToolTipText (bobJFCRes.getString ("frame_report_string_forward"));
    forwardButton.getAccessibleContext ().setAccessibleDescription (bobJFCRes.getString ("frame_report_string_forwarddescrip"));

    icon  = new ImageIcon (utility.getFileResource ("/images/printer1.gif"),
                           bobJFCRes.getString ("frame_report_string_print"));
    printButton = new JButton2 (bobJFCRes.getString ("frame_report_string_print"), icon);
    printButton.setVerticalTextPosition (SwingConstants.BOTTOM);
    printButton.setHorizontalTextPosition (SwingConstants.CENTER);
    printButton.setToolTipText (bobJFCRes.getString ("frame_report_string_print"));
    printButton.getAccessibleContext ().setAccessibleDescription (bobJFCRes.getString ("frame_report_string_printdescrip"));

    icon  = new ImageIcon (utility.getFileResource ("/images/close1.gif"),
                           bobJFCRes.getString ("frame_report_string_close"));
    closeButton = new JButton2 (bobJFCRes.getString ("frame_report_string_close"), icon);
    closeButton.setVerticalTextPosition (SwingConstants.BOTTOM);
    closeButton.setHorizontalTextPosition (SwingConstants.CENTER);
    closeButton.setToolTipText (bobJFCRes.getString ("frame_report_string_close"));
    closeButton.getAccessibleContext ().setAccessibleDescription (bobJFCRes.getString ("frame_report_string_closedescrip"));

    // A single listener serves all four buttons and tells them apart by event source.
    bfActionListener bfal = new bfActionListener ();
    backButton.addActionListener (bfal);
    forwardButton.addActionListener (bfal);
    printButton.addActionListener (bfal);
    closeButton.addActionListener (bfal);
    // There is no history yet, so these start disabled until the browser reports otherwise through
    // propertyChanged.
    backButton.setEnabled (false);
    forwardButton.setEnabled (false);
    buttonPanel.add (backButton);
    buttonPanel.add (forwardButton);

    toolPanel.add (buttonPanel, BorderLayout.WEST);

    /* Bobby small escutcheon */

    ImageIcon bobbyIcon = new ImageIcon (utility.getFileResource ("/images/Appimg1.gif"),
                                         bobJFCRes.getString ("image_alt_smallbobby"));
    JLabel bobbyImage = new JLabel (bobbyIcon);
    toolPanel.add (bobbyImage, BorderLayout.EAST);

    cp.add (toolPanel, BorderLayout.NORTH);

    /* build browser object */

    browser = browserFactory.newBrowser (HTMLMessage, this);

    // The browser fills the centre below the toolbar. It was created with this frame as its
    // listener, so its history notifications arrive at propertyChanged.
    cp.add (browser, BorderLayout.CENTER);

    /* Build JFC menu -- after creating the BROWSED object so that we can
     check if the BROWSED object supports certain operations */

    if (browser.isPrintAvailable ()) {
      // The print button appears only if the browser supports printing. It is added before Close,
      // so the row reads back, forward, print, close.
      buttonPanel.add (printButton);
    }

    buttonPanel.add (closeButton);

    // The menu is built after the browser exists because its contents depend on print support.
    JMenuBar mb = createMenuBar (browser.isPrintAvailable ());
    setJMenuBar (mb);

    // This has to follow createMenuBar, which is where miBack and miForward are assigned.
    miBack.setEnabled (false);
    miForward.setEnabled (false);

    addWindowListener (new bfWindowAdapter (this));
  }

//############################ M E T H O D S ##################################

  /** class handles button events */
  private class bfActionListener implements ActionListener {
    /**
     * Mirrors the menu handler, with the same swallowing of browserException.
     */
    public void actionPerformed (ActionEvent e) {
      Object obj = e.getSource ();
      try {
        if (obj == backButton) {
          browser.goBack ();
        } else if (obj == forwardButton) {
          browser.goForward ();
        } else if (obj == printButton) {
          browser.print ();
        } else if (obj == closeButton) {
          closeWindow ();
        }
      } catch (browserException be) { }
    }
  }

  /** propertyChanged tracks file history. */
  public void propertyChanged (String property, boolean enabled) {
    // The check ignores case, and every other property name is treated as "back". For example,
    // ("Forward", true) enables the forward controls, while ("back", false) or any other name with
    // false disables the back controls.
    if (property.equalsIgnoreCase ("forward")) {
      forwardButton.setEnabled (enabled);
      miForward.setEnabled (enabled);
    } else {
      backButton.setEnabled (enabled);
      miBack.setEnabled (enabled);
    }
  }

  /**closeWindow makes this frame invisible. */

  void closeWindow () {
    // Only hides the window. This code leaves the browser and its history untouched.
    setVisible (false);
  }

  /**
   * Navigate to a new page
   * @param URL Navigate to this URL
   */

  public void navigate (String URL) {
    // A navigation error is dropped without notice, and the current page stays. Without a browser
    // the page goes to the system's browser, as in the constructor.
    if (browser == null) {
      BrowserControl.displayURL (URL);
      return;
    }
    try {
      browser.navigate (URL);
    } catch (browserException be) { }
  }

  /**
   * Empties the browser's history, then disables the button and menu item for each direction
   * directly, so the controls match at once without waiting for a propertyChanged call.
   */
  public void clearHistory () {
    if (browser == null)
      return;
    browser.clearHistory ();

    forwardButton.setEnabled (false);
    backButton.setEnabled (false);
    miBack.setEnabled (false);
    miForward.setEnabled (false);
  }

  public void reload () {
    // Delegates to the browser, if there is one; no control states change here.
    if (browser != null)
      browser.reload ();
  }

   /** This routine creates the menus.
    * @param micro Determines whether the print menu item is offered.
    */

  private JMenuBar createMenuBar (boolean micro) {
    // The bar is built fresh, and the four menu item fields are assigned as a side effect.
    JMenuBar mb = new JMenuBar ();
    // menu settings desired
    mb.setBorderPainted (false);
    bfMenuActionHandler mah = new bfMenuActionHandler ();

    // Add the File menu
    JMenu m1 = new JMenu (bobJFCRes.getString ("frame_browserFrame_mFile"));
    // The mnemonic is fixed as 'F' whatever the localized menu label says.
    m1.setMnemonic ('F');
    miQuit = new JMenuItem (bobJFCRes.getString ("frame_browserFrame_miQuit"));
    miPrint = new JMenuItem (bobJFCRes.getString ("frame_browserFrame_miPrint"));
    // miPrint is always created, but it is added to the menu and wired to the handler only when
    // micro is true.
    if (micro) { // do this if printing is allowed
      m1.add (miPrint);
      m1.add (new JSeparator ());
      miPrint.addActionListener (mah);
    }
    m1.add (miQuit);
    mb.add (m1);
    miQuit.addActionListener (mah);

    // Add the Go menu
    JMenu m2 = new JMenu (bobJFCRes.getString ("frame_browserFrame_mGo"));
    // The Go menu always offers Back and Forward, and both start disabled by the constructor.
    m2.setMnemonic ('G');
    miBack = new JMenuItem (bobJFCRes.getString ("frame_browserFrame_miBack"));
    miForward = new JMenuItem (bobJFCRes.getString ("frame_browserFrame_miForward"));
    m2.add (miBack);
    m2.add (miForward);
    mb.add (m2);
    miBack.addActionListener (mah);
    miForward.addActionListener (mah);

    // Ctrl+P prints and Ctrl+Q hides the window through the menu handler.
    miPrint.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_P, InputEvent.CTRL_MASK));
    miQuit.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_Q, InputEvent.CTRL_MASK));

    // Alt+Left and Alt+Right step through the history, the same as the toolbar buttons.
    miBack.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_LEFT, InputEvent.ALT_MASK));
    miForward.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_RIGHT, InputEvent.ALT_MASK));

    return mb;
  }
}
