/*
 * Holds the HSS element sets used for browser compatibility checks, keyed by set name, and runs an
 * HTML tag through them. getBrowser looks a set up and, on a miss, loadBrowser maps the requested
 * name to a bundled HSS file, which addBrowser(URL) reads and stores through
 * addBrowser(HSSElementSet). check then asks every stored set except "AccEval" to judge a tag and
 * combines their answers. The name "AccEval" is special throughout: it has no HSS file, it is
 * never checked, and its presence in the table is what bobbyApproved reports.
 */
package org.gardelia.Bobby;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *
 * A data holder class that manages a collection of HSSElementSets.
 *
 */
public class browserSet implements Serializable{
    private static final String VERSION = "Bobby HTML Syntax Compiler Version 1.1";

    /**
     * Maps a set name (as returned by HSSElementSet.getName()) to its HSSElementSet; it starts
     * with capacity 20.
     */
    private Hashtable browsers;

    public 
    browserSet()
    {
        browsers = new Hashtable(20);
     }


    public Enumeration 
    keys()
    {
        return browsers.keys();
     }


    public int
    size()
    {
        return browsers.size();
     }


    public boolean
    containsBrowser(String brow)
    {
        return(browsers.containsKey(brow));
     }

    // convenience method
    //
    public boolean
    bobbyApproved()
    {
        // True only once a set named "AccEval" has actually been stored; the fallback set that
        // getBrowser builds for that name is not stored and so does not count.
        return(browsers.containsKey("AccEval"));
     }


    /**
     *
     * Adds an HSSElementSet to the browserSet's Hashtable, referenced by
     * the set's name.
     *
     * @param   hes     The HSSElementSet to add.
     * @see             HSSElementSet
     */

    public void
    addBrowser(HSSElementSet hes) throws Exception
    {
        if (hes == null)
        {
            Thread.dumpStack();
            // Rejecting null here keeps the table free of null values, which getBrowser and check
            // rely on when they treat a null lookup as "not loaded".
            throw new NullPointerException("browserSet.addBrowser() was passed a null HSSElementSet");
        }

        // The key comes from the loaded set itself, not from the name a caller asked for, and a
        // second set with the same name replaces the first.
        browsers.put(hes.getName(),hes);
     }


    /**
     *
     * Loads an HSS specification file from the given URL and adds the
     * resulting HSSElementSet.  Failures are reported on standard output.
     *
     * @param   u       The URL of the HSS file.
     */
    public void
    addBrowser(URL u)
    {
        if (u==null)
            return;

        HSSElementSet hes = new HSSElementSet();

        try
        {
            // see if we have hss file for this
            URLConnection uc = u.openConnection();
            // When asciiLoad reports failure the partly filled set is dropped, so a later
            // getBrowser for that name will try to load it again.
            if (!hes.asciiLoad(new InputStreamReader(uc.getInputStream())))
            {
                System.out.println(u.toString() + ": Loading stopped.");
                return;
                }
            addBrowser(hes);
        }
        catch (FileNotFoundException fnfe)
        {
            // This catch has to come before the IOException one because FileNotFoundException is a
            // subclass of IOException.
            System.out.println("File not found: \""+u.toString()+"\" "+fnfe.getMessage());
        }
        catch (IOException e) { System.out.println("addBrowser: " + e.getMessage()); return; }
        catch (Exception e)
        {
            // Also catches the Exception declared by addBrowser(HSSElementSet), so callers of this
            // overload never see a checked exception.
            System.out.println("*** ERROR: "+e.toString());
            System.out.println("    url attempted was "+u.toString());
            return;
        }
     }


