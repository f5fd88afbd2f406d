/*
 * Shows a modal sponsors dialog whose title, sponsor lines and button text all come from the shared
 * resource bundle. The constructor builds everything: a black panel stacked by ColumnLayout holds
 * one white bold label per sponsor line, and a right-aligned OK button's listener calls okPressed.
 * okPressed hides the dialog, so the caller's blocking setVisible(true) returns. The dialog is
 * then sized by pack and centred on the screen.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Creates a sponsors dialog box
 *
 * @see org.gardelia.Bobby
*/
public class sponsorsDialog
  extends JDialog
{
 /**
  * Handles events from the OK button
*/
  class actionHandler
  implements ActionListener
  {
    /**
    * Called when an action occurs, in this case, when a button is hit
    * @params e The ActionEvent
  */
    public void actionPerformed(ActionEvent e)
    {
      okPressed();
    }
  }

  private static ResourceBundle bobJFCRes = ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());

  /**
  * sponsorsDialog constructor
  * @params parent the parent window
*/
  public 	sponsorsDialog (JFrame parent)
  {
    super (parent, bobJFCRes.getString ("dialog_sponsors_title"), true);

    Container contentPane = getContentPane ();
    contentPane.setLayout (new BorderLayout ());

    JPanel sponsorPane = new JPanel ();
    sponsorPane.setLayout (new ColumnLayout ());
    sponsorPane.setBorder (BorderFactory.createEmptyBorder (20, 20, 20, 20));
    sponsorPane.setBackground (Color.black);
    sponsorPane.setForeground (Color.white);
    setForeground (Color.white);

    // The count must be stored as an Integer object, since the cast fails on any other type;
    // labels are then read from keys sponsors_label_0 up to sponsors_label_(count-1), so a count
    // of 3 reads _0, _1 and _2.
    int num_sponsors = ((Integer) bobJFCRes.getObject ("sponsors_num_labels")).intValue ();
    Font sponsorsFont = new Font ("Dialog", Font.BOLD, 12);
    for (int i = 0; i < num_sponsors; i++)
    {
      JLabel sponsorsLabel = new JLabel (bobJFCRes.getString (new StringBuffer ("sponsors_label_").append (i).toString ()));
      sponsorsLabel.setFont (sponsorsFont);
      sponsorsLabel.setForeground (Color.white);
      sponsorPane.add (sponsorsLabel);
    }

    JPanel buttonPanel = new JPanel ();
    buttonPanel.setBackground (Color.black);
    buttonPanel.setLayout (new FlowLayout (FlowLayout.RIGHT));
    JButton okButton = new JButton (bobJFCRes.getString ("button_ok"));
    okButton.setBackground (Color.black);
    okButton.setForeground (Color.white);
    okButton.addActionListener (new actionHandler ());
    buttonPanel.add (okButton, BorderLayout.EAST);
    // Making OK the default button lets Enter close the dialog.
    getRootPane ().setDefaultButton (okButton);

    contentPane.add (sponsorPane, BorderLayout.CENTER);
    contentPane.add (buttonPanel, BorderLayout.SOUTH);

    pack ();

    // pack has already set the real size, which the centring needs: on a 1280x1024 screen a
    // 300x200 dialog lands at x = 640 - 150 = 490, y = 512 - 100 = 412.
    Dimension screenSize = getToolkit ().getScreenSize ();
    Dimension size = getSize ();
    screenSize.height = screenSize.height / 2;
    screenSize.width = screenSize.width / 2;
    size.height = size.height / 2;
    size.width = size.width / 2;
    int y = screenSize.height - size.height;
    int x = screenSize.width - size.width;

    setLocation (x, y);

  }

  /**
  * Closes dialog when OK is pressed
*/
  void okPressed ()
  {
    setVisible (false);
  }
}
