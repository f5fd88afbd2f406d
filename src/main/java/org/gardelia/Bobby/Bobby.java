/*
 * Reads an HTML page token by token, checks each tag and text run against accessibility guideline
 * ids, and files every finding into one of nine priority-by-support error lists or a separate
 * browser-compatibility list. run drives an HTMLParser and passes tags to analyzeTag and text to
 * analyzeText, which share a set of transient flags, counters and tables. Every finding goes
 * through addError, which looks up the guideline, picks its list and, in annotated mode, writes an
 * icon link into the echoed page. Whole-page checks run after the last token.
 * setDisplayAnnotatedPage and setProgressListener must be called before run so that their state is
 * in place during parsing.
 */
package org.gardelia.Bobby;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

/**
 * Bobby is the main class that reads an HTML page or stream and retrieves all
 * accessibility information.
 */

public class Bobby implements Serializable, embeddedError
{
    /* Frequently accessed constants */
    public static final int P1 = 0;
    /**
     * Row indexes into waiErrs; P1, P2 and P3 take the values 0 to 2, which are the same values as
     * FULL, PARTIAL and NONE, so the two index sets must not be mixed up.
     */
    public static final int P2 = 1;
    public static final int P3 = 2;
    /**
     * Column indexes into waiErrs for the support level of a guideline; BROWSER is outside the 0
     * to 2 range and selects browserErrs instead of a waiErrs cell.
     */
    public static final int FULL = 0;
    public static final int PARTIAL = 1;
    public static final int NONE = 2;
    public static final int BROWSER = 3;
    /**
     * Results of getBobbyApproval.
     */
    public static final int BOBBY_UNKNOWN = -1;
    public static final int BOBBY_NOT_APPROVED = 0;
    public static final int BOBBY_APPROVED = 1;
    public static final int BOBBY_NOT_APPLICABLE = 2;

    /**
     * Loaded once per class for the default locale; it supplies the headings given to each
     * errorList and the version strings. It is declared before the static block that loads the
     * guidelines, so that block's error path can already call getGLVersion.
     */
    private static ResourceBundle bobRes = ResourceBundle.getBundle("org.gardelia.Bobby.bobbyResources", Locale.getDefault());

    /**
     * Shared guideline table filled by the first static block; every addError call looks its
     * guideline up here, filtered by the browserSet of the instance.
     */
    private static transient guidelines gls = null;

    // The following fields are all automatically stored upon serializing this object
    private String versionInfo;
    /**
     * Indexed [priority][support], giving three rows of three lists each; the constructor fills
     * every cell, so no cell is ever null after construction.
     */
    private errorList waiErrs[][];
    /**
     * Receives guidelines whose category is browser, and guidelines whose rating or category
     * cannot be mapped to a waiErrs cell.
     */
    private errorList browserErrs;
    /**
     * Absolute, cleaned-up targets of A, AREA and FRAME links, pushed in document order; mailto
     * links are left out.
     */
    private Stack allLinks;
    private String textOnlyString;
    private Date date;
    private URL url;
    /**
     * Filled only when run is asked to compute download times; otherwise it stays null.
     */
    private downloadTime dt;
    /**
     * Comma-separated names of the selected browsers, built by the constructor.
     */
    private StringBuffer browserNames;

    // The following fields are all marked transient so that they won't be included in serialization
    private transient browserSet bs;
    /**
     * Current base for resolving relative references; it starts as the page URL and is replaced by
     * an absolute BASE HREF.
     */
    private transient URL base;
    /**
     * Page URL as given to run; a BASE tag never changes it, so in-page '#' links are resolved
     * against it.
     */
    private transient URL originalURL;
    /**
     * Unresolved SRC values of images, objects and applets, later handed to the download time
     * calculation.
     */
    private transient Vector images;
    private transient Vector objects;
    private transient Vector applets;
    private transient String title;
    /**
     * Keys are the NAME values of anchors and the absolute targets of A links;
     * analyzeWholeDocument compares image map areas against it.
     */
    private transient Hashtable links;
    /**
     * Maps each raw FRAME SRC value to the rerouted URL built for it.
     */
    private transient Hashtable frameLinks;
    private transient PrintWriter out;
    /**
     * Set only by setDisplayAnnotatedPage; while false, nothing is printed to out.
     */
    private transient boolean displayAnnotatedPage;
    private transient boolean insideHead;
    private transient boolean insideTitle;
    private transient boolean headExists;
    private transient boolean frames;
    private transient boolean noframes;
    private transient boolean baseExists;
    private transient boolean insideAnchor;
    private transient boolean insideNamedAnchor;
    /**
     * Set when a non-named link closes and cleared by text, an entity or one of several element
     * tags; if another link opens while it is still set outside any table, the adjacent-links
     * error is raised.
     */
    private transient boolean lookingForAnchorSeparator;
    private transient boolean anchorHasTitle;
    private transient boolean bodyExists;
    private transient boolean insideBody;
    /**
     * Not read or written anywhere in this class.
     */
    private transient boolean potentialFontChangeError;
    private transient boolean textOnlyLink;
    private transient boolean audioVideoFile;
    /**
     * Set after </SCRIPT> so that the next tag outside a script can be checked for a NOSCRIPT
     * alternative.
     */
    private transient boolean expectingNoScript;
    private transient boolean insideForm;
    private transient boolean usesStyleSheets;
    private transient boolean insideScript;
    private transient boolean usesAbbrAcro;
    private transient boolean appletDescrip;
    private transient boolean insideObject;
    /**
     * One entry per open OBJECT, innermost on top: Boolean.FALSE until text, an entity or a
     * qualifying element inside it marks it Boolean.TRUE.
     */
    private transient Stack objectAltContent;
    private transient boolean insideApplet;
    /**
     * Depth of nested TABLE elements, raised on each open tag and lowered on each close tag; the
     * adjacent-links check only fires at depth zero.
     */
    private transient int nestedTableLevel;
    private transient int tablesInDocument;
    /**
     * Set to an empty string in annotated mode; anchorBuffer collects the icon links produced
     * before BODY is seen so they can be printed right after the BODY tag.
     */
    private transient String preBodyBuffer;
    private transient String anchorBuffer;
    /**
     * requestURL with any query string removed; when set, links are rerouted through it.
     */
    private transient String requestURI;
    private transient String requestURL; // needed to make hyperlinks to detail
    /**
     * These three tables exist only between <FORM> and </FORM>; outside a form they are null and
     * the label checks record nothing.
     */
    private transient Hashtable formLabels;
    private transient Hashtable formIds;
    private transient Hashtable formControlsWithoutAccessKey;
    /**
     * AREA targets of the MAP being read; null outside a named MAP.
     */
    private transient Vector currentCSMap;
    /**
     * imagemaps maps a MAP NAME to its vector of AREA targets; imagemapRef maps a USEMAP name
     * (without '#') to the IMG tags that use it.
     */
    private transient Hashtable imagemaps;
    private transient Hashtable imagemapRef;
    private transient BobbyReport br;
    /**
     * One "name=on&" pair per selected browser, put in front of the URL parameter of each rerouted
     * link.
     */
    private transient StringBuffer browserURLString; // browser selections carried into rerouted links
    private transient HTMLTables hTables;
    /**
     * Counts tokens for which the HTMLTables instance returns false.
     */
    private transient int tableMultiColumnText;
    private transient progressListener pl;

    /**
     * Passed on to the report at the end of run; set by setDisplayAnnotatedPage.
     */
    private transient boolean outputBobbyApproved = false;


    /**
     * Static blocks run in textual order, so bobRes is already loaded when this block's error path
     * calls getGLVersion.
     */
    static
    {
        String guidelineRevision = "waigl990505-2";
        try
        {
            // The guideline data is read from a class-path resource named by the revision string,
            // with a leading slash.
            gls = new guidelines(utility.getFileResourceAsStream("/" + guidelineRevision));
        }
        catch (IOException e)
        {
            // If the guidelines cannot be read, the message is printed and the JVM exits, so no
            // Bobby instance is ever created without a guideline table.
            System.out.println("Problem reading accessibility guidelines " +
                guidelineRevision + "(" + getGLVersion() + ")");
            System.exit(0);
        }
    }

    /**
     * Keys are upper-case file extensions and the values are always true; only containsKey is used
     * to classify a link target as audio or video.
     */
    private static Hashtable videoMimeTypes;
    private static Hashtable audioMimeTypes;

    // Browsers without keyboard support
    private static String browsersWithoutKeyboardSupport[] =
        {
        "Navigator 3.0", "Navigator 2.0", "Navigator 1.1", "Explorer 2.0", "AOL Windows 2.5", "AOL Macintosh 2.6", "AOL Macintosh 2.7", "Mosaic 2.1.1"
        };

