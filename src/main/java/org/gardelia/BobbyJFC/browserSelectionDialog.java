/*
 * Builds a modal dialog of grouped checkboxes for HTML levels and browser versions. The checkboxes
 * are seeded from a Preferences object, and the choices are written back to it only when OK is
 * pressed. The constructor lays out the panels and copies each preference flag into its checkbox.
 * It then applies guideline mode, which forces four checkboxes and the rating checkbox on. One
 * item listener keeps the rating checkbox and those four checkboxes consistent in both directions.
 * One action listener routes the OK, Cancel and Reset buttons, and getStatus tells whether the
 * last close came through OK.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.gardelia.Bobby.utility;

/**
 *  A dialog box which provides selection of browsers for the 
 *  accessibility test.
 */
public class browserSelectionDialog extends JDialog
{
  /**
   * Shared by all instances and loaded once for the default locale; every key looked up in the
   * dialog must exist, or getString throws MissingResourceException.
   */
  private static ResourceBundle bobJFCRes =
	ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources",
				 Locale.getDefault());
  // Browser versions which can be selected.
  JCheckBox navigator11;
  JCheckBox navigator20;
  JCheckBox html20;
  JCheckBox html32;
  JCheckBox html40;
  JCheckBox aolwin25;
  JCheckBox aolmac26;
  JCheckBox aolmac27;
  JCheckBox aol30;
  JCheckBox ie20;
  JCheckBox ie30;
  JCheckBox ie40;
  JCheckBox ie50;
  JCheckBox mosaic211;
  JCheckBox navigator30;
  JCheckBox navigator40;
  JCheckBox navigator45;
  JCheckBox lynx25;
  JCheckBox lynx26;
  JCheckBox lynx27;
  JCheckBox webtv10;
  JCheckBox webtv22;
  JCheckBox opera351;

  // Buttons
  JButton okButton;
  JButton cancelButton;
  JButton resetButton;
  /**
   * Selecting this checks html40, navigator40, ie40 and lynx27 through bsItemHandler, and it is
   * turned on by itself whenever those four are all selected.
   */
  JCheckBox bobbyRating;
  /**
   * No action listener is attached; its enabled state only mirrors whether bobbyRating is
   * selected, swapping between the normal and disabled icons.
   */
  JButton bobbyApprovedButton;
  /**
   * Edited in place, and only by okAction; Cancel and Reset never touch it.
   */
  Preferences prefs;
  /**
   * True only after OK; the constructor and cancel both set it false.
   */
  boolean status;

  /**
   *  Create the dialog box.
   *  @param parent	Parent window of the dialog.
   *  @param prefs 	The preferences whose browser versions
   *			to configure.
   */
  public browserSelectionDialog( JFrame parent, Preferences prefs )
  {
    // The dialog is modal, so showing it blocks the caller until okAction or cancel hides it
    // again.
    super( parent, true );
    this.setTitle( bobJFCRes.getString("dialog_browserSelection_title" ));
    this.prefs = prefs;
    
    
    // One handler serves all three buttons and tells them apart by event source.
    bsdActionHandler bal = new bsdActionHandler();
    Container contentPane = this.getContentPane();
    contentPane.setLayout( new BorderLayout( ) );

    JPanel accessPanel = new JPanel();
    accessPanel.setBorder(BorderFactory.createEtchedBorder());
    accessPanel.setLayout( new FlowLayout(FlowLayout.LEFT) );
    
    ImageIcon bobbyApproved = new 
		ImageIcon( utility.getFileResource("/images/approved.gif"), 
		bobJFCRes.getString( "image_alt_approved" ));
    ImageIcon bobbyApprovedDisabled = new ImageIcon(utility.
	getFileResource("/images/approved_disabled.gif"), 
	bobJFCRes.getString( "image_alt_approved" ));
    
    bobbyApprovedButton = new JButton( bobbyApproved );
    bobbyApprovedButton.setDisabledIcon( bobbyApprovedDisabled );
	bobbyApprovedButton.setBorder( BorderFactory.createEmptyBorder() );
    // Starts disabled; the guideline-mode block further down enables it when the preferences call
    // for it.
    bobbyApprovedButton.setEnabled(false);
    accessPanel.add(bobbyApprovedButton);
    
    
    bobbyRating = new JCheckBox(
		bobJFCRes.getString( "dialog_browserSelection_rating"));
    // A single item listener is shared by the rating checkbox and every browser checkbox, so
    // toggling any of them can cascade into the others.
    bsItemHandler bsih = new bsItemHandler();
    bobbyRating.addItemListener(bsih);
    accessPanel.add(bobbyRating);
    
    contentPane.add(accessPanel, BorderLayout.NORTH);

    //create a panel to hold all the checkboxes, and add it to the center
    JPanel browserPanel = new JPanel();
    browserPanel.setLayout( new ColumnLayout() );
    
    browserPanel.setBorder(BorderFactory.createEtchedBorder());
    
    // Add a descriptive text string at the top of the checkbox list.
    try {
		// Any exception while building the summary, such as a missing key, is swallowed, so the
		// dialog still opens without the text.
		JPanel descripPanel = new JPanel();
		descripPanel.setLayout( new FlowLayout( FlowLayout.CENTER ) );
		wrappingLabel wl = new wrappingLabel(
				bobJFCRes.getString("dialog_options_string_browcompsummary"),
				390);
		
		descripPanel.add( wl );
		browserPanel.add( descripPanel, BorderLayout.WEST );
	} catch( Exception e ) {
	}

    // Add the first row containing the HTML checkboxes to the checkbox list.
    JPanel HTMLLine = new JPanel();
    // Each row gets an accessible name from the bundle so assistive technology can announce the
    // group; the visible row labels are fixed English text.
    HTMLLine.getAccessibleContext().setAccessibleName(
    		bobJFCRes.getString("dialog_options_accessstring_html"));
    HTMLLine.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel HTMLlabel = new JLabel("HTML");
    HTMLlabel.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    HTMLLine.add(HTMLlabel);

    html20 = new JCheckBox("HTML 2.0");
    // Every checkbox is registered with bsih before its state is seeded from prefs below, so the
    // seeding calls already run the rating logic.
    html20.addItemListener(bsih);
    HTMLLine.add(html20);
    html32 = new JCheckBox("HTML 3.2");
    html32.addItemListener(bsih);
    HTMLLine.add(html32);
    html40 = new JCheckBox("HTML 4.0");
    html40.addItemListener(bsih);
    HTMLLine.add(html40);
    browserPanel.add(HTMLLine);


    // Add the second row containing the AOL checkboxes to the checkbox list.
    JPanel aolLine = new JPanel();
    aolLine.getAccessibleContext().setAccessibleName(
    		bobJFCRes.getString( "dialog_options_accessstring_aol" ));
    aolLine.setLayout( new FlowLayout( FlowLayout.LEFT ));
    JLabel aol = new JLabel("America On-Line");
    aol.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    aolLine.add(aol);

    aolwin25 = new JCheckBox("Win 2.5");
    aolwin25.addItemListener(bsih);
    aolLine.add(aolwin25);
    aolmac26 = new JCheckBox("Mac 2.6");
    aolmac26.addItemListener(bsih);
    aolLine.add(aolmac26);
    aolmac27 = new JCheckBox("Mac 2.7");
    aolmac27.addItemListener(bsih);
    aolLine.add(aolmac27);
    aol30    = new JCheckBox("Win/Mac 3.0");
    aol30.addItemListener(bsih);
    aolLine.add(aol30);
    browserPanel.add(aolLine);


    // Add the third row containing the IE checkboxes to the checkbox list.
    JPanel ieLine = new JPanel();
    ieLine.getAccessibleContext().setAccessibleName(
    		bobJFCRes.getString( "dialog_options_accessstring_ms" ));
    ieLine.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel microsoft = new JLabel("Microsoft Internet Explorer");
    microsoft.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    ieLine.add(microsoft);

    ie20 = new JCheckBox("v2.0");
    ie20.addItemListener(bsih);
    ieLine.add(ie20);
    ie30 = new JCheckBox("v3.0");
    ie30.addItemListener(bsih);
    ieLine.add(ie30);
    ie40 = new JCheckBox("v4.0");
    ie40.addItemListener(bsih);
    ieLine.add(ie40);
    ie50 = new JCheckBox("v5.0");
    ie50.addItemListener(bsih);
    ieLine.add(ie50);
    browserPanel.add(ieLine);


    // Add the fourth row containing the MOSAIC checkboxes to the checkbox list.
    JPanel mosaicLine = new JPanel();
    mosaicLine.getAccessibleContext().setAccessibleName(
    		bobJFCRes.getString( "dialog_options_accessstring_mosaic" ));
    mosaicLine.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel Mosaic = new JLabel("Mosaic");
    Mosaic.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    mosaicLine.add(Mosaic);

    mosaic211 = new JCheckBox("v2.1.1");
    mosaic211.addItemListener(bsih);
    mosaicLine.add(mosaic211);
    browserPanel.add(mosaicLine);


    // Add the fifth row containing the NETSCAPE checkboxes to the checkbox list.
    JPanel netscapeLine = new JPanel();
    netscapeLine.getAccessibleContext().setAccessibleName(
    		bobJFCRes.getString( "dialog_options_accessstring_netscape" ));
    netscapeLine.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel NetscapeLabel = new JLabel("Netscape Navigator");
    NetscapeLabel.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    netscapeLine.add(NetscapeLabel);

    navigator11 = new JCheckBox("v1.1");
    navigator11.addItemListener(bsih);
    netscapeLine.add(navigator11);
    navigator20 = new JCheckBox("v2.0");
    navigator20.addItemListener(bsih);
    netscapeLine.add(navigator20);
    navigator30 = new JCheckBox("v3.0");
    navigator30.addItemListener(bsih);
    netscapeLine.add(navigator30);
    navigator40 = new JCheckBox("v4.0");
    navigator40.addItemListener(bsih);
    netscapeLine.add(navigator40);
    navigator45 = new JCheckBox("v4.5");
    navigator45.addItemListener(bsih);
    netscapeLine.add(navigator45);
    browserPanel.add(netscapeLine);


    // Add the sixth row containing the LYNX checkboxes to the checkbox list.
    JPanel lynxLine = new JPanel();
    lynxLine.getAccessibleContext().setAccessibleName(
    		bobJFCRes.getString( "dialog_options_accessstring_lynx" ));
    lynxLine.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel Lynx = new JLabel("Lynx");
    Lynx.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    lynxLine.add(Lynx);

    lynx25 = new JCheckBox("v2.5");
    lynx25.addItemListener(bsih);
    lynxLine.add(lynx25);
    lynx26 = new JCheckBox("v2.6");
    lynx26.addItemListener(bsih);
    lynxLine.add(lynx26);
    lynx27 = new JCheckBox("v2.7");
    lynx27.addItemListener(bsih);
    lynxLine.add(lynx27);
    browserPanel.add(lynxLine);


    // Add the seventh row containing the WebTV checkboxes to the checkbox list.
    JPanel webtvLine = new JPanel();
    webtvLine.getAccessibleContext().setAccessibleName(
    		bobJFCRes.getString( "dialog_options_accessstring_webtv" ));
    webtvLine.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel webtv = new JLabel("Web TV");
    webtv.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    webtvLine.add(webtv);

    webtv10 = new JCheckBox("v1.0");
    webtv10.addItemListener(bsih);
    webtvLine.add(webtv10);
    webtv22 = new JCheckBox("v2.2");
    webtv22.addItemListener(bsih);
    webtvLine.add(webtv22);
    browserPanel.add(webtvLine);


    // Add the eighth row containing the Opera checkboxes to the checkbox list.
    JPanel operaLine = new JPanel();
    operaLine.getAccessibleContext().setAccessibleName(
    		bobJFCRes.getString( "dialog_options_accessstring_opera" ));
    operaLine.setLayout(new FlowLayout(FlowLayout.LEFT) );
    JLabel opera = new JLabel("Opera");
    opera.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    operaLine.add(opera);

    opera351 = new JCheckBox("v3.5");
    opera351.addItemListener(bsih);
    operaLine.add(opera351);
    browserPanel.add(operaLine);


    //select the browsers which are currently selected in the preferences
    //HTML
    html20.setSelected( prefs.html20 );
    // Each seeding call that changes a box fires bsItemHandler. If html40, ie40, navigator40 and
    // lynx27 are all stored as selected, setting lynx27 completes the set and turns bobbyRating on
    // before the guideline check below.
    html32.setSelected( prefs.html32);
    html40.setSelected( prefs.html40 );

    //Aol
    aolwin25.setSelected( prefs.aolwin25 );
    aolmac26.setSelected( prefs.aolmac26 );
    aolmac27.setSelected( prefs.aolmac27 );
    aol30.setSelected( prefs.aol30 );
    
    //IE
    ie20.setSelected( prefs.ie20 );
    ie30.setSelected( prefs.ie30 );
    ie40.setSelected( prefs.ie40 );
    ie50.setSelected( prefs.ie50 );

    //Mosaic
    mosaic211.setSelected( prefs.mosaic211 );

    //NS
    navigator11.setSelected( prefs.navigator11 );
    navigator20.setSelected( prefs.navigator20 );
    navigator30.setSelected( prefs.navigator30 );
    navigator40.setSelected( prefs.navigator40 );
    navigator45.setSelected( prefs.navigator45 );

    //Lynx
    lynx25.setSelected( prefs.lynx25 );
    lynx26.setSelected( prefs.lynx26 );
    lynx27.setSelected( prefs.lynx27 );

    //WebTV
    webtv10.setSelected( prefs.webtv10 );
    webtv22.setSelected( prefs.webtv22 );

    //Opera
    opera351.setSelected( prefs.opera351 );

    //guidelines
    if( prefs.guidelineMode )
	{
	// In guideline mode the four rating checkboxes are forced on regardless of their stored flags.
	// When the fourth becomes selected, the listener turns bobbyRating on, so the explicit select
	// that follows finds it already on.
	bobbyApprovedButton.setEnabled( true );
	html40.setSelected( true );
	navigator40.setSelected( true );
	ie40.setSelected( true );
	lynx27.setSelected( true );
	bobbyRating.setSelected( true );
	}
    else
	{
	// If seeding had turned the rating on because all four were stored as selected, this deselect
	// fires the listener. That also clears those four checkboxes, so they show unchecked although
	// their stored flags are true.
	bobbyApprovedButton.setEnabled( false );
	bobbyRating.setSelected( false );
	}

    contentPane.add(browserPanel, BorderLayout.CENTER);

    //create a panel to hold the reset, OK and cancel buttons
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BorderLayout());
    //create a reset button, and add it to the left side
    JPanel resetPanel = new JPanel();
    resetPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    resetButton = new JButton("Reset");
    resetPanel.add(resetButton);
    resetButton.addActionListener(bal);

    //add OK and Cancel to the right side
    JPanel subButtonPanel = new JPanel();
    subButtonPanel.setLayout( new FlowLayout(FlowLayout.RIGHT));

    
    //create an okButton add it to the dialog
    okButton = new JButton("OK");
    subButtonPanel.add(okButton);
    okButton.addActionListener( bal );


    //create a cancel button and add it to the dialog
    cancelButton = new JButton("Cancel");
    subButtonPanel.add(cancelButton);
    cancelButton.addActionListener( bal );

    buttonPanel.add(resetPanel, BorderLayout.WEST);
    buttonPanel.add(subButtonPanel, BorderLayout.EAST);

    contentPane.add(buttonPanel, BorderLayout.SOUTH);

    // pack sizes the dialog to its contents before the centring code reads its bounds.
    pack();

    // Centres over the parent. For example, a parent at x=100 and 800 wide with a dialog 400 wide
    // gives x = 100 + (800-400)/2 = 300; y is worked out the same way.
    Rectangle bounds = parent.getBounds();
    Rectangle abounds = getBounds();
    setLocation( bounds.x + (bounds.width - abounds.width) / 2,
		 bounds.y + (bounds.height - abounds.height) / 2 );

  
    // Starting false means any close other than OK reports no change.
    status = false;
  }


  /**
   *  This method updates the preferences with the selections made by the user.
   *  It then hides the dialog.
   */
  void okAction()
  {
  // Copies every checkbox back into prefs, with the rating checkbox stored as guidelineMode.
  // Status is set before hiding, so the caller unblocked by the modal setVisible already sees
  // true.
  prefs.html20 = html20.isSelected();
  prefs.html32 = html32.isSelected();
  prefs.html40 = html40.isSelected();
  prefs.aolwin25 = aolwin25.isSelected();
  prefs.aolmac26 = aolmac26.isSelected();
  prefs.aolmac27 = aolmac27.isSelected();
  prefs.aol30 = aol30.isSelected();
  prefs.ie20 = ie20.isSelected();
  prefs.ie30 = ie30.isSelected();
  prefs.ie40 = ie40.isSelected();
  prefs.ie50 = ie50.isSelected();
  prefs.mosaic211 = mosaic211.isSelected();
  prefs.navigator11 = navigator11.isSelected();
  prefs.navigator20 = navigator20.isSelected();
  prefs.navigator30 = navigator30.isSelected();
  prefs.navigator40 = navigator40.isSelected();
  prefs.navigator45 = navigator45.isSelected();
  prefs.lynx25 = lynx25.isSelected();
  prefs.lynx26 = lynx26.isSelected();
  prefs.lynx27 = lynx27.isSelected();
  prefs.webtv10 = webtv10.isSelected();
  prefs.webtv22 = webtv22.isSelected();
  prefs.opera351 = opera351.isSelected();
  prefs.guidelineMode = bobbyRating.isSelected();
  status = true;
  setVisible( false );
  }


  /**
   *  This method cancels the changes made to the browser list
   *  and hides the dialog.
   */
  void cancel()
  {
    // prefs is left untouched; the widgets keep whatever the user toggled, but those states are
    // only copied on OK.
    status = false;
    setVisible( false );
  }


  /**
   * True if the dialog was last closed with OK; false after construction or Cancel.
   */
  public boolean getStatus()
  {
    return status;
  }


  /**
   *  This method resets the selections on the form to the defaults.
   *  It deselects all browsers and then turns on the Bobby rating,
   *  which selects the browsers that the rating requires.
   */
  void resetAction()
  {
    // Each deselect of a rating checkbox fires the listener. The first one breaks the set of four,
    // so bobbyRating is cleared if it was on; its own event then sees the four not all selected
    // and leaves the rest alone.
    html20.setSelected(false);
    html32.setSelected(false);
    html40.setSelected(false);
    aolwin25.setSelected(false);
    aolmac26.setSelected(false);
    aolmac27.setSelected(false);
    aol30.setSelected(false);
    ie20.setSelected(false);
    ie30.setSelected(false);
    ie40.setSelected(false);
    ie50.setSelected(false);
    lynx25.setSelected(false);
    lynx26.setSelected(false);
    lynx27.setSelected(false);
    mosaic211.setSelected(false);
    navigator11.setSelected(false);
    navigator20.setSelected(false);
    navigator30.setSelected(false);
    navigator40.setSelected(false);
    navigator45.setSelected(false);
    webtv10.setSelected(false);
    webtv22.setSelected(false);
    opera351.setSelected(false);
    // All boxes are off here, so this select fires and re-checks html40, navigator40, ie40 and
    // lynx27. The reset state is those four plus the rating, and prefs.guidelineMode only changes
    // if OK follows.
    bobbyRating.setSelected(true);
  }

  /**
   *  Inner class for handling dialog box's actions.  Currently handles
   *  pressing the buttons on the dialog window.
   */
  class bsdActionHandler implements ActionListener 
    {
    /**
     * Dispatches by comparing the event source with the three button fields; any other source is
     * ignored.
     */
    public void actionPerformed(ActionEvent event)
	{
      //get the object which caused the event
      Object object = event.getSource();
      //if the okButton was pressed, save the selections
      if (object == okButton)
		{
		okAction();
		}
      //if the cancel button was pressed, set the status to false
      //and hide the dialog
      else if (object == cancelButton)
		{
		cancel();
		}
      else if( object == resetButton )
		{
		resetAction();
		}
	}  
    }



  /**
   *  Keeps the Bobby rating checkbox and the browsers it requires in step.
   */
  class bsItemHandler implements ItemListener 
    {
    /**
     * Works in two directions. A change to bobbyRating pushes its state onto the four required
     * checkboxes, and a change to any other checkbox recomputes bobbyRating from whether all four
     * are selected. setSelected fires only on a real change, so the nested calls below re-enter
     * this method a bounded number of times.
     */
    public void itemStateChanged(ItemEvent event)
	{
	Object source = event.getSource();
	if( source == bobbyRating )
	    {
	    // Forcing the four on re-enters the else branch for each one that changes. From all-off,
	    // checking html40 first sees the set incomplete and briefly clears bobbyRating. Checking
	    // lynx27 completes the set and turns the rating back on, so the end state is the rating,
	    // all four checked and the button enabled.
	    if( event.getStateChange() == ItemEvent.SELECTED )
		{
		bobbyApprovedButton.setEnabled(true);
		html40.setSelected(true);
		navigator40.setSelected(true);
		ie40.setSelected(true);
		lynx27.setSelected(true);
		}
	    else
		{
		bobbyApprovedButton.setEnabled(false);
		// The four are cleared only while all of them are still selected. If the rating went off
		// because the user unchecked one of them, for example ie40, the other three stay checked.
		if( html40.isSelected()&& navigator40.isSelected()&&
		    ie40.isSelected()&& lynx27.isSelected())
		    {
		    html40.setSelected(false);
		    navigator40.setSelected(false);
		    ie40.setSelected(false);
		    lynx27.setSelected(false);
		    }
		}
	    }
	else
	    {
	    // The source is a browser or HTML checkbox, so the rating simply follows whether all four
	    // required ones are selected. The isSelected guards skip setting a state it already has.
	    if( html40.isSelected() && navigator40.isSelected()
		&& ie40.isSelected()
		&& lynx27.isSelected())
		{
		if( bobbyRating.isSelected() == false )
		    bobbyRating.setSelected(true);
		}
	    else
		{
		if( bobbyRating.isSelected())
		    bobbyRating.setSelected(false);
		}
	    
	    }
	}
    }
}
