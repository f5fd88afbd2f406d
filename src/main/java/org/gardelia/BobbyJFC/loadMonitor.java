/*
 * Restores a saved crawl inside a progress dialog. The constructor keeps the table model and file
 * name, and mainloop calls load and turns its exceptions into status codes. load empties the
 * temporary directory, then reads a serialized stream laid out as one Preferences object, an int
 * count, and that many pairs of URL and Bobby objects, adding each Bobby to the table model. The
 * inherited stop flag is checked before each pair, so a cancel leaves the entries already read in
 * the table.
 */
package org.gardelia.BobbyJFC;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.utility;

/**
 * loadMonitor: run thread which loads a crawled file from a serialized data file
 */
public class loadMonitor extends statusMonitor {
	// localized strings
	private static ResourceBundle bobJFCRes = ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());
    String loadFilename;
	Preferences prefs;
	bobbyTable tableModel;
	public final static int IOERROR = 2;
    public final static int FILENOTFOUND = 3;
    private Runtime rt;

	public loadMonitor(JFrame parent, bobbyTable tableModel, Preferences prefs, String filename) {
	    super(parent, bobJFCRes.getString("dialog_loadMonitor_title"));
		loadFilename = filename;
		this.prefs = prefs;
		this.tableModel = tableModel;
        rt = Runtime.getRuntime();
	}
    
    /*
     * mainloop()
     * start the loading loop.
     */
    public void mainloop() {
		try {
			load();
            // The printed figures are used bytes, total minus free memory, around explicit
            // collections; they are diagnostics only and do not affect status.
            System.out.println("loadMonitor->mainloop(): mem:("+rt.totalMemory()+"-"+rt.freeMemory()+"="+(rt.totalMemory()-rt.freeMemory())+")");
            rt.gc();
            System.out.println("loadMonitor->mainloop(): mem:("+rt.totalMemory()+"-"+rt.freeMemory()+"="+(rt.totalMemory()-rt.freeMemory())+")");
		} catch (FileNotFoundException fnfe) {
			status = FILENOTFOUND;
		} catch (IOException ioe) {
			System.out.println("IOE: "+ioe.toString());
			status = IOERROR;
		}
			
   }

   /**
    * Loads a file containing a committed data structure
    */
   private void load() throws FileNotFoundException, IOException {
		updateProgress(bobJFCRes.getString("dialog_loadMonitor_removingold"));
		utility.cleanTemporaryDirectory();
		FileInputStream fis = new FileInputStream(loadFilename);
		ObjectInputStream ois = new ObjectInputStream(fis);
		try {
			// Replaces this monitor's prefs field with the stored settings; the Preferences object
			// given to the constructor is not changed by this assignment. A missing class is
			// rethrown as an IOException, so mainloop records IOERROR.
			prefs = (Preferences) ois.readObject();
		} catch (ClassNotFoundException cnfe) {
			throw new IOException(cnfe.toString());
		}
		// load the list of crawled URLs
		int size = ois.readInt();
        int n=0;
		// Each pass reads a URL, used only for the progress text, then its Bobby. Progress is n as
		// a percentage of size, e.g. size 8 and n 2 give 25; a count of zero skips the loop, so
		// the division never runs with size 0.
		while((n < size)&&(!stop)) {
		  try {
			URL u = (URL) ois.readObject();
			MessageFormat mf = new MessageFormat(bobJFCRes.getString("dialog_loadMonitor_progress"));
			String args[] = {u.toString()};
			updateProgress(mf.format(args), (100*n)/(size));
			Bobby b = (Bobby) ois.readObject();
			tableModel.add(b);
                        n++; 
		  } catch (ClassNotFoundException cnfe) {
			throw new IOException(cnfe.toString());
		  }
		}
        System.out.println("loadMonitor->load(1): mem:("+rt.totalMemory()+"-"+rt.freeMemory()+"="+(rt.totalMemory()-rt.freeMemory())+")\nrt.gc();");
        rt.gc();
        System.out.println("loadMonitor->load(2): mem:("+rt.totalMemory()+"-"+rt.freeMemory()+"="+(rt.totalMemory()-rt.freeMemory())+")\nois.close();");
		ois.close();
        System.out.println("loadMonitor->load(3): mem:("+rt.totalMemory()+"-"+rt.freeMemory()+"="+(rt.totalMemory()-rt.freeMemory())+")\nrt.gc();");
        rt.gc();
        System.out.println("loadMonitor->load(4): mem:("+rt.totalMemory()+"-"+rt.freeMemory()+"="+(rt.totalMemory()-rt.freeMemory())+")\nfis.close();");
		fis.close();
        System.out.println("loadMonitor->load(5): mem:("+rt.totalMemory()+"-"+rt.freeMemory()+"="+(rt.totalMemory()-rt.freeMemory())+")\nrt.gc();");
        rt.gc();
        System.out.println("loadMonitor->load(6): mem:("+rt.totalMemory()+"-"+rt.freeMemory()+"="+(rt.totalMemory()-rt.freeMemory())+")");
		// A stop request reports CANCEL even if every pair had been read.
		if(stop) { status = CANCEL; }
		else { status = OK; }
   }
}
