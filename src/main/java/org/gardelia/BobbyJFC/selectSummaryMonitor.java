/*
 * Fills an accessSummary from the selected table rows as a statusMonitor task, then asks it to
 * build all its reports. For each row it adds the page's error lists with accessSummary.add,
 * reporting progress by URL. A null row array ends with IOERROR and no reports, and rows whose
 * Bobby cannot be found are skipped.
 */
package org.gardelia.BobbyJFC;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.accessSummary;

public class selectSummaryMonitor extends statusMonitor {

    private static ResourceBundle bobJFCRes =  ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());

    private bobbyTable table;
    private int reportType;
    private String outputFilename;
    private int [] rows;
    private accessSummary as;

    public static final int IOERROR = 2;

    public selectSummaryMonitor(JFrame parent, bobbyTable t, int []brows, accessSummary as) {
	super(parent, bobJFCRes.getString("dialog_summaryMonitor_title"));
	table = t;
	rows = brows;
	this.as = as;
    }

    public void mainloop() {
	try {
	    createSummary();
	} catch (IOException e) {
	    status = IOERROR;
	}
    }




    private void createSummary() throws IOException {
	// add and accumulate each Bobby
	int i, count;

	if ( rows == null) {
            status = IOERROR;
            return;
          }

        count = rows.length;
    
	// Stopping ends the loop early; then no reports are made and status stays CANCEL.
	for (i = 0; !stop && i < count; ++i) {
           try {
                Bobby b = table.getBobby(rows[i]);
	    	as.add(b);

	    	// give appropriate message
            	MessageFormat mf = new MessageFormat(bobJFCRes.getString("dialog_summaryMonitor_progress"));
            	Object args[] = { b.getURL().toString() };
		// Percent for row i of count; for example, row 3 of 5 gives 60. With zero rows the loop is
		// skipped, so there is no division by zero.
		updateProgress( mf.format(args), 100*i/count);

            } catch (ItemNotFoundException e) {
	    }
	}


	if (stop)
	    return;
	updateProgress(bobJFCRes.getString("dialog_summaryMonitor_creatingreports"), 100);
	as.createAllReports();
	status = OK;
    }
    

}
