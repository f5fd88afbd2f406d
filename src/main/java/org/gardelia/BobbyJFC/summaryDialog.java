/*
 * Modal dialog that asks which summary report to build: one of three orderings, one of two
 * formats, and whether to generate at all. The caller shows it and stays blocked until Generate,
 * Cancel or the window close button hides it. It then reads getStatus, getReportType and
 * getReportStyle, and the two report getters work by comparing each ButtonGroup's selected model
 * with the radio buttons' models. Frequency order and the short format are preselected.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Creates a summary dialog box
 *
 * @see org.gardelia.Bobby
*/
public class summaryDialog
	extends JDialog
{
 /**
  * Handles events from the Generate and Cancel buttons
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
				Object source = e.getSource();

				// Both buttons share one handler, so the event source decides the action; an event
				// from any other source does nothing.
				if (source == generateButton)
				//  Generate button has been pushed
					generateAction();
				else
				if (source == cancelButton)
				//  close window
					cancelAction();
			}
	}

 /**
  * creates listener to close summary dialog
 */

	static class windowHandler
		extends WindowAdapter 
	{
		private summaryDialog dialog;
		/**
		* If window closed, call summaryDialog's cancelAction
		* @params event The WindowEvent
		*/
		public void windowClosing(WindowEvent event) {
				// Closing the window counts as Cancel, so the status is not left at its
				// constructor value.
				dialog.cancelAction();
			}

		windowHandler(summaryDialog dialog) {
			super();
			this.dialog = dialog;
		}
	}

	/**
	 * Loaded once per class from the default locale; a missing bundle or key raises
	 * MissingResourceException when the class loads or the dialog is built.
	 */
	private static ResourceBundle bobJFCRes = ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());
 /**
  * Type of report to use, detailed report
*/
	public static int LONG_REPORT = 1;
 /**
  * Type of report to use, short report
*/
	public static int SHORT_REPORT = 2;
 /**
  * Type of report to use, sorted by frequency
*/
	public static int FREQUENCY = 1;
 /**
  * Type of report to use, sorted by ease of fix
*/
	public static int EASE = 2;
 /**
  * Type of report to use, sorted by severity
*/
	public static int SEVERITY = 3;
 /**
  * status of report
*/
	public static int CANCEL = 1;
 /**
  * status of report
*/
	public static int GENERATE = 2;
 /**
  * Button to generate the report with selected parameters
*/
	JButton generateButton;
 /**
  * Button to cancel the report
*/
	JButton cancelButton;
 /**
  * Radio button for selecting frequency report
*/
	JRadioButton freqRB;
 /**
  * Radio button for selecting ease-to-repair parameter
*/
	JRadioButton easyToFixRB;
 /**
  * Radio button for selecting importance
*/
	JRadioButton importanceRB;
 /**
  * Radio button to select the creation of long Report
*/
	JRadioButton longReportRB;
 /**
  * Radio button to select the creation of short Report
*/
	JRadioButton shortReportRB;
 /**
  * ButtonGroup for report type
*/
	ButtonGroup reportType;
 /**
  * ButtonGroup for Report style
*/
	ButtonGroup reportStyle;
 /**
  * Status of Report
*/
	int status;
 /**
  * Constructor for summaryDialog
  * @param parent Parent of summaryDialog
*/
	public summaryDialog(JFrame parent) {
		super(parent, true);
		setTitle(bobJFCRes.getString("dialog_summary_title"));

		addWindowListener(new windowHandler (this));

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		JPanel northPanel = new JPanel();
		northPanel.setLayout(new ColumnLayout());
		northPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Type of report", TitledBorder.LEFT, TitledBorder.TOP));

		// Passing true preselects this button, and adding it to the reportType group below keeps
		// exactly one ordering chosen.
		freqRB = new JRadioButton(bobJFCRes.getString("dialog_summary_string_freq"), true);
		importanceRB = new JRadioButton(bobJFCRes.getString("dialog_summary_string_severity"));
		easyToFixRB = new JRadioButton(bobJFCRes.getString("dialog_summary_string_ease"));

		northPanel.add(freqRB);
		northPanel.add(easyToFixRB);
		northPanel.add(importanceRB);

		reportType = new ButtonGroup();
		reportType.add(freqRB);
		reportType.add(easyToFixRB);
		reportType.add(importanceRB);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		centerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Report format", TitledBorder.LEFT, TitledBorder.TOP));

		longReportRB = new JRadioButton(bobJFCRes.getString("dialog_summary_string_long"));
		shortReportRB = new JRadioButton(bobJFCRes.getString("dialog_summary_string_short"), true);

		centerPanel.add(longReportRB);
		centerPanel.add(shortReportRB);

		reportStyle = new ButtonGroup();
		reportStyle.add(longReportRB);
		reportStyle.add(shortReportRB);

		JPanel southPanel = new JPanel();
		southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		generateButton = new JButton(bobJFCRes.getString("dialog_summary_string_generate"));
		southPanel.add(generateButton);
		cancelButton = new JButton(bobJFCRes.getString("button_cancel"));
		southPanel.add(cancelButton);

		actionHandler ah = new actionHandler();
		generateButton.addActionListener(ah);
		cancelButton.addActionListener(ah);

		contentPane.add(northPanel, BorderLayout.NORTH);
		contentPane.add(centerPanel, BorderLayout.CENTER);
		contentPane.add(southPanel, BorderLayout.SOUTH);

		pack();

		// Centring needs the size pack gave: half the screen minus half the dialog on each axis,
		// so an 800x600 screen and a 400x200 dialog give (200, 200).
		Dimension screenSize = getToolkit().getScreenSize();
		Dimension size = getSize();
		screenSize.height = screenSize.height / 2;
		screenSize.width = screenSize.width / 2;
		size.height = size.height / 2;
		size.width = size.width / 2;
		int y = screenSize.height - size.height;
		int x = screenSize.width - size.width;

		setLocation(x, y);

		// Status starts at GENERATE, so a dialog hidden by anything other than the two buttons or
		// the close box still reports GENERATE. The constants overlap (CANCEL, LONG_REPORT and
		// FREQUENCY are all 1), so each value means something only next to the getter that
		// returned it.
		status = GENERATE;
	}

 /**
  *  Return report style
*/
	public int getReportStyle() {
		// Any selection other than the long button, including none, counts as the short format.
		Object obj = reportStyle.getSelection();
		if (obj == longReportRB.getModel())
			return LONG_REPORT;
		return SHORT_REPORT;
	}

 /**
  *  Return selected report
*/
	public int getReportType() {
		// Checked in order frequency then ease; the importance button and an empty selection both
		// fall through to SEVERITY.
		Object obj = reportType.getSelection();
		if (obj == freqRB.getModel())
			return FREQUENCY;
		if (obj == easyToFixRB.getModel())
			return EASE;
		return SEVERITY;
	}

 /**
  *  Return status of summaryDialog
*/
	public int getStatus() {
		return status;
	}

 /**
  *  Generate a report
*/
	public void generateAction() {
		// Setting the status before hiding matters: hiding releases the caller's blocked
		// setVisible(true), which then reads it.
		status = GENERATE;
		setVisible(false);
	}

 /**
  * Exit without generating a report
*/
	public void cancelAction() {
		status = CANCEL;
		setVisible(false);
	}

 /**
  * To debug: shows the dialog and prints the chosen status, type and style.
  *
  * @param args unused
*/
	public static void main(String[] args) {
		JFrame jf = new JFrame();   
		summaryDialog sd = new summaryDialog(jf);
		// Blocks here until the dialog is hidden, because it is modal.
		sd.setVisible(true);
		System.out.println("Status = "+sd.getStatus()+" Type = "+sd.getReportType()+" Style = "+sd.getReportStyle());
		// Exit is explicit because the hidden frame and dialog would otherwise keep the AWT event
		// thread, and so the program, running.
		System.exit(0);
	}
}
