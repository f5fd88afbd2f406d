/*
 * One file of a page's download-time estimate: its URL, its size in bytes (-1 when it could not
 * be read) and the seconds it takes at the estimate's rate.
 */
package org.gardelia.Bobby;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

public class downloadTimeEntry implements Serializable {
    private URL url;
    private long size;
    private int rate;

    downloadTimeEntry(URL url, long size, int rate) {
	this.url = url;
	this.size = size;
	this.rate = rate;
    }

    public URL getAbsoluteURL() {
	return url;
    }

    public double getFileSize() throws IOException {
	return size;
    }

    /** Seconds at the rate in bits per second. */
    public double getDownloadTime() throws IOException {
	return size * 8.0 / rate;
    }
}
