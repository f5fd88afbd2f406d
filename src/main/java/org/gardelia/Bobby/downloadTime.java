/*
 * The download-time estimate of a page and the images, applets and objects it loads, at a modem
 * rate in bits per second.
 */
package org.gardelia.Bobby;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class downloadTime implements Serializable {
    private String title;
    private int rate;
    private URL base;
    private Vector list = new Vector();
    private long totalSize = 0;

    public downloadTime(String title, int rate, URL base) {
	this.title = title;
	this.rate = rate;
	this.base = base;
    }

    public String getTitle() {
	return title;
    }

    public int getRate() {
	return rate;
    }

    public Vector getDownloadList() {
	return list;
    }

    public double getTotalSize() {
	return totalSize;
    }

    /** Seconds for all the files that could be read. */
    public double getTotalTime() {
	return totalSize * 8.0 / rate;
    }

    private void add(URL u, long size) {
	list.addElement(new downloadTimeEntry(u, size, rate));
	if (size > 0)
	    totalSize += size;
    }

    /** The page itself, as many bytes as the reader read. */
    public void computeDownloadTime(String url, StoredInputReader sis) {
	try {
	    add(new URL(url), sis.getCharsRead());
	} catch (MalformedURLException e) {
	}
    }

    /** Each file of the Vector of URL strings, relative to the page's base, once. */
    public void computeDownloadTime(Vector urls) {
	for (int i = 0; i < urls.size(); i++) {
	    URL u;
	    try {
		u = new URL(base, (String) urls.elementAt(i));
	    } catch (MalformedURLException e) {
		continue;
	    }
	    boolean seen = false;
	    for (int j = 0; j < list.size(); j++)
		seen |= ((downloadTimeEntry) list.elementAt(j)).getAbsoluteURL().equals(u);
	    if (!seen)
		add(u, size(u));
	}
    }

    /** The size the server or file system tells, or -1. */
    private static long size(URL u) {
	try {
	    URLConnection uc = u.openConnection();
	    uc.getInputStream().close();
	    return uc.getContentLengthLong();
	} catch (IOException e) {
	    return -1;
	}
    }
}