    /**
     * Both tables must be filled before any instance analyzes a link, AREA, EMBED or OBJECT,
     * because those checks call containsKey on them.
     */
    static
    {
        audioMimeTypes = new Hashtable(10);
        audioMimeTypes.put("AIF", new Boolean(true));
        audioMimeTypes.put("AIFF", new Boolean(true));
        audioMimeTypes.put("AIFC", new Boolean(true));
        audioMimeTypes.put("AU", new Boolean(true));
        audioMimeTypes.put("SND", new Boolean(true));
        audioMimeTypes.put("WAV", new Boolean(true));
        audioMimeTypes.put("RA", new Boolean(true));
        audioMimeTypes.put("RAM", new Boolean(true));
        videoMimeTypes = new Hashtable(10);
        videoMimeTypes.put("AVI", new Boolean(true));
        videoMimeTypes.put("QT", new Boolean(true));
        videoMimeTypes.put("MOV", new Boolean(true));
        videoMimeTypes.put("MPEG", new Boolean(true));
        videoMimeTypes.put("MPG", new Boolean(true));
        videoMimeTypes.put("MPE", new Boolean(true));
        videoMimeTypes.put("RV", new Boolean(true));
    }

    /* Resolves href against base. Unless the result is a mailto link, and when the request URI is known,
       the link is rerouted through Bobby with the browser selections and the target as the "URL" parameter. */
    protected URL rerouteHREF(URL base, String href) throws MalformedURLException
    {
        // Resolves href against base first, so the rerouted link carries an absolute target. For
        // example, with browsers A and B selected and a requestURI of R, a relative "x.html"
        // becomes R?A=on&B=on&URL= followed by the encoded absolute URL. When requestURI is null
        // (annotated mode is off, or it had no requestURL), the resolved URL is returned
        // unchanged.
        URL url = new URL(base, href);
        if (!url.getProtocol().equals("mailto") && (requestURI != null))
            url = new URL(requestURI + "?" + browserURLString + "URL=" + java.net.URLEncoder.encode(url.toString()));
        return url;
    }

    public String getTitle()
    {
        return title;
    }

    public URL getURL()
    {
        return url;
    }

    public Date getDate()
    {
        return date;
    }

    public String getTextOnlyPage()
    {
        return textOnlyString;
    }

    public Stack getLinks()
    {
        return allLinks;
    }

    /**
     * Checks for Bobby approval status.
     * @param outputBobbyApproved a boolean flag indicating if this was requested in the output Bobby options (if not, return approval status n/a)
     * @return (static class) BOBBY_UNKNOWN, BOBBY_NOT_APPROVED, BOBBY_APPROVED, BOBBY_NOT_APPLICABLE
     */
    public int getBobbyApproval(boolean outputBobbyApproved)
    {
        // waiErrs is filled by the constructor and stored on serialization, so a null here can
        // only come from an object whose lists were never set.
        if (waiErrs == null)
            return BOBBY_UNKNOWN;
        if (outputBobbyApproved)
        {
            // Only the count of P1 errors with full support decides approval; P1 findings that are
            // only partly detected, or P2 and P3 findings, do not block it.
            if (waiErrs[P1][FULL].getNumErrors() == 0)
                return BOBBY_APPROVED;
            return BOBBY_NOT_APPROVED;
        }
        return BOBBY_NOT_APPLICABLE;
    }

    /**
     * Gets the number of errors at a particular priority and support level.
     * @param pnum    the priority number (P1, P2, P3, or BROWSER)
     * @param supportMin    the support level (when using multiple dimensions, this should be the lowest support level, e.g., FULL vs. PARTIAL)
     * @param supportMax    the support level (when using multiple dimensions, this should be the highest level)
     * @return    the number of errors for this priority and support level
     * @see #getTotalNumErrs
     */
    public int getNumErrs(int pnum, int supportMin, int supportMax)
    {
        // The loop runs from the smaller support index to the larger one, so the order of the two
        // arguments does not matter: (P2, PARTIAL, FULL) adds the counts of waiErrs[P2][0] and
        // waiErrs[P2][1]. For BROWSER, both support arguments are ignored and only the browser
        // list is counted.
        int sum = 0;
        // Must come before the loop, because BROWSER is 3 and waiErrs has only rows 0 to 2.
        if (pnum == BROWSER)
            return browserErrs.getNumErrors();
        for (int i = Math.min(supportMin, supportMax); i <= Math.max(supportMin, supportMax); i++)
            sum += waiErrs[pnum][i].getNumErrors();
        return sum;
    }

    /**
     * Gets the total number of errors at a particular priority and support level.
     * @param pnum    the priority number (P1, P2, P3, or BROWSER)
     * @param supportMin    the support level (when using multiple dimensions, this should be the lowest support level, e.g., FULL vs. PARTIAL)
     * @param supportMax    the support level (when using multiple dimensions, this should be the highest level)
     * @return    the total number of errors for this priority and support level
     * @see #getNumErrs
     */
    public int getTotalNumErrs(int pnum, int supportMin, int supportMax)
    {
        // Works like getNumErrs, but sums getTotalNumErrors of each list in the range instead of
        // getNumErrors.
        int sum = 0;
        if (pnum == BROWSER)
            return browserErrs.getTotalNumErrors();
        for (int i = Math.min(supportMin, supportMax); i <= Math.max(supportMin, supportMax); i++)
            sum += waiErrs[pnum][i].getTotalNumErrors();
        return sum;
    }

    /**
     * Gets an errorList object at a particular priority and support level.
     * @param pnum    the priority number (P1, P2, P3, or BROWSER)
     * @param support    the support level (FULL, PARTIAL, NONE, or BROWSER)
     * @return    an errorList object
     * @see #getNumErrs
     */
    public errorList getErrs(int pnum, int support)
    {
        // Returns null when pnum or support is outside the known ranges; BROWSER in either
        // argument selects the browser list, whatever the other argument is.
        errorList el = null;
        if (pnum == BROWSER || support == BROWSER)
            el = browserErrs;
        else if (pnum >= P1 && pnum <= P3)
            if (support >= FULL && support <= NONE)
                el = waiErrs[pnum][support];
        return el;
    }

    public errorList getAccessErrs()
    {
        // Returns only the P1 list with full support, the same list that getBobbyApproval tests.
        return waiErrs[P1][FULL];
    }

    public errorList getBrowserErrs()
    {
        return browserErrs;
    }

    public downloadTime getDownloadTime()
    {
        return dt;
    }

    public browserSet getBrowserSet()
    {
        return bs;
    }

    public boolean framesExists()
    {
        return frames;
    }

    public boolean noframesExists()
    {
        return noframes;
    }

    /**
     * When requested, this sets up the structures to contain errors and allow errors to be displayed.
     * The actual display happens when the page is being parsed, but these must be set before parsing starts.
     * @param         out            the PrintWriter object to output results to
     * @param       requestURL    the URL of this request (i.e., where Bobby was invoked [needed to construct links to detail])
     * @param       bobbyHome    the relative URL to the Bobby homepage
     */
    public void setDisplayAnnotatedPage(PrintWriter out, String requestURL, String bobbyHome, boolean outputBobbyApproved)
    {
        // Parsing writes the annotated page as it goes, so this has to run before run; the report
        // writer is created here with the same PrintWriter.
        displayAnnotatedPage = true;
        ann.init("ann");
        this.out = out;
        this.outputBobbyApproved = outputBobbyApproved;
        br = new BobbyReport(this, out, bobbyHome);
        // Empty strings rather than null, so that addError can append icon links with += before
        // BODY is seen.
        preBodyBuffer = new String();
        anchorBuffer = new String();
        this.requestURL = requestURL;
        if (requestURL != null)
        {
            int index = 0;
            // Drops the query string. For example, a requestURL of "abc?def" gives a requestURI of
            // "abc", and rerouteHREF appends its own query to that.
            if ((index = requestURL.indexOf('?')) != -1)
                requestURI = requestURL.substring(0, index);
            else
                requestURI = requestURL;
        }
    }

    public void setProgressListener(progressListener pl)
    {
        this.pl = pl;
    }

    public String getVersionInfo()
    {
        return versionInfo;
    }

