/*
 * Shows a modal, black-backed dialog of credit lines read from the resource bundle, with an OK
 * button that hides it. The constructor reads a count, builds one label per numbered key, and adds
 * the button panel. It then packs the dialog and centres it on the screen.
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
 *  Displays the credits listed in the resource bundle.
 */
public class creditsDialog extends JDialog
{
  private static ResourceBundle bobJFCRes =
	ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources",
				 Locale.getDefault());

  public creditsDialog( JFrame parent )
    {
      // Modal and titled from the bundle, so showing it blocks the caller until OK hides it.
      super( parent, bobJFCRes.getString("dialog_credits_title"), true );

    Container contentPane = this.getContentPane();
    contentPane.setLayout(new BorderLayout());

    // Create the panel for credits, and set its properties.
    JPanel creditPane = new JPanel();
    creditPane.setLayout(new ColumnLayout());
    creditPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20) );
    creditPane.setBackground(Color.black);
    creditPane.setForeground(Color.white);
    this.setForeground(Color.white);

    // Get info about the number of the labels to create, create that
    // number of labels, and set the label properties.
    int num_credits = ((Integer)bobJFCRes.getObject("credits_num_labels")
		      ).intValue();
    Font creditsFont = new Font( "Dialog", Font.BOLD, 12 );
    // The bundle must hold an Integer under credits_num_labels, or the cast above throws. It also
    // needs keys credits_label_0 through credits_label_(n-1); a count of 0 leaves the panel empty.
    for(int i=0; i<num_credits; i++ ) {
      JLabel creditsLabel = new JLabel(
	bobJFCRes.getString(new StringBuffer("credits_label_").append(
			    i).toString()));
      creditsLabel.setFont(creditsFont);
      creditsLabel.setForeground(Color.white);
      creditPane.add(creditsLabel);
    }

    // Create the button panel and OK button, and initialize the properties
    // of the button.
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(Color.black);

	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	JButton okButton = new JButton( bobJFCRes.getString("button_ok") );
	okButton.setBackground(Color.black);
	okButton.setForeground(Color.white);
	okButton.addActionListener( new actionHandler() );

	buttonPanel.add(okButton, BorderLayout.EAST);
	// As the default button, OK also answers the Enter key.
	this.getRootPane().setDefaultButton( okButton );

    // Add the two panels to the dialog.
    contentPane.add(creditPane, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);

    // Pack the dialog and make it appear in the center of the screen.
    pack();

    // Centres on the screen by halving both sizes. For example, a 1024x768 screen and a 300x200
    // dialog give x = 512-150 = 362 and y = 384-100 = 284.
    Dimension screenSize = getToolkit().getScreenSize();
    Dimension size = getSize();
    screenSize.height /= 2;
    screenSize.width /= 2;
    size.height /= 2;
    size.width /= 2;

    int y = screenSize.height - size.height;
    int x = screenSize.width - size.width;

    setLocation(x,y);
    }



  /**
   *  This method hides the credits window.
   */
  void okPressed()
  {
    // Hiding ends the modal wait of whoever showed the dialog; it is not disposed here.
    this.setVisible( false );
  }


  class actionHandler implements ActionListener
   {
   public void actionPerformed( ActionEvent e )
	{
	okPressed();
	}
   }
}
