/*
 * Status bar panel that shows a one-line message in its centre and keeps an ok/error flag beside
 * it; callers set both at once with setStatus and read them back separately.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Text and progress bar used on main frame
 *
 * @see org.gardelia.Bobby
*/
public class statusLine
extends JPanel
{
 /**
  * Text to either tell user about status of app or issue prompt
*/
  JLabel         text;
 /**
  * Progress bar shown during long operations such as downloads or file saves
*/
  JProgressBar   pb;
 /**
  * If status is OK, status is true or false if there is an error
*/
  boolean        status;
 /**
  * statusLine constructor, creates a BorderLayout for text and progress bar
*/
  public statusLine ()
  {
    setLayout (new BorderLayout ());

    text = new JLabel ("");
    add (text, BorderLayout.CENTER);

    pb = new JProgressBar ();
    // The bar gets a fixed 100x12 preferred size and a 0 to 100 range, so setProgress values are
    // percentages.
    pb.setPreferredSize (new Dimension (100, 12));
    pb.setMinimum (0);
    pb.setMaximum (100);
    add (pb, BorderLayout.EAST);

    // Starts in the OK state until setStatus says otherwise.
    status = true;
  }
 /**
  * Sets status text and whether an error occured or not
  * @param b true if status is OK, false if there is an error
  * @param s Status text to show
*/
  public void setStatus (boolean b, String s)
  {
    // The flag and the text are replaced together, so the flag describes the message last set
    // here.
    status = b;
    text.setText (s);
  }
 /**
  * Returns status (status is true or false if there is an error)
  * @return Returns status
*/
  public boolean getStatus ()
  {
    return status;
  }
 /**
  * Returns text of status line
  * @return Returns JLabel's text
*/
  public String getStatusText ()
  {
    return text.getText ();
  }
 /**
  * Sets JProgressBar to value passed
  * @param n Value to set JProgressBar to
*/
  public void setProgress (int n)
  {
    pb.setValue (n);
  }
}
