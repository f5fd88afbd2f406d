/*
 * Checks one web page or a list of pages in a background thread and reports each step to a
 * bobbyAnalysisStatus object. setMode must be called before start(), because run() picks the
 * single or list path from the stored mode. For each URL, singleBobbyRun opens an http or file
 * connection and sends If-Modified-Since when bobbyTable holds a current date. It then works out a
 * status code and hands HTML bodies to a new Bobby instance. The status object receives
 * connecting, connected, analyzing, success or failure calls in order for each page.
 */
package org.gardelia.BobbyJFC;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.browserSet;

public class bobbyAnalysisThread extends Thread {

    private browserSet bs;

    private bobbyTable table;
    private boolean calcDownloadTime;

    /**
     * Stays -1 until setMode runs; run() treats any value other than the two mode constants as a
     * fatal error.
     */
    private int type = -1;
    private URL u;
    private Vector URLList;

    private bobbyAnalysisStatus bas;

    private String userAgent;
    private String versionInfo;

    private static final int ANALYZE_SELECTED_URLS = 1;
    private static final int ANALYZE_SINGLE_URL = 2;

    private String[] days = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

    public bobbyAnalysisThread(bobbyAnalysisStatus bas, bobbyTable table, browserSet bs, boolean calcDownloadTime, String userAgent, String versionInfo) {
        this.bs = bs;
        this.table = table;
        this.calcDownloadTime = calcDownloadTime;
        this.bas = bas;
        this.userAgent = userAgent;
        this.versionInfo = versionInfo;
    }

    // set this thread up to analyze Selected URLs.
    public void setMode(Vector URLList) {
        this.type = ANALYZE_SELECTED_URLS;
        this.URLList = URLList;
    }

    // set this thread up to analyze a single URL.
    public void setMode(URL u) {
        this.type = ANALYZE_SINGLE_URL;
        this.u = u;
    }

    // bobby analysis routine
    public boolean singleBobbyRun(URL u) {
        // A null URL is reported as invalid before any connection is opened.
        if (u == null) {
            bas.invalidURL();
            return false;
        }

        String p = u.getProtocol();

        // Only http and file are accepted, so an https URL goes to invalidProtocol.
        if ((p.equalsIgnoreCase("http") == false) && (p.equalsIgnoreCase("file") == false)) {
            bas.invalidProtocol(p);
            return false;
        }

        bas.connecting(u);

        // get URL connection
        URLConnection uc;
        try {
            uc = u.openConnection();
        } catch (IOException e) {
            bas.IOError();
            return false;
        }

        // set up "If-Modified-Since" header
        Date d;

        // d keeps the cached date so the file branch below can compare modification times against
        // it. A URL missing from the table (ItemNotFoundException) or marked for update gets no
        // conditional header.
        try {
            if (table.needsUpdate(u) == false) {
                d = table.getDate(u);

                // Formats the date in the HTTP date form, in English and GMT as the header requires.
                SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("GMT"));
                uc.setRequestProperty("If-Modified-Since", f.format(d));
            } else {
                d = null;
            }
        } catch (ItemNotFoundException e) {
            d = null;
        }

        // set user agent header
        uc.setRequestProperty("user-agent", userAgent);

        // connect
        try {
            uc.connect();
        } catch (FileNotFoundException e) {
            bas.fileNotFound(u);
            return false;
        } catch (UnknownHostException e) {
            bas.unknownHost(u.getHost());
            return false;
        } catch (IOException e) {
            bas.IOError();
            return false;
        }

        InputStream is;
        try {
            is = uc.getInputStream();
        } catch (FileNotFoundException e) {
            bas.fileNotFound(u);
            return false;
        } catch (IOException e) {
            bas.IOError();
            return false;
        }

        // Takes the connection's URL, which can differ from the requested one after a redirect, so
        // later reports name the address actually read.
        u = uc.getURL();
        bas.connected(u);
        
        int rc;

        if (uc instanceof HttpURLConnection) {
            try {
                rc = ((HttpURLConnection) uc).getResponseCode();
            } catch (IOException e) {
                bas.IOError();
                return false;
            }
        } else if (u.getProtocol().equalsIgnoreCase("file")) {
            // The path is percent-decoded as the file connection does; a plus stays a plus.
            File f = new File(URLDecoder.decode(u.getFile().replace("+", "%2B"), StandardCharsets.UTF_8));

            if (f.exists() == true && f.isFile() == true) {
                rc = HttpURLConnection.HTTP_OK;
            } else {
                rc = HttpURLConnection.HTTP_NOT_FOUND;
            }

            if (d != null) {
                if (f.lastModified() < d.getTime()) {
                    rc = HttpURLConnection.HTTP_NOT_MODIFIED;
                }
            }
        } else {
            // Other connection types end the run for this URL without any status report.
            return false;
        }

        if (d == null) {
            d = new Date();
        }

        if (rc == HttpURLConnection.HTTP_NOT_MODIFIED) {
            bas.notModified(u);
            return true;
        }

        if (rc == HttpURLConnection.HTTP_OK) {
            String contentType = uc.getContentType();
            // Compares the first nine characters case-insensitively, so "TEXT/HTML; charset=utf-8"
            // passes and a null or other type is rejected.
            if (contentType == null || !(contentType.regionMatches(true, 0, "text/html", 0, 9))) {
            	bas.notAnHTMLFile(u);
            	return false;
            }
            
            // A fresh Bobby is built for each page, so no results carry over between pages.
            Bobby bobby = new Bobby(bs, versionInfo);
            bas.analyzing(u);
            try {
                bobby.run(u, new InputStreamReader(is), calcDownloadTime, true);
            } catch (IOException ioe) {
                bas.IOError();
                System.out.println("IO Error: " + ioe);
                return false;
            }
            bas.success(u, bobby);
            return true;
        } 
        
        if (rc == HttpURLConnection.HTTP_NOT_FOUND) {
            bas.fileNotFound(u);
            return false;
        }

        // Any other code, such as 403 or 500, is reported as a generic error.
        bas.error(u);
        return false;
    }

    public void cleanUp() {
        bas.stopped();
    }

    public void run() {
        bas.begin();

        // based on mode, begin bobby run
        if (type == ANALYZE_SINGLE_URL) {
            // A failed single run returns before end() is reported.
            if (singleBobbyRun(u) == false) return;
        } else if (type == ANALYZE_SELECTED_URLS) {
            if (URLList != null) {
                // Each list element must be a URL. Failures are not checked, so every URL is tried
                // before end().
                for (int i = 0; i < URLList.size(); i++) {
                    URL u = (URL) URLList.elementAt(i);
                    singleBobbyRun(u);
                }
            } else {
                // A null list reports a fatal error but still falls through to end().
                bas.fatalError();
            }

        } else {
            bas.fatalError();
            return;
        }

        bas.end();
    }
}