    /**
     * Constructs a new Bobby object.
     * @param bs        a browserSet object with the browsers it should analyze compatibility problems against (if none, set a new browserSet with no entries in it)
     * @param versionInfo    the String defining the version info of the Bobby code that requested this Bobby object
     * @see browserSet
     */
    public Bobby(browserSet bs, String versionInfo)
    {
        // Starts every parse flag at false and every counter at zero, and creates empty
        // collections for images, links and maps.
        insideHead = false;
        insideTitle = false;
        headExists = false;
        frames = false;
        baseExists = false;
        insideAnchor = false;
        insideNamedAnchor = false;
        lookingForAnchorSeparator = false;
        anchorHasTitle = false;
        nestedTableLevel = 0;
        tablesInDocument = 0;
        bodyExists = false;
        insideBody = false;
        textOnlyLink = false;
        audioVideoFile = false;
        insideScript = false;
        insideObject = false;
        objectAltContent = new Stack();
        expectingNoScript = false;
        insideForm = false;
        tableMultiColumnText = 0;
        appletDescrip = false;
        insideApplet = false;
        usesStyleSheets = false;
        usesAbbrAcro = false;
        displayAnnotatedPage = false;
        out = null;
        this.versionInfo = versionInfo;
        images = new Vector(10, 10);
        objects = new Vector(3, 3);
        applets = new Vector(3, 3);
        frameLinks = new Hashtable(10);
        noframes = false;
        imagemaps = new Hashtable(10);
        imagemapRef = new Hashtable(10);
        links = new Hashtable(30);
        allLinks = new Stack();
        anchorBuffer = preBodyBuffer = null;
        // The browser list and all nine WAI lists are created here with headings from the resource
        // bundle.
        browserErrs = new errorList(bobRes.getString("headBrowComp"));
        waiErrs = new errorList[3][];
        // Resource keys are built from the row number plus one and the support name; for row P2
        // the keys are headP2Full, headP2Partial and headP2None.
        for (int pnums = P1; pnums <= P3; pnums++)
        {
            waiErrs[pnums] = new errorList[3];
            waiErrs[pnums][FULL] = new errorList(bobRes.getString("headP" + (pnums + 1) + "Full"));
            waiErrs[pnums][PARTIAL] = new errorList(bobRes.getString("headP" + (pnums + 1) + "Partial"));
            waiErrs[pnums][NONE] = new errorList(bobRes.getString("headP" + (pnums + 1) + "None"));
        }
        requestURI = requestURL = null;
        // Form tables stay null until an opening FORM tag creates them.
        formLabels = formIds = formControlsWithoutAccessKey = null;
        browserURLString = new StringBuffer(50);
        browserNames = new StringBuffer(50);
        this.bs = bs;
        // Each key of the browserSet is taken as a browser name. For browsers A and B,
        // browserNames ends as "A, B" and browserURLString as "A=on&B=on&", with each name
        // URL-encoded.
        Enumeration e = bs.keys();
        while (e.hasMoreElements())
        {
            String browser = (String) e.nextElement();
            if (browserNames.length() > 0)
                browserNames.append(", " + browser);
            else
                browserNames.append(browser);
            browserURLString.append(java.net.URLEncoder.encode(browser) + "=on&");
        }
        textOnlyString = null;
        hTables = new HTMLTables();
    }

    // Some static access methods useful for communicating what version of things we are running to outsiders
    public static guidelines getGuidelines()
    {
        // The guideline table is static, so every instance shares the same one.
        return gls;
    }
    /**
     * Read from the resource bundle, not from the loaded guideline file.
     */
    public static String getGLVersion()
    {
        return bobRes.getString("guidelineRevision");
    }
    public static String getGLVersionURL()
    {
        return bobRes.getString("guidelineRevisionURL");
    }
    public static String getVersion()
    {
        return bobRes.getString("version");
    }

    public String getBrowserNamesList()
    {
        // browserNames is stored on serialization, so it is normally set; the null check guards
        // objects whose value was never set.
        if (browserNames == null)
            return null;
        else
            return browserNames.toString();
    }

    public Hashtable getFrameLinks()
    {
        return frameLinks;
    }

    public void addError(String guidelineId, Lines lines)
    {
        // Reports a finding that needs no message arguments and no browser name.
        addError(guidelineId, lines, null, null);
    }

    public void addError(String guidelineId, Lines lines, Object args[])
    {
        // args fill the placeholders in the guideline title through MessageFormat.
        addError(guidelineId, lines, args, null);
    }

    public void addError(String guidelineId, Lines lines, Object args[], String browser)
    {
        // The lookup is filtered by this instance's browserSet; an unknown id only prints a notice
        // and adds nothing.
        guideline g = gls.get(bs, guidelineId);
        if (g == null)
            System.out.println(" --- g==null, id=\"" + guidelineId + "\" ---");
        if (g != null)
        {
            // Add this error to appropriate error list
            if (g.bobbyCategory.equalsIgnoreCase("none"))
            {
                System.out.println("Note: Guideline " + guidelineId + " has support of \"none\".  Ignoring.");
                return;
            }
            errorList el = null;
            if (g.bobbyCategory.equalsIgnoreCase("browser"))
                el = browserErrs;
            else
            {
                // Both indexes start at -1 so that a guideline with an unknown rating or category
                // falls back to browserErrs. For example, rating "p2" with category "tip" goes to
                // waiErrs[P2][PARTIAL], while rating "p2" with category "other" goes to
                // browserErrs.
                int pnum = -1;
                int supp = -1;
                // Only p1 is matched case-sensitively; p2 and p3 are matched in any case.
                if (g.WAIRating.equals("p1"))
                    pnum = P1;
                else if (g.WAIRating.equalsIgnoreCase("p2"))
                    pnum = P2;
                else if (g.WAIRating.equalsIgnoreCase("p3"))
                    pnum = P3;
                else
                    System.out.println("Problem: Guideline " + guidelineId + " is not a browser error and has no WAI rating.  (Treating as browser.)");
                if (g.bobbyCategory.equalsIgnoreCase("full"))
                    supp = FULL;
                else if (g.bobbyCategory.equalsIgnoreCase("recommendation") ||
                         g.bobbyCategory.equalsIgnoreCase("question") ||
                         g.bobbyCategory.equalsIgnoreCase("tip"))
                    supp = PARTIAL;
                else if (g.bobbyCategory.equalsIgnoreCase("bobbyplus") ||
                         g.bobbyCategory.equalsIgnoreCase("none"))
                    supp = NONE;
                if (pnum == -1 || supp == -1)
                    el = browserErrs;
                else
                    el = waiErrs[pnum][supp];
            }
            String title = "";
            // Without args the guideline title is used as it is; with args, each {n} placeholder
            // is replaced by args[n], so errInaccessibleLink gets the map name as {0} and the area
            // target as {1}.
            if (args == null)
                title = g.title;
            else
            {
                MessageFormat mf = new MessageFormat(g.title);
                title = mf.format(args);
            }
            // The formatted title is the key of the entry, so the same guideline with different
            // arguments creates separate entries.
            el.addError(title, g, lines, browser);
            // this is for the report
            if (displayAnnotatedPage && (el == waiErrs[P1][FULL] || el == waiErrs[P1][PARTIAL] || el == waiErrs[P1][NONE] || el == browserErrs))
            {
                String imgURL, imgALT;
                // The browser list gets the browser icon, P1 full support gets the access icon,
                // and P1 partial or no support gets the plus icon with the access ALT text.
                if (el == browserErrs)
                {
                    imgURL = br.getBrowserCompIconURL();
                    imgALT = br.getBrowserCompIconALT();
                }
                else
                {
                    if (el == waiErrs[P1][FULL])
                    {
                        imgURL = br.getAccessCompIconURL();
                        imgALT = br.getAccessCompIconALT();
                    }
                    else
                    {
                        imgURL = br.getBobbyPlusCompIconURL();
                        imgALT = br.getAccessCompIconALT();
                    }
                }
                // The anchor of the entry just added links the icon to its entry in the report at
                // requestURL.
                String anchor = el.getError(title).getAnchor();
                try
                {
                    // When requestURL is null, the string starts with "null#", which is not a
                    // valid URL; the exception is caught and no icon is written.
                    URL u = new URL(requestURL + "#" + anchor);
                    String s = "<A HREF=\"" + u + "\"><IMG SRC=\"" + imgURL + "\" ALT=\"" + imgALT + "\" BORDER=0></A>";
                    // Before BODY has been echoed, the link is held in anchorBuffer; run prints
                    // that buffer right after the BODY tag.
                    if (bodyExists)
                        out.print(s);
                    else
                        anchorBuffer += s;
                }
                catch (MalformedURLException e)
                {}
            }
        }
    }

    /**
     * Values returned by analyzeTag. CONTINUE lets run pass the tag to the browser checks; SKIP
     * echoes the tag but skips those checks; DONTOUTPUTTAG keeps the tag out of the annotated
     * output as well.
     */
    private static final int SKIP = 1;
    private static final int CONTINUE = 2;
    private static final int DONTOUTPUTTAG = 3;

