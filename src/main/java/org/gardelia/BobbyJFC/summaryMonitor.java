/*
 * Runs the summary step as a statusMonitor job. mainloop walks each row of the results table,
 * feeds the page's error lists and URL into the accessSummary and reports progress per row, then
 * asks the summary to write all reports. The job ends with status OK, or IOERROR if an IOException
 * escapes; Cancel stops the row loop early.
 */
package org.gardelia.BobbyJFC;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.accessSummary;

/**
 * Creates summary reports using statusMonitor.
 *
 * @see org.gardelia.Bobby
 * @see org.gardelia.Bobby.accessSummary
 * @see statusMonitor
*/
public class summaryMonitor
	extends statusMonitor
{
	private static ResourceBundle bobJFCRes = ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());

 /**
  * Table holding the results of the analysed pages
 */
	private bobbyTable table;
 /**
  * Summary collecting the results of the analysis
 */
	private accessSummary as;
 /**
  * Error code that summary know about
 */
	public static final int IOERROR = 2;

 /**
  * Constructor for summaryMonitor
  * @param parent The parent frame
  * @param table The BobbyTable containing the data from a previous set of analysis
  * @param as the accessSummary containing information on the results of the analysis
*/

	public summaryMonitor(JFrame parent, bobbyTable table, accessSummary as)
	{
		super(parent, bobJFCRes.getString("dialog_summaryMonitor_title"));
		this.table = table;
		this.as = as;

	}
 /**
  * Called by statusMonitor to create a summary. statusMonitor calls mainloop()
  * in main program, which is overriden here.
*/
	public void mainloop()
	{
		try {
			createSummary();
		} catch ( IOException e ) {
			status = IOERROR;
		}
	}
 /**
  * Creates a summary by looping through the URLs in the table and determines the type
  * of error, and the number of times the error occured.
*/
	private void createSummary()
		throws IOException
	{
		int n = table.getRowCount();

		// stop is checked before each row, so Cancel takes effect between pages, not during one.
		for (int i=0; !stop && i<n; i++)
		{
			try {
				Bobby   b = table.getBobby(i);

				// All nine lists go to the summary, and the priority 1 partial and none lists
				// also count for the bonus points.
				as.add(b);

				MessageFormat mf = new MessageFormat(bobJFCRes.getString("dialog_summaryMonitor_progress"));
				String[] args ={b.getURL().toString()};
				// Percent is the rows done before this one: with 4 rows the bar shows 0, 25, 50
				// and 75, and the final update below sets 100; an empty table skips the loop, so
				// there is no division by zero.
				updateProgress(mf.format(args), 100*i/n);
			}
			catch (ItemNotFoundException ID)
			{
			}
		}
		if (stop)
			return;
		//
		// set the progress bar to 100%
		// Write out the reports
		//
		updateProgress(bobJFCRes.getString("dialog_summaryMonitor_creatingreports"), 100);
		as.createAllReports();
		//
		// Indicate that analysis is complete
		//
		status = OK;
	}
}
