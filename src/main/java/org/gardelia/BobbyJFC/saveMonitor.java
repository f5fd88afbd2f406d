/*
 * Saves the analysis table to a file as a statusMonitor task: mainloop calls save, which
 * serializes the preferences, then the row count, then each row's URL followed by its Bobby
 * object. A reader has to take them back in the same order. status ends as OK on success, CANCEL
 * when stopped (with the partial file deleted), or IOERROR when writing throws.
 */
package org.gardelia.BobbyJFC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.gardelia.Bobby.Bobby;

public class saveMonitor extends statusMonitor {

    private static ResourceBundle bobJFCRes =  ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());

    String saveFilename;
    Preferences prefs;
    bobbyTable tableModel;

    /**
     * Status value for a save that failed with an IOException.
     */
    public static final int IOERROR= 2;

    public saveMonitor(JFrame parent, bobbyTable tableModel, 
	Preferences prefs, String saveFilename) {

	super( parent,bobJFCRes.getString("dialog_saveMonitor_title") );
	this.saveFilename = saveFilename;
	this.prefs = prefs;
	this.tableModel = tableModel;
    }

    public void mainloop()  {
	try {
	    save();
	} catch (IOException e) {
	    status = IOERROR;
	}
    }


    private void save() throws IOException {
	File file;
	FileOutputStream fos;
	ObjectOutputStream oos;
	int size, i;

	file = new File(saveFilename);
	fos = new FileOutputStream(file);
	oos = new ObjectOutputStream(fos);
	
	// first write out prefs
	oos.writeObject(prefs);  

	// then write out number of bobbys
	size = tableModel.getRowCount();

	// write out size
	oos.writeInt(size);

	// write out each bobby after its URL
	for (i=0; i<size && !stop; ++i) {

	    // first handle the URL
	    try {
		Bobby b = tableModel.getBobby(i);
		URL url = b.getURL();
		oos.writeObject(url);

		// give appropriate message
		MessageFormat mf = new MessageFormat(bobJFCRes.getString("dialog_saveMonitor_progress"));

		Object args[] = {
		    url.toString()
		};

		String result = mf.format(args);
		// The percent is computed before row i is written. For example, 4 rows give 0, 25, 50 and
		// 75. With zero rows the loop never runs, so there is never a division by zero.
		updateProgress(result, 100*i/size);

		oos.writeObject(b);  // Java Serialize

	    } catch (ItemNotFoundException e) {
	    }


	}
	oos.close();

	// Checked after close, so the stream is released before a stopped save's file is deleted.
	if (stop) {
	    file.delete();
	    status = CANCEL;
	} else {
	    status = OK;
	}

    }

}