    /**
     * Guideline ids passed to addError and looked up in the guideline table; the bracketed ids in
     * later comments refer to these values.
     */
    static final String errNoStyleSheets = "g1";
    static final String errNestHeadings = "g2";
    static final String errListStruct = "g3";
    static final String errBlink1 = "g4";
    static final String errBlink2 = "g5";
    static final String errAudioTransForVideo = "g6";
    static final String errAbbrTitle = "g8";
    static final String errNoImageAlt = "g9";
    static final String errButtonAlt = "g10";
    static final String errNoSSImageMap = "g11";
    static final String errLongdesc1 = "g12";
    static final String errLongdesc2 = "g13";
    static final String errInaccessibleLink = "g14";
    static final String errAsciiArt = "g17";
    static final String errColorContrast = "g18";
    static final String errNoScript = "g19";
    static final String errObjectAltContent = "g20";
    static final String errNoAppletAlt = "g21";
    static final String errAppletAccess = "g23";
    static final String errAudioTrans1 = "g24";
    static final String errQuotations = "g25";
    static final String errVideoAccess = "g26";
    static final String errVisualSoundNotification = "g27";
    static final String errAppletMoreAccessible = "g28";
    static final String errTableText = "g29";
    static final String errTableHeadingAbbrev = "g30";
    static final String errTableSummary = "g31";
    static final String errStyleSheetNoTables = "g32";
    static final String errCsp = "g33";
    static final String errClickThis = "g34";
    static final String errAnchorSeparator = "g35";
    static final String errLinkKeyShortcuts = "g36";
    static final String errNoFrames = "g37";
    static final String errFrameTitle = "g39";
    static final String errFrameDescrip = "g40";
    static final String errLabelNeeded = "g41";
    static final String errFormTabOrder = "g42";
    static final String errFormGroupControls = "g43";
    static final String errFormGroupSelections = "g44";
    static final String errFormKeyShortcuts = "g45";
    static final String errUsesKeyboard = "g54";
    static final String errLabelsFollowControl = "g55";
    static final String errLinearTextAlternative = "g58";
    static final String errAbsoluteWidth = "g104";
    static final String errMovement = "g106";
    static final String errFreezeScripts = "g107";
    static final String errDefaultPlaceHolders = "g109";
    static final String errDontChangeWindows = "g112";
    static final String errTableLabels = "g113";
    static final String errAccAltScripts = "g115";
    static final String errTextOnly = "g116";
    static final String errLangAttr = "g125";
    static final String errDynamicContentDescrip = "g204";
    static final String errNoAreaAlt = "g240";