    // maps a browser name to its bundled HSS file and loads it
    //
    public void
    loadBrowser(String browserName)
    {
        // Names are matched case-insensitively, but the set is stored under its own getName(), so
        // getBrowser finds it only if that name equals the requested string exactly; "AccEval"
        // loads nothing, and "Explorer4.0" and "Explorer4.01" share one file.
        if (browserName.equalsIgnoreCase("AccEval"))
            { ;}
        else if (browserName.equalsIgnoreCase("HTML2.0"))
            { addBrowser(utility.getFileResource("/hss/html20.hss")); }
        else if (browserName.equalsIgnoreCase("HTML3.2"))
            { addBrowser(utility.getFileResource("/hss/html32.hss")); }
        else if (browserName.equalsIgnoreCase("HTML4.0"))
            { addBrowser(utility.getFileResource("/hss/html40.hss")); }
        else if (browserName.equalsIgnoreCase("AOL2.5"))
            { addBrowser(utility.getFileResource("/hss/aol_win25.hss")); }
        else if (browserName.equalsIgnoreCase("AOL2.6"))
            { addBrowser(utility.getFileResource("/hss/aol_mac26.hss")); }
        else if (browserName.equalsIgnoreCase("AOL2.7"))
            { addBrowser(utility.getFileResource("/hss/aol_mac27.hss")); }
        else if (browserName.equalsIgnoreCase("AOL3.0"))
            { addBrowser(utility.getFileResource("/hss/aol30.hss")); }
        else if (browserName.equalsIgnoreCase("Explorer2.0"))
            { addBrowser(utility.getFileResource("/hss/explorer20.hss")); }
        else if (browserName.equalsIgnoreCase("Explorer3.0"))
            { addBrowser(utility.getFileResource("/hss/explorer30.hss")); }
        else if (browserName.equalsIgnoreCase("Explorer4.0"))
            { addBrowser(utility.getFileResource("/hss/explorer40.hss")); }
        else if (browserName.equalsIgnoreCase("Explorer4.01"))
            { addBrowser(utility.getFileResource("/hss/explorer40.hss")); }
        else if (browserName.equalsIgnoreCase("Explorer5.0"))
            { addBrowser(utility.getFileResource("/hss/explorer50.hss")); }
        else if (browserName.equalsIgnoreCase("Mosaic2.1.1"))
            { addBrowser(utility.getFileResource("/hss/mosaic211.hss")); }
        else if (browserName.equalsIgnoreCase("Navigator1.1"))
            { addBrowser(utility.getFileResource("/hss/navigator11.hss")); }
        else if (browserName.equalsIgnoreCase("Navigator2.0"))
            { addBrowser(utility.getFileResource("/hss/navigator20.hss")); }
        else if (browserName.equalsIgnoreCase("Navigator3.0"))
            { addBrowser(utility.getFileResource("/hss/navigator30.hss")); }
        else if (browserName.equalsIgnoreCase("Navigator4.0"))
            { addBrowser(utility.getFileResource("/hss/navigator40.hss")); }
        else if (browserName.equalsIgnoreCase("Navigator4.5"))
            { addBrowser(utility.getFileResource("/hss/navigator45.hss")); }
        else if (browserName.equalsIgnoreCase("Lynx2.5"))
            { addBrowser(utility.getFileResource("/hss/lynx25.hss")); }
        else if (browserName.equalsIgnoreCase("Lynx2.6"))
            { addBrowser(utility.getFileResource("/hss/lynx26.hss")); }
        else if (browserName.equalsIgnoreCase("Lynx2.7"))
            { addBrowser(utility.getFileResource("/hss/lynx27.hss")); }
        else if (browserName.equalsIgnoreCase("WebTV1.0"))
            { addBrowser(utility.getFileResource("/hss/webtv10.hss")); }
        else if (browserName.equalsIgnoreCase("WebTV2.2"))
            { addBrowser(utility.getFileResource("/hss/webtv22.hss")); }
        else if (browserName.equalsIgnoreCase("Opera3.51"))
            { System.out.println("loadBrowser adding \"" + browserName + "\"");
              addBrowser(utility.getFileResource("/hss/opera351.hss")); 
              System.out.println("done.");
            }
        else
            System.out.println("loadBrowser failed \"" + browserName + "\"");
    }


    public HSSElementSet
    getBrowser(String browserName)
    {
        // Sets are loaded lazily: the first request for a name triggers loadBrowser, and later
        // requests are served from the table. "Explorer4.01" is the set named "Explorer4.0".
        if (browserName.equals("Explorer4.01"))
            browserName = "Explorer4.0";
        HSSElementSet hes = (HSSElementSet) browsers.get(browserName);
        if (hes==null)
        {
            loadBrowser(browserName);
            hes = (HSSElementSet) browsers.get(browserName);
            // For "AccEval" a fresh empty set is returned on every miss, because loadBrowser adds
            // nothing for that name and this set is not put into the table.
            if (hes==null && browserName.equals("AccEval"))
            { hes = new HSSElementSet("AccEval"); }
        }
        return(hes);
     }


    /**
     *
     * Takes in an HTMLTag and an embeddedError which is referred to in case
     * any errors are found for this case.
     *
     * <p> Every HSSElementSet except "AccEval" checks the tag; the result is
     * the boolean AND of all the checks, so it is false if any one check
     * returns false.
     */
    public boolean check(HTMLTag tag,embeddedError ee)
    {
        HSSElementSet hes;
        String browserName;
        boolean result, subResult;

        result = true;
        for (Enumeration e = browsers.keys();e.hasMoreElements();)
        {
            browserName = (String)e.nextElement();
            
            if (browserName.equals("AccEval")) {
                ; // this is for display purposes only
            } else {
                if ( (hes = (HSSElementSet) browsers.get(browserName)) != null)
                {
                    subResult = hes.check(tag,ee);
                    // The non-short-circuit & means every set is still called after an earlier one
                    // returns false; for example, results true, false, true give false, with all
                    // three checks run.
                    result = result & subResult;
                }
            }
        }
        return(result);
    }
}
