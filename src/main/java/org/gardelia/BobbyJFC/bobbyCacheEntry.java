/*
 * Stores one analyzed page's cached result in a Serializable record: a File, its URL and date, an
 * approval value, and error and manual-check counts for each of three priority levels plus browser
 * errors. The constructor copies every argument into a field unchanged.
 */
package org.gardelia.BobbyJFC;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.Date;

class bobbyCacheEntry implements Serializable {

	File bobbyObjectFile;
	URL url;
	Date date;

    int approved;

    int numP1Errors;
    int numP1Manual;

    int numP2Errors;
    int numP2Manual;

    int numP3Errors;
    int numP3Manual;

    int numBrowserErrors;
    
    /**
     * Copied as given; nothing in this class ever changes it.
     */
    boolean needsUpdate;

    public bobbyCacheEntry(File fn, URL url, Date date, int approved, int numP1Errors, int numP1Manual, int numP2Errors, int numP2Manual, int numP3Errors, int numP3Manual, int numBrowserErrors, boolean needsUpdate) {
		bobbyObjectFile = fn;
		this.url = url;
		this.date = date;
        this.approved = approved;
        this.numP1Errors = numP1Errors;
        this.numP1Manual = numP1Manual;
        this.numP2Errors = numP2Errors;
        this.numP2Manual = numP2Manual;
        this.numP3Errors = numP3Errors;
        this.numP3Manual = numP3Manual;
        this.numBrowserErrors = numBrowserErrors;
        this.needsUpdate = needsUpdate;
	}
}