    /**
     * Analyzes one tag, given the previous HTMLToken for context.
     */
    protected int analyzeTag(HTMLTag t, HTMLToken previousToken)
    {
        // The order of the checks matters: early returns for DOCTYPE, SCRIPT content, FRAMESET,
        // NOFRAMES, FRAME and BASE skip all later checks, and the collection of links and TARGET
        // errors happens before the script test, so it runs even for tags inside a script.
        String name = t.getName();
        boolean open = t.isOpen();
        if (name.equals("!DOCTYPE"))
            return SKIP; // don't look at within-doctype tags
        if (name.equals("HTML") && open)
        {
            // Only an opening HTML tag is checked for a LANG attribute.
            if (!t.containsAttribute("LANG")) // [g125]
                addError(errLangAttr, null);
        }
        if (name.equals("HEAD") && open)
        {
            insideHead = true;
            headExists = true;
        }
        // ---------------------------------------------------------
        // Check for use of TARGET attributes
        // [g112]
        if ((name.equals("A") || name.equals("AREA") || name.equals("BASE") || name.equals("FORM") || name.equals("LINK")) && t.containsAttribute("TARGET"))
            addError(errDontChangeWindows, t.getLines());
        // ---------------------------------------------------------
        // Collect all links of the page
        String hr = null;
        if (open && (name.equals("A") || name.equals("AREA")))
            hr = t.lookupAttribute("HREF");
        else if (open && name.equals("FRAME"))
            hr = t.lookupAttribute("SRC");
        // The check ignores case, so "MAILTO:x" is also skipped; targets that cannot be resolved
        // are dropped silently.
        if (hr != null && !hr.regionMatches(true, 0, "mailto:", 0, 7))
        {
            try
            {
                // Resolved against the current base, so a BASE tag earlier in the page changes
                // where later links point.
                URL uhref = new URL(base, hr);
                uhref = linkExtractor.cleanUpURL(uhref);
                allLinks.push(uhref);
            }
            catch (MalformedURLException e)
            {}
        }
        // Both the opening and the closing SCRIPT tag are kept out of the annotated output;
        // closing one arms the NOSCRIPT check for the next tag.
        if (name.equals("SCRIPT"))
        {
            if (open)
                insideScript = true;
            else
            {
                insideScript = false;
                expectingNoScript = true;
            }
            return DONTOUTPUTTAG;

        }
        else
        {
            // An inline STYLE attribute on any tag except SCRIPT counts as use of style sheets.
            if (t.lookupAttribute("STYLE") != null) // [g1]
                usesStyleSheets = true;
        }
        // Every tag inside a script is dropped from the output and from all later checks.
        if (insideScript)
            return DONTOUTPUTTAG;
        // ---------------------------------------------------------
        if (name.equals("FRAMESET"))
        {
            if (open)
                frames = true;
            // The echoed copy gets a name that is not a frame element, so the annotated page does
            // not build frames; frames still feeds the NOFRAMES check at the end of run.
            t.setTagName("UNUSEDFRAMESET");
            return SKIP;
        }
        // ---------------------------------------------------------
        if (expectingNoScript)
        {
            // Only the first tag after </SCRIPT> is checked; in the HEAD no error is raised, but
            // the flag is still cleared.
            if (!name.equals("NOSCRIPT"))
            {
                if (!insideHead)
                    addError(errNoScript, t.getLines()); // [g19]
            }
            expectingNoScript = false;
        }
        // ---------------------------------------------------------
        if (name.equals("NOFRAMES"))
        {
            if (open)
                noframes = true;
            // Renamed like FRAMESET; the content inside NOFRAMES is still analyzed, because only
            // this tag returns SKIP.
            t.setTagName("UNUSEDNOFRAMES");
            return SKIP;
        }
        // ---------------------------------------------------------
        if (name.equals("FRAME"))
        {
            if (open)
            {
                String orig = t.lookupAttribute("SRC");
                if (orig != null)
                {
                    try
                    {
                        // Each frame source gets a rerouted URL, keyed by its raw SRC value, and
                        // these are made available through getFrameLinks.
                        URL u = rerouteHREF(base, orig);
                        frameLinks.put(orig, u.toString());
                    }
                    catch (MalformedURLException e)
                    {}
                }
                if (!t.containsAttribute("TITLE")) // [g39]
                    addError(errFrameTitle, t.getLines());
                if (!t.containsAttribute("LONGDESC")) // [g40]
                    addError(errFrameDescrip, t.getLines());
            }
            // Closing FRAME tags are renamed too; the TITLE and LONGDESC checks apply only to
            // opening tags.
            t.setTagName("UNUSEDFRAME");
            return SKIP;
        }
        if (name.equals("BASE") && t.containsAttribute("HREF"))
        {
            try
            {
                // A BASE HREF must be absolute; a relative one throws, and base stays unchanged.
                base = new URL(t.lookupAttribute("HREF"));
            }
            catch (MalformedURLException e)
            {
                return CONTINUE;
            }
            baseExists = true;
            return CONTINUE;
        }

        // Check LINK for style sheets and for alternate aural, braille or tty versions of the page
        if (name.equals("LINK") && open)
        {
            String type = t.lookupAttribute("TYPE");
            // A linked style sheet counts only with a TYPE of text/css, an HREF and a known base;
            // its HREF is rewritten as an absolute URL so the annotated copy can still load it.
            if (type != null && base != null && t.containsAttribute("HREF") && type.equalsIgnoreCase("TEXT/CSS")) // [g1]
            {
                usesStyleSheets = true;
                try
                {
                    URL u = new URL(base, t.lookupAttribute("HREF"));
                    t.addAttribute("HREF", u.toString());
                }
                catch (MalformedURLException e)
                {}
            }
            if (t.containsAttribute("REL") && t.containsAttribute("MEDIA")) // [g116]
            {
                String rel = t.lookupAttribute("REL");
                String media = t.lookupAttribute("MEDIA");
                // An alternate version counts as text-only when MEDIA contains AURAL, BRAILLE or
                // TTY in any case; for example, "screen, braille" qualifies.
                if (rel != null && media != null && rel.equalsIgnoreCase("ALTERNATE"))
                {
                    media = media.toUpperCase();
                    if (media.indexOf("AURAL") != -1 || media.indexOf("BRAILLE") != -1 || media.indexOf("TTY") != -1)
                        textOnlyLink = true;
                }
            }
        }
        if (name.equals("TITLE"))
        {
            if (open)
                insideTitle = true;
            else
                insideTitle = false;
        }
        // ---------------------------------------------------------
        if (name.equals("HEAD") && !open)
        {
            insideHead = false;
            // ---------------------------------------------------------
            if (!baseExists)
            {
                if (displayAnnotatedPage && base != null)
                    out.println("<BASE HREF=\"" + base + "\">");
                baseExists = true;
            }
        }
        // ---------------------------------------------------------
        // Check for HREF of <AREA> -- add URL to client-side mapping entry
        if (name.equals("AREA") && open)
        {
            // AREA targets are only recorded inside a named MAP; u1, the absolute target, goes
            // into the map list, while the tag's HREF is rewritten to the rerouted u2.
            if (currentCSMap != null)
            {
                try
                {
                    URL u1 = new URL(base, t.lookupAttribute("HREF"));
                    URL u2 = rerouteHREF(base, t.lookupAttribute("HREF"));
                    if (u1 != null)
                        currentCSMap.addElement(u1.toString());
                    if (u2 != null)
                        t.addAttribute("HREF", u2.toString());
                    // The extension comes from the resolved file path; an audio extension such as
                    // WAV adds [g24], a video extension such as MPG adds [g26] and [g6].
                    String ext = utility.getExtension(u1.getFile());
                    if (ext != null)
                    {
                        ext = ext.toUpperCase();
                        if (audioMimeTypes.containsKey(ext))
                            addError(errAudioTrans1, t.getLines());
                        else if (videoMimeTypes.containsKey(ext))
                        {
                            addError(errVideoAccess, t.getLines());
                            addError(errAudioTransForVideo, t.getLines());
                        }
                    }
                }
                catch (MalformedURLException e)
                {}
            }
            // The ALT check runs for every opening AREA, whether or not it is inside a named MAP.
            if (!t.containsAttribute("ALT")) // [g240]
                addError(errNoAreaAlt, t.getLines());
        }
        // [g1]
        if (name.equals("STYLE"))
            usesStyleSheets = true;
        // ---------------------------------------------------------
        if (lookingForAnchorSeparator || insideObject || insideApplet)
        {
            if (!name.equals("A") && (name.equals("APPLET") || name.equals("EMBED") ||
                                      name.equals("HR") || name.equals("IMG") ||
                                      name.equals("INPUT") || name.equals("LI") ||
                                      name.equals("OPTION") || name.equals("TEXTAREA") ||
                                      name.equals("OBJECT") || name.equals("BUTTON")))
            {
                lookingForAnchorSeparator = false;
                if (!name.equals("APPLET"))
                    appletDescrip = true;
                if (!name.equals("OBJECT") && !objectAltContent.isEmpty())
                {
                    objectAltContent.pop();
                    objectAltContent.push(Boolean.TRUE);
                }
            }
        }
        // Check for "width=" with an absolute (non-percentage) size argument
        // [g104]
        if ((name.equals("HR") || name.equals("IFRAME") || name.equals("TABLE") ||
             name.equals("COL") || name.equals("COLGRP") || name.equals("TH") ||
             name.equals("TD")) && t.containsAttribute("WIDTH") &&
            t.getAttributeVal("WIDTH").indexOf("%") == -1)
            addError(errAbsoluteWidth, t.getLines());
        // ---------------------------------------------------------
        // Check for text-only hyperlinks
        // Check for audio/video hyperlinks
        // Check for "A" tags
        if (name.equals("A"))
        {
            if (open)
            {
                // A named anchor is only recorded as a link target and then returns, so it skips
                // the separator, media and ACCESSKEY checks.
                if (t.containsAttribute("NAME"))
                {
                    String s = t.lookupAttribute("NAME");
                    if (s != null)
                        links.put(s, new Boolean(true));
                    insideNamedAnchor = true;
                    return CONTINUE;
                }
                else
                {
                    insideNamedAnchor = false;
                    insideAnchor = open;
                    if (t.containsAttribute("TITLE"))
                        anchorHasTitle = true;
                    // Only outside tables, because at table depth greater than zero the cells
                    // already separate the links.
                    if (lookingForAnchorSeparator && nestedTableLevel == 0) // [g35]
                    {
                        addError(errAnchorSeparator, t.getLines());
                        lookingForAnchorSeparator = false;
                    }
                    String href = t.lookupAttribute("HREF");
                    if (href != null)
                    {
                        // Empty and mailto HREFs return before the ACCESSKEY check as well as
                        // before rerouting.
                        if (href.length() == 0 || href.regionMatches(true, 0, "mailto:", 0, 7))
                            return CONTINUE;
                        else
                        {
                            URL u1;
                            try
                            {
                                u1 = new URL(base, href);
                            }
                            catch (MalformedURLException e)
                            {
                                return CONTINUE;
                            }
                            String ext = utility.getExtension(u1.getFile());
                            if (ext != null)
                            {
                                ext = ext.toUpperCase();
                                if (audioMimeTypes.containsKey(ext)) // [g24]
                                    addError(errAudioTrans1, t.getLines());
                                else if (videoMimeTypes.containsKey(ext)) // [g26][g6]
                                {
                                    addError(errVideoAccess, t.getLines());
                                    addError(errAudioTransForVideo, t.getLines());
                                }
                            }
                            // The absolute target is stored before rerouting, so
                            // analyzeWholeDocument compares it with the absolute AREA targets and
                            // not with rerouted URLs.
                            links.put(u1.toString(), new Boolean(true));
                            try
                            {
                                URL u2;
                                // In-page links such as "#top" are resolved against the original
                                // page URL, so a BASE tag pointing somewhere else cannot send them
                                // off the page.
                                if (href.length() > 0 && href.charAt(0) == '#')
                                    u2 = rerouteHREF(originalURL, href); // link to internal anchor; resolve against the original page URL
                                else
                                    u2 = rerouteHREF(base, href);
                                t.addAttribute("HREF", u2.toString());
                            }
                            catch (MalformedURLException e)
                            {
                                return CONTINUE;
                            }
                        }
                    }
                    // Reached only for anchors without an HREF, or whose HREF was resolved and
                    // rerouted without error.
                    if (!t.containsAttribute("ACCESSKEY")) // [g36]
                        addError(errLinkKeyShortcuts, t.getLines());
                }
            }
            else
            // !open
            {
                // Closing a link that was not a named anchor starts the search for the separator
                // that must come before the next link.
                anchorHasTitle = false;
                if (insideNamedAnchor)
                    insideNamedAnchor = false;
                else
                {
                    lookingForAnchorSeparator = true;
                    insideAnchor = false;
                }
            }
        }
        if (open && name.equals("FONT"))
        {
            if (t.containsAttribute("COLOR"))
            {
                // These findings carry no line information, so they name the guideline but no
                // place in the page.
                addError(errColorContrast, null);
            }
        }
        if (open && (name.equals("H1") || name.equals("H2") || name.equals("H3") ||
                     name.equals("H4") || name.equals("H5") || name.equals("H6")))
            addError(errNestHeadings, null);
        if (open && (name.equals("OL") || name.equals("LI") || name.equals("UL") ||
                     name.equals("DL") || name.equals("DD") || name.equals("DT")))
            addError(errListStruct, null);
        if (name.equals("OBJECT"))
            if (open)
            {
                // Each opening OBJECT pushes Boolean.FALSE; later code replaces the top with
                // Boolean.TRUE once alternative content appears.
                objectAltContent.push(Boolean.FALSE);
                insideObject = true;
            }
            else if (!objectAltContent.isEmpty())
            // !open, closing an OBJECT that was opened
            {
                // The stack only ever holds the constants Boolean.TRUE and Boolean.FALSE, so the
                // identity test is enough. A closing OBJECT with no matching open tag is ignored,
                // because the stack is then empty.
                if (objectAltContent.pop() != Boolean.TRUE) // [g20]
                    addError(errObjectAltContent, t.getLines());
                if (objectAltContent.isEmpty())
                    insideObject = false;
            }
        // ---------------------------------------------------------
        // See if this meta is of the "auto-refresh" equiv type with a non-zero delay [g33]
        if (name.equals("META") && t.containsAttribute("HTTP-EQUIV"))
        {
            String equiv = t.lookupAttribute("HTTP-EQUIV");
            if (equiv != null && equiv.equalsIgnoreCase("REFRESH"))
            {
                String content = t.lookupAttribute("CONTENT");
                // Discard so that it won't be repeated during output
                t.removeAttribute("HTTP-EQUIV");
                if (content != null && content.length() > 0)
                {
                    // Only the delay before the first ';' is parsed. For example, "5;URL=x" gives
                    // 5 and adds [g33], "0" adds nothing, and text that is not a number (including
                    // ";x", whose ';' is at index 0) fails to parse and adds [g33].
                    int index = content.indexOf(';');
                    if (index > 0)
                        content = content.substring(0, index);
                    try
                    {
                        int n = Integer.parseInt(content);
                        if (n != 0)
                            addError(errCsp, t.getLines());
                    }
                    catch (NumberFormatException e)
                    {
                        addError(errCsp, t.getLines());
                    }
                }
            }
        }
        if (name.equals("TABLE"))
        {
            // The linear text alternative finding is raised for both opening and closing TABLE
            // tags, before the open test.
            addError(errLinearTextAlternative, t.getLines());
            if (t.isOpen()) // Check for uses of "summary" attribute and recommend one if its missing
            {
                addError(errTableLabels, t.getLines()); // table labels
                addError(errStyleSheetNoTables, t.getLines()); // style sheets not used for alignment
                // Must be kept in step with the decrement on the closing tag; the adjacent-links
                // check depends on depth zero.
                nestedTableLevel++;
                if (!t.containsAttribute("SUMMARY")) // [g31]
                    addError(errTableSummary, t.getLines());
                return CONTINUE;
            }
            else
            {
                nestedTableLevel--;
                return CONTINUE;
            }
        }
        // [g30]
        if (open && name.equals("TH"))
        {
            if (t.containsAttribute("ABBR"))
                usesAbbrAcro = true;
            else
                addError(errTableHeadingAbbrev, t.getLines());
        }
        // Blinking text check
        if (open && name.equals("BLINK"))
        {
            addError(errBlink1, t.getLines());
            return CONTINUE;
        }
        // Detect scrolling text
        if (open && name.equals("MARQUEE"))
        {
            addError(errBlink2, t.getLines());
            return CONTINUE;
        }
        // ---------------------------------------------------------
        if (name.equals("BODY"))
        {
            // A page with no HEAD still gets a BASE, wrapped in a HEAD of its own, before its BODY
            // is echoed.
            if (!headExists && displayAnnotatedPage && base != null)
                out.println("<HEAD><BASE HREF=\"" + base + "\"></HEAD>");
            if (t.containsAttribute("TEXT") || t.containsAttribute("VLINK") || t.containsAttribute("ALINK") || t.containsAttribute("BGCOLOR") || t.containsAttribute("BACKGROUND") || t.containsAttribute("LINK"))
                addError(errColorContrast, null);
        }
        // Check images for animated GIFs, ALT text, server-side image maps without USEMAP,
        // client-side image map references and LONGDESC
        if (name.equals("IMG") && open)
        {
            String src = t.lookupAttribute("SRC");
            if (src != null)
            {
                // The raw SRC value is stored for the download time calculation, and any GIF
                // extension is flagged because the image may be animated.
                images.addElement(src);
                String ext = utility.getExtension(src);
                if (ext != null && ext.toUpperCase().equals("GIF"))
                    addError(errMovement, t.getLines());
            }
            String alt = t.lookupAttribute("ALT");
            if (alt == null)
                addError(errNoImageAlt, t.getLines());
            else
            {
                alt = alt.toUpperCase();
                // An image link whose ALT text contains "TEXT" in any case counts as a link to a
                // text-only version.
                if (insideAnchor && (alt.indexOf("TEXT") != -1))
                    textOnlyLink = true;
            }
            if (!t.containsAttribute("USEMAP") && t.containsAttribute("ISMAP"))
                addError(errNoSSImageMap, t.getLines());
            String usemap = t.lookupAttribute("USEMAP");
            if (usemap != null)
            {
                String mapName = usemap;
                // A USEMAP of "#nav" is recorded under "nav", which matches the NAME given on MAP.
                if (mapName.length() > 0 && mapName.charAt(0) == '#')
                    mapName = mapName.substring(1);
                Vector v = (Vector) imagemapRef.get(mapName);
                if (v == null)
                {
                    v = new Vector(3, 3);
                    imagemapRef.put(mapName, v);
                }
                v.addElement(t);
            }
            if (!t.containsAttribute("LONGDESC"))
                addError(errLongdesc1, t.getLines());
            // [g13] is raised for every opening IMG, whether LONGDESC is present or not.
            addError(errLongdesc2, t.getLines());
            return CONTINUE;
        }
        // ---------------------------------------------------------
        //
        if (name.equals("FORM"))
        {
            if (open)
            {
                // Opening a form replaces the three tables with new empty ones, so each form is
                // checked on its own.
                insideForm = true;
                formLabels = new Hashtable();
                formIds = new Hashtable();
                formControlsWithoutAccessKey = new Hashtable();
                addError(errFormGroupControls, t.getLines());
            }
            else
            {
                // At </FORM>, every control ID with no LABEL FOR pointing at it gets [g41], with
                // the control's tag name as the message argument. Both tables use upper-case keys,
                // so the match ignores case.
                if (formIds != null && formLabels != null)
                {
                    Enumeration e = formIds.keys();
                    while (e.hasMoreElements())
                    {
                        String id = (String) e.nextElement();
                        HTMLTag t2 = (HTMLTag) formIds.get(id);
                        if (!formLabels.containsKey(id.toUpperCase()))
                        {
                            Object args[] =
                            {
                                t2.getName()
                            }
                            ;
                            addError(errLabelNeeded, t2.getLines(), args);
                        }
                    }
                }
                // Each control without its own ACCESSKEY is cleared only if its label is marked
                // Boolean.TRUE, which means the LABEL itself had an ACCESSKEY. If there is no such
                // label, or the label has none, [g45] is added.
                if (formControlsWithoutAccessKey != null && formLabels != null)
                {
                    Enumeration e = formControlsWithoutAccessKey.keys();
                    while (e.hasMoreElements())
                    {
                        String id = (String) e.nextElement();
                        HTMLTag t2 = (HTMLTag) formControlsWithoutAccessKey.get(id);
                        Boolean b = (Boolean) formLabels.get(id.toUpperCase());
                        if ((b == null) || b.equals(Boolean.FALSE))
                            addError(errFormKeyShortcuts, t2.getLines());
                    }
                }
                insideForm = false;
                // Dropping the tables ends form tracking until the next opening FORM.
                formLabels = formIds = formControlsWithoutAccessKey = null;
            }
        }
        // ///////////////////////////////////////////////////////////////
        // <LABEL> checks are needed for <SELECT>, <INPUT>, <TEXTAREA>
        // ///////////////////////////////////////////////////////////////
        if (name.equals("LABEL"))
        {
            // Raised for every LABEL tag, whether open or closing, and whether or not it is inside
            // a form.
            addError(errLabelsFollowControl, t.getLines());
            if (formLabels != null)
            {
                if (t.containsAttribute("FOR"))
                {
                    String s = t.lookupAttribute("FOR");
                    if (s != null)
                    {
                        s = s.toUpperCase();
                        if (t.containsAttribute("ACCESSKEY"))
                            formLabels.put(s, Boolean.TRUE);
                        else
                            formLabels.put(s, Boolean.FALSE);
                    }
                }
            }
        }
        if (open && name.equals("INPUT"))
        {
            // An INPUT without TYPE gets none of these checks, yet it still returns CONTINUE
            // below.
            String type = t.lookupAttribute("TYPE");
            if (type != null)
            {
                if (type.equalsIgnoreCase("IMAGE") && t.containsAttribute("SRC"))
                {
                    images.addElement(t.lookupAttribute("SRC"));
                    String ext = utility.getExtension(t.lookupAttribute("SRC"));
                    if (ext != null && ext.toUpperCase().equals("GIF"))
                        addError(errMovement, t.getLines());
                    if (!t.containsAttribute("ALT"))
                        addError(errButtonAlt, t.getLines());
                }
                else if (type.equalsIgnoreCase("TEXT"))
                {
                    controlsNeedLabels(t);
                    controlsNeedAccessKey(t);
                }
                else if (type.equalsIgnoreCase("PASSWORD"))
                {
                    controlsNeedLabels(t);
                    controlsNeedAccessKey(t);
                }
                else if (type.equalsIgnoreCase("SUBMIT"))
                {}
                else if (type.equalsIgnoreCase("RESET"))
                {}
                else if (type.equalsIgnoreCase("RADIO"))
                {
                    controlsNeedLabels(t);
                    controlsNeedAccessKey(t);
                }
                else if (type.equalsIgnoreCase("CHECKBOX"))
                {
                    controlsNeedLabels(t);
                    controlsNeedAccessKey(t);
                }
                else if (type.equalsIgnoreCase("FILE"))
                {
                    controlsNeedLabels(t);
                    controlsNeedAccessKey(t);
                }
                // Every visible input type, including SUBMIT, RESET and IMAGE, gets the
                // label-position, placeholder and tab-order checks.
                if (!type.equalsIgnoreCase("HIDDEN"))
                {
                    addError(errLabelsFollowControl, t.getLines());
                    addError(errDefaultPlaceHolders, t.getLines());
                    if (!t.containsAttribute("TABINDEX"))
                        addError(errFormTabOrder, t.getLines());
                }
            }
            // Returning here means INPUT never reaches the later object, applet and map checks.
            return CONTINUE;
        }
        if (name.equals("BUTTON") && open)
            if (!t.containsAttribute("TABINDEX"))
                addError(errFormTabOrder, t.getLines());
        // Checkboxes, radio buttons, selects & listboxes will probably not announce association
        // with a label unless the control is "near" the label, and in the case of lists and checkboxes,
        // probably not unless the label is the NEXT element (with perhaps appropriate whitespace).
        // The WAI recommendation thus probably makes sense.
        if (name.equals("SELECT"))
        {
            // The label-position finding is raised for both the opening and the closing SELECT
            // tag; the other checks apply only to the opening one.
            addError(errLabelsFollowControl, t.getLines());
            if (open)
            {
                controlsNeedLabels(t);
                controlsNeedAccessKey(t);
                if (!t.containsAttribute("TABINDEX"))
                    addError(errFormTabOrder, t.getLines());
                addError(errFormGroupSelections, t.getLines());
            }
        }
        //
        if (name.equals("TEXTAREA"))
        {
            addError(errLabelsFollowControl, t.getLines());
            addError(errDefaultPlaceHolders, t.getLines());
            if (open)
            {
                controlsNeedLabels(t);
                controlsNeedAccessKey(t);
                if (!t.containsAttribute("TABINDEX"))
                    addError(errFormTabOrder, t.getLines());
            }
        }
        // Check embedded audio and video files [g24][g27][g26][g6]
        if (open && name.equals("EMBED"))
        {
            // The extension of the resolved SRC decides the media checks; an audio file that also
            // has AUTOSTART adds the sound notification finding.
            String src = t.lookupAttribute("SRC");
            if (src != null)
            {
                try
                {
                    URL u = new URL(base, src);
                    String ext = utility.getExtension(u.getFile());
                    if (ext != null)
                    {
                        ext = ext.toUpperCase();
                        if (audioMimeTypes.containsKey(ext)) // [g24]
                        {
                            addError(errAudioTrans1, t.getLines());
                            if (t.containsAttribute("AUTOSTART"))
                                addError(errVisualSoundNotification, t.getLines());
                        }
                        else if (videoMimeTypes.containsKey(ext)) // [g26][g6]
                        {
                            addError(errVideoAccess, t.getLines());
                            addError(errAudioTransForVideo, t.getLines());
                        }
                    }
                }
                catch (MalformedURLException e)
                {}
            }
        }
        // Background sounds [g27]
        if (open && name.equals("BGSOUND"))
            addError(errVisualSoundNotification, t.getLines());
        // Objects, applets and scripts [g54][g106][g107][g115]
        if (name.equals("OBJECT") || name.equals("APPLET") || name.equals("SCRIPT"))
        {
            addError(errUsesKeyboard, t.getLines());
            addError(errMovement, t.getLines());
            addError(errFreezeScripts, t.getLines());
            addError(errAccAltScripts, t.getLines());
        }
        //
        if (name.equals("OBJECT"))
        {
            // With a CODEBASE, SRC is resolved against it and a bad CODEBASE skips the entry;
            // without one, the raw SRC, which may be null, is stored.
            if (t.containsAttribute("CODEBASE"))
            {
                try
                {
                    URL codebase = new URL(t.lookupAttribute("CODEBASE"));
                    URL u = new URL(codebase, t.lookupAttribute("SRC"));
                    objects.addElement(u.toString());
                }
                catch (MalformedURLException e)
                {}
            }
            else
                objects.addElement(t.lookupAttribute("SRC"));
            String data = t.lookupAttribute("DATA");
            String type = t.lookupAttribute("TYPE");
            // The MIME type in TYPE decides first. An audio type adds [g24] and [g27], a video
            // type adds only [g26]. The extension of DATA is checked only when TYPE names neither.
            if (data != null)
            {
                if (type != null && type.startsWith("audio"))
                {
                    addError(errAudioTrans1, t.getLines());
                    addError(errVisualSoundNotification, t.getLines());
                }
                else if (type != null && type.startsWith("video"))
                    addError(errVideoAccess, t.getLines());
                else
                {
                    try
                    {
                        URL u = new URL(base, data);

                        String ext = utility.getExtension(u.getFile());
                        if (ext != null)
                        {
                            ext = ext.toUpperCase();
                            if (audioMimeTypes.containsKey(ext)) // [g24][g27]
                            {
                                addError(errAudioTrans1, t.getLines());
                                addError(errVisualSoundNotification, t.getLines());
                            }
                            else if (videoMimeTypes.containsKey(ext)) // [g26][g6]
                            {
                                addError(errVideoAccess, t.getLines());
                                addError(errAudioTransForVideo, t.getLines());
                            }
                        }
                    }
                    catch (MalformedURLException e)
                    {}
                }
            }
            return CONTINUE;
        }
        if (name.equals("APPLET"))
        {
            // Both applet findings are raised for opening and closing tags alike.
            addError(errAppletAccess, t.getLines());
            addError(errAppletMoreAccessible, t.getLines());
            if (open)
            {
                if (t.containsAttribute("SRC"))
                {
                    if (t.containsAttribute("CODEBASE"))
                    {
                        try
                        {
                            URL codebase = new URL(t.lookupAttribute("CODEBASE"));
                            URL u = new URL(codebase, t.lookupAttribute("SRC"));
                            applets.addElement(u.toString());
                        }
                        catch (MalformedURLException e)
                        {}
                    }
                    else
                        applets.addElement(t.lookupAttribute("SRC"));
                }
                // ALT is required on the opening APPLET; description is then reset and tracked
                // until the closing tag.
                if (!t.containsAttribute("ALT") && open) // [g21]
                    addError(errNoAppletAlt, t.getLines());
                insideApplet = true;
                appletDescrip = false;
                return CONTINUE;
            }
            else
                insideApplet = false;
        }
        //
        if (name.equals("MAP"))
        {
            if (open)
            {
                // Only a named MAP starts a new target list, registered under its NAME; an unnamed
                // MAP outside any other map leaves currentCSMap null, so its AREA targets are not
                // recorded.
                if (t.containsAttribute("NAME"))
                    currentCSMap = new Vector(10);
                if (currentCSMap != null)
                {
                    String mapName = t.lookupAttribute("NAME");
                    if (mapName != null)
                        imagemaps.put(mapName, currentCSMap);
                }
            }
            else
                currentCSMap = null;
            return CONTINUE;
        }
        // Use of any of these elements clears the end-of-document [g8] finding.
        if (name.equals("ABBR") || name.equals("ACRO") || name.equals("ACRONYM"))
            usesAbbrAcro = true;
        return CONTINUE;
    }

    private void controlsNeedLabels(HTMLTag t)
    {
        // A control with an ID is saved for the label check at </FORM>; a control without one
        // cannot be the target of LABEL FOR, so [g41] is raised at once, with its tag name as the
        // argument.
        if (t.containsAttribute("ID"))
        {
            String s = t.lookupAttribute("ID");
            if (formIds != null)
                if (s != null)
                    formIds.put(s.toUpperCase(), t);
        }
        else
        {
            Object args[] =
            {
                t.getName()
            }
            ;
            addError(errLabelNeeded, t.getLines(), args);
        }
    }

    private void controlsNeedAccessKey(HTMLTag t)
    {
        // With an ID, the decision waits until </FORM>, since a LABEL with ACCESSKEY may still
        // cover the control; without an ID, [g45] is raised at once. Outside a form, a control
        // with an ID gets neither record nor finding.
        if (!t.containsAttribute("ACCESSKEY"))
        {
            String s = t.lookupAttribute("ID");
            if (s != null)
            {
                if (formControlsWithoutAccessKey != null)
                    formControlsWithoutAccessKey.put(s.toUpperCase(), t);
            }
            else
                addError(errFormKeyShortcuts, t.getLines());
        }
    }

    /**
     * Analyzes text, given the previous HTMLToken for context.
     */
    protected void analyzeText(HTMLText text, HTMLToken previousToken)
    {
        // The text is upper-cased and trimmed, so the link-wording checks ignore case and
        // surrounding whitespace: " Click Here " matches "CLICK HERE".
        String contents = text.toString().toUpperCase();
        contents = contents.trim();
        // ---------------------------------------------------------
        if (insideAnchor)
        {
            // Only link text that is exactly one of these phrases is flagged; longer text such as
            // "click here for details" is not.
            if (contents.equals("THIS") || contents.equals("HERE") ||
                contents.equals("CLICK") || contents.equals("CLICK HERE") ||
                contents.equals("CLICK THIS"))
                addError(errClickThis, text.getLines());
            if (contents.indexOf("TEXT") != -1)
                textOnlyLink = true;
        }
        if (audioVideoFile)
        {
            audioVideoFile = false;
        }
        //
        boolean textFound = false;
        // textFound is true as soon as one character is not whitespace; text made only of
        // whitespace does not count as content for the separator, object or applet checks.
        for (int i = 0; i < contents.length(); i++)
            if (!Character.isWhitespace(contents.charAt(i)))
            {
                textFound = true;
                break;
            }
        // Text separates adjacent links
        if (textFound && lookingForAnchorSeparator)
            lookingForAnchorSeparator = false;
        // Text inside an OBJECT is alternative content
        if (textFound && insideObject && !objectAltContent.isEmpty())
        {
            objectAltContent.pop();
            objectAltContent.push(Boolean.TRUE);
        }
        // Text inside an APPLET is a description
        if (textFound && insideApplet)
            appletDescrip = true;
        // Collect the page title
        if (insideTitle)
        {
            // A title split over several text tokens is joined with single spaces; run later puts
            // this collected value in place of the first title text.
            if (title == null)
                title = text.toString();
            else
                title += " " + text.toString();
        }
    }

    /**
     * Does any analysis involving checking over the whole document, like client-side image map checking.
     * This is called by run() after all tokens are analyzed.
     */
    protected void analyzeWholeDocument()
    {
        // ---------------------------------------------------------
        // Run checks for client-side imagemaps [g14]
        Enumeration e = imagemapRef.keys();
        // Only maps that an IMG refers to and that are defined in the page are checked. Each AREA
        // target that no link in the page points to gets [g14], with the map name and the target
        // as message arguments. For example, map "nav" with an area at page X and no A HREF to X
        // adds one finding.
        while (e.hasMoreElements())
        {
            String mapName = (String) e.nextElement();
            if (mapName != null)
                if (imagemaps.containsKey(mapName))
                {
                    Vector v = (Vector) imagemaps.get(mapName);
                    for (int i = 0; i < v.size(); i++)
                    {
                        String key = (String) v.elementAt(i);
                        if (!links.containsKey(key))
                        {
                            Object args[] =
                            {
                                mapName, key
                            }
                            ;
                            addError(errInaccessibleLink, null, args);
                        }
                    }
                }
        }
    }

    /**
     * Runs Bobby on a stream.
     * @param u            the URL this stream came from (used for resolving links)
     * @param  is        the Reader that supplies the HTML to be processed
     * @param  calcDownloadTime    do we want to compute download times w/ dt object?
     * @param  textOnlyOutput     do we want to compute a text-only version of the page?
     */
    public void run(URL u, Reader is, boolean calcDownloadTime, boolean textOnlyOutput) throws IOException
    {
        // Wraps the reader so that its input is stored; after parsing, the download time
        // calculation reads the page from this stored copy.
        HTMLToken previousToken = null;
        StoredInputReader sis = new StoredInputReader(is); // input is stored so the download time can be computed from it afterwards
        StringWriter sw = null;
        PrintWriter pw = null;
        textOnlyPreview top = null;
        // The text-only preview writes into a StringWriter whose content becomes textOnlyString
        // once parsing has ended.
        if (textOnlyOutput)
        {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            top = new textOnlyPreview(pw);
        }
        HTMLParser hp = new HTMLParser(sis);
        url = u;
        // Both start as the page URL; a BASE tag may later change base but never originalURL.
        base = originalURL = u;
        date = new Date();
        while (true)
        {
            HTMLToken token = hp.next();
            if (pl != null)
                pl.progressUpdate(hp.getCharsRead());
            // The preview gets every token, including the final null, before the end-of-input
            // test.
            if (textOnlyOutput)
                top.processToken(token);
            if (token == null)
            {
                break;
            }
            if (!hTables.run(token))
                tableMultiColumnText++;
            if (token instanceof HTMLText)
            {
                HTMLText text = (HTMLText) token;
                analyzeText(text, previousToken);
                // The text right after an opening TITLE is echoed as the title collected so far,
                // keeping the line information of the original token.
                if (previousToken instanceof HTMLTag)
                {
                    if (((HTMLTag) previousToken).getName().equals("TITLE") && ((HTMLTag) previousToken).isOpen())
                    {
                        // replace the title text by the title collected so far
                        Lines l = text.getLines();
                        text = new HTMLText(title);
                        text.setLines(l);
                    }
                }
                if (displayAnnotatedPage)
                    out.print(text.toString());
                // Clones are stored so that later changes to a token by analyzeTag or the output
                // step do not change the previous-token context.
                previousToken = (HTMLToken) text.clone();
            }
            else if (token instanceof HTMLTag)
            {
                HTMLTag tag = (HTMLTag) token;
                int status = analyzeTag(tag, previousToken);
                // Only tags that returned CONTINUE reach the browser checks, and only when at
                // least one browser is selected.
                if (status == CONTINUE)
                    if (bs.size() > 0)
                        bs.check(tag, this);
                if (displayAnnotatedPage && status != DONTOUTPUTTAG)
                {
                    // The closing BODY and HTML tags are held back, because the report and the
                    // closing markup are printed after the loop.
                    if (tag.getName().equals("BODY") && tag.isClose())
                    {}
                    else if (tag.getName().equals("HTML") && tag.isClose())
                    {}
                    else
                    {
                        // Strip event handlers
                        Enumeration e = tag.getAttributes();
                        // Attributes whose name starts with "on" in any case, such as ONCLICK, are
                        // removed before the tag is echoed, so the annotated copy runs none of the
                        // page's event handlers.
                        while (e.hasMoreElements())
                        {
                            String att = (String) e.nextElement();
                            if (att.regionMatches(true, 0, "ON", 0, 2))
                                tag.removeAttribute(att);
                        }
                        out.print(tag.toString());
                    }
                }
                // this checks for the <BODY> tag to figure out where to put the error report
                if (displayAnnotatedPage && tag.getName().equals("BODY") && tag.isOpen() && !bodyExists)
                {
                    br.outputHeading(true);
                    out.println(anchorBuffer);
                    anchorBuffer = preBodyBuffer = null;
                    bodyExists = true;
                }
                // It is important that this tag now be a pointer to a distinct tag, hence the clone
                previousToken = (HTMLToken) tag.clone();
            }
            else if (token instanceof HTMLComment)
            {
                if (displayAnnotatedPage)
                    out.print(((HTMLComment) token).toString());
            }
            else if (token instanceof HTMLEntity)
            {
                // An entity counts as content: it ends the separator search, marks applet
                // description found and marks the innermost OBJECT as having alternative content.
                lookingForAnchorSeparator = false;
                appletDescrip = true;
                if (!objectAltContent.isEmpty())
                {
                    objectAltContent.pop();
                    objectAltContent.push(Boolean.TRUE);
                }
                if (displayAnnotatedPage)
                    out.print(((HTMLEntity) token).toString());
            }
        }
        // These two findings are raised once per page, whatever the page holds.
        addError(errQuotations, null); // quotations
        addError(errDynamicContentDescrip, null); // dynamic content descriptions
        // Uses the total P1 full-support count collected so far. [g116] is added only when that
        // count is above zero and no text-only alternative was found, and it is added before the
        // whole-document checks.
        if (waiErrs[P1][FULL].getTotalNumErrors() > 0 && !textOnlyLink) // [g116]
            addError(errTextOnly, null);
        if (textOnlyOutput)
        {
            textOnlyString = sw.toString();
            sw.close();
        }
        // Must run after parsing, because a map may be defined after the images that use it and
        // links may come after the map.
        analyzeWholeDocument();
        // ---------------------------------------------------------
        if (!usesAbbrAcro)
            addError(errAbbrTitle, null);
        if (usesStyleSheets)
            addError(errNoStyleSheets, null);
        // Requires a FRAMESET without any NOFRAMES anywhere in the page.
        if (frames && !noframes)
            addError(errNoFrames, null);
        // ---------------------------------------------------------
        if (calcDownloadTime)
        {
            // Times are computed for the stored page first and then for the image, applet and
            // object sources, all resolved against the final base.
            dt = new downloadTime("Download Time", 28800, base);
            dt.computeDownloadTime(u.toString(), sis);
            dt.computeDownloadTime(images);
            dt.computeDownloadTime(applets);
            dt.computeDownloadTime(objects);
        }
        // ---------------------------------------------------------
        if (displayAnnotatedPage)
        {
            // A page with no BODY still gets a body tag and the report heading before the report
            // body.
            if (!bodyExists)
            {
                out.print("<BODY bgcolor=\"#ffffff\" text=\"#000000\">");
                br.outputHeading(true);
            }
            out.print("</CENTER>");
            // Approval is shown in the report only when requested through setDisplayAnnotatedPage.
            br.outputBody(true, outputBobbyApproved);
        }
        // ---------------------------------------------------------
        if (displayAnnotatedPage)
        {
            out.println("<H2>" + bobRes.getString("infoBobbyFinished") + "</H2>");
            for (int i = 0; i < 75; i++)
                out.println("<BR>");
            out.println("</FONT></BODY></HTML>");
        }
        // ann.done is called only in annotated mode, matching the ann.init call in
        // setDisplayAnnotatedPage.
        if (displayAnnotatedPage)
            ann.done();
    }
}
