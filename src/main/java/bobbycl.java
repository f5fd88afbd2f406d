/*
 * Command-line batch driver that reads one URL per line from an input file, runs the Bobby checker
 * on each page against a set of browser HSS definitions, and writes HTML reports into an output
 * directory. main turns the switches into a browser list, a user-agent string, proxy system
 * properties and a download-time flag, then builds a bobbycl whose constructor loads each chosen
 * HSS file into one shared browserSet. run then calls singleBobbyRun for each URL, writes two
 * pages per processed URL plus a row in index.html, and, when no browsers were named, feeds an
 * accessSummary whose reports are written after the loop. main checks that at least one browser
 * was loaded before it calls run.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.BobbyReport;
import org.gardelia.Bobby.HSSElementSet;
import org.gardelia.Bobby.accessSummary;
import org.gardelia.Bobby.browserSet;
import org.gardelia.Bobby.utility;

public class bobbycl
{
    private static ResourceBundle bobCLRes = ResourceBundle.getBundle("org.gardelia.BobbyCL.bobbyCLResources", Locale.getDefault());
    private static ResourceBundle bobRes = ResourceBundle.getBundle("org.gardelia.Bobby.bobbyResources", Locale.getDefault());

    /**
     * Filled by the constructor and shared by every singleBobbyRun call and by the accessSummary,
     * so all URLs are checked against the same browsers.
     */
    private browserSet bs;                    //index of browsers and HSS elements.
    /**
     * The constructor always overwrites this with its argument, and main passes false unless -s
     * was given.
     */
    private boolean computeDownloadTime = true;
    private String userAgent;
    /**
     * Set true only when the constructor receives an empty browser list; it controls both the
     * summary link in index.html and the accessSummary calls in run.
     */
    private boolean computeSummary = false;
    private boolean outputBobbyApproved = false;
    private File outDir;
    private String inputFile;
    /**
     * Threshold for dprint and dprintln; main always passes 1, so messages logged at levels 2, 10
     * and 20 stay hidden.
     */
    private int verbose;
    /**
     * Count of HSS files that loaded without error; main exits with status 1 when it is still zero
     * after construction.
     */
    public int numBrowsersAdded;
    private static String versionInfo = bobCLRes.getString("bobby_cl_version_info");

    /**
     * Maps the lower-case names accepted by -b to the HSS resource paths that the constructor
     * opens with utility.getFileResourceAsStream.
     */
    private static Hashtable browsers;
    /**
     * Maps the ids accepted by -i to the user-agent header sent with each page request; it holds
     * 13 ids, fewer than the browser table, so names such as ie5 or nav4.5 are valid for -b but
     * rejected by -i.
     */
    private static Hashtable userAgentList;


    static {
        browsers = new Hashtable();
        browsers.put("html4", "/hss/html40.hss");
        browsers.put("html32", "/hss/html32.hss");
        browsers.put("html2", "/hss/html20.hss");
        browsers.put("nav4.5", "/hss/navigator45.hss");
        browsers.put("nav4", "/hss/navigator40.hss");
        browsers.put("nav3", "/hss/navigator30.hss");
        browsers.put("nav2", "/hss/navigator20.hss");
        browsers.put("nav1", "/hss/navigator11.hss");
        browsers.put("ie5", "/hss/explorer50.hss");
        browsers.put("ie4", "/hss/explorer40.hss");
        browsers.put("ie3", "/hss/explorer30.hss");
        browsers.put("ie2", "/hss/explorer20.hss");
        browsers.put("lynx2.5", "/hss/lynx25.hss");
        browsers.put("lynx2.6", "/hss/lynx26.hss");
        browsers.put("lynx2.7", "/hss/lynx27.hss");
        browsers.put("mosaic", "/hss/mosaic211.hss");
        browsers.put("aol3", "/hss/aol30.hss");
        browsers.put("aol2.5", "/hss/aol_win25.hss");
        browsers.put("aol2.6", "/hss/aol_mac26.hss");
        browsers.put("aol2.7", "/hss/aol_mac27.hss");
        browsers.put("webtv1", "/hss/webtv10.hss");
        browsers.put("webtv2.2", "/hss/webtv22.hss");
        browsers.put("opera3.51", "/hss/opera351.hss");
    }

    static{
        userAgentList = new Hashtable();
        userAgentList.put("ie2", "Mozilla/1.22 (compatible: MSIE 2.0; Windows 95)");
        userAgentList.put("ie3", "Mozilla/2.0 (compatible; MSIE 3.0; Windows 95)");
        userAgentList.put("ie4", "Mozilla/4.0 (compatible; MSIE 4.01; Windows NT)");
        userAgentList.put("nav1", "Mozilla/1.1N (Windows; I; 16bit)");
        userAgentList.put("nav2", "Mozilla/2.0 (Win95; I)");
        userAgentList.put("nav3", "Mozilla/3.0 (Win95; I)");
        userAgentList.put("nav4", "Mozilla/4.02 [en] (WinNT; I)");
        userAgentList.put("lynx2.5", "Lynx 2.5 libwww-FM/2.14");
        userAgentList.put("lynx2.6", "Lynx/2.6 libwww-FM/2.14");
        userAgentList.put("lynx2.7", "Lynx/2.71f libwww-FM/2.14");
        userAgentList.put("aol3", "Mozilla/2.0 (compatible; AOL 3.0; Windows 95)");
        userAgentList.put("aol2.5", "IWENG/1.2.003");
        userAgentList.put("aol2.7", "aolbrowser/1.1 InterCon-Web-Library/1.2 (Macintosh; 68K)");
    }

    /**
     * Prepares the output directory and loads one HSS element set per requested browser. An empty
     * browserList is filled with html4, lynx2.7, nav4 and ie4 and also turns on the summary and
     * approval rating. An unknown browser name ends the whole process with status 1, a file that
     * asciiLoad rejects returns early with no browser counted, and an exception while reading is
     * only logged, so the loop moves on to the next name.
     */
    public bobbycl(String inputFile, String outputDir, String userAgent, boolean computeDownloadTime, Hashtable browserList,
                   int verboseLev)
    {
        verbose = verboseLev;
        dprintln(2, "verbose <" + verbose + ">");
        dprintln(10, "inputFile <" + inputFile + ">");
        dprintln(10, "outputDir <" + outputDir + ">");
        dprintln(10, "userAgent <" + userAgent + ">");
        dprintln(10, "computeDownloadTime <" + computeDownloadTime + ">");

        // An existing directory is reused, and a missing one is created with mkdir, which creates
        // only the last path element.
        outDir = new File(outputDir);
        if (! outDir.exists()) {
            if (outDir.mkdir() == false) {
                MessageFormat mf = new MessageFormat(bobCLRes.getString("bobbycl_error_cantdooutputdir"));
                Object [] args = { outputDir };
                System.out.println(mf.format(args));
                return;
            }
        } else if (! outDir.isDirectory()){
            System.out.println(bobCLRes.getString("bobbycl_error_diralreadyexists"));
            return;
        }

        bs = new browserSet();

        // The browserList passed in by main is modified here, so the defaults are added to the
        // caller's table.
        if (browserList.isEmpty()) {
            //Browser List was empty
            //So check against the default browsers and compute the summary
            browserList.put("html4", Boolean.TRUE);
            browserList.put("lynx2.7", Boolean.TRUE);
            browserList.put("nav4", Boolean.TRUE);
            browserList.put("ie4", Boolean.TRUE);
            outputBobbyApproved = true; // Doing everything, means doing accessibility compliance.

            computeSummary = true;
        }

        dprintln(10, "computeSummary<" + computeSummary + ">");
        dprintln(10, "outputBobbyApproved<" + outputBobbyApproved + ">");

        if (outputBobbyApproved) {
            dprint(1, "Loading in browser compatibility info for accessibility rating: ");
            try {
                bs.addBrowser(new HSSElementSet("AccEval")); // the accessibility guidelines apply
            } catch (Exception ex) { }
        } else {
            dprint(1, "Loading in browser compatibility info: ");
        }

        numBrowsersAdded = 0;
        // Hashtable key order is unspecified, so the order of the browser names in the progress
        // line can differ from the order given on the command line.
        for(Enumeration e = browserList.keys(); e.hasMoreElements();){
            String browserName = (String) e.nextElement();
            String browserFileName = (String) browsers.get(browserName);

            if (browserFileName != null) {
                HSSElementSet hes = new HSSElementSet();
                dprintln(20, "Using browser: " + browserFileName);
                dprint(1, browserName);

                try {
                    InputStream is = utility.getFileResourceAsStream(browserFileName);
                    dprint(1, ".");
                    // The browser is counted only when asciiLoad reports success; the dots show
                    // progress through open, load and add.
                    if (hes.asciiLoad(new InputStreamReader(is))) {
                        dprint(1, ".");
                        bs.addBrowser(hes);
                        numBrowsersAdded++;
                        dprint(1, ".");
                    } else {
                        System.out.println("Unable to load browser: " + browserName);
                        numBrowsersAdded = 0;
                        return;
                    }
                } catch (Exception ex) {
                    dprintln(1, "*!* ERROR: " + ex.toString());
                    dprintln(1, "    url was " + browserFileName);
                }
            } else {
                MessageFormat mf = new MessageFormat(bobCLRes.getString("bobbycl_error_invalidbrowser"));
                Object [] args = { browserName };
                System.err.println(mf.format(args));
                System.exit(1);
            }
        }

        dprintln(1, "Done");
        // These fields are assigned only when the loop finishes without an early return.
        this.computeDownloadTime = computeDownloadTime;
        this.userAgent = userAgent;
        this.inputFile = inputFile;
    }

    /**
     * Prints text followed by a newline only when level is at or below verbose; with verbose 1, a
     * call at level 2 prints nothing.
     */
    private void dprintln(int level, String text) {
        if (level <= verbose) {
            System.out.println(text);
        }
    }

    private void dprint(int level, String text) {
        if (level <= verbose) {
            System.out.print(text);
        }
    }

    /**
     * Fetches one page and runs Bobby on it with the shared browser set. The user-agent header
     * must be set before getInputStream opens the connection, because URLConnection accepts
     * request properties only before it connects. The comma-separated browserNames string is built
     * only for the level 10 debug output.
     */
    private Bobby singleBobbyRun(URL u) throws IOException
    {
        StringBuffer browserNames = new StringBuffer(50);
        URLConnection uc = u.openConnection();
        uc.setRequestProperty("user-agent", userAgent);

        dprintln(10, "singleBobbyRun(bs): ***" + bs.size() );
        for (Enumeration e = bs.keys() ; e.hasMoreElements() ;) {
            String browser = (String)e.nextElement();
            if (browserNames.length() > 0) {
                browserNames.append(", " + browser);
            } else {
                browserNames.append(browser);
            }
            dprintln(10, "singleBobbyRun(bs): browserNames=\"" + browserNames + "\"");
        }

        Bobby bobby = new Bobby(bs, versionInfo);

        Reader is = new InputStreamReader(uc.getInputStream());

        // Bobby reads the page through the reader, so the stream is closed only after run returns;
        // an IOException from run reaches the caller after the reader is closed.
        try {
            bobby.run(u, is, computeDownloadTime, true);
        } finally {
            is.close();
        }

        return bobby;
    }

    public void run() throws FileNotFoundException, IOException {
        String urlS;
        LineNumberReader lnr = new LineNumberReader(new FileReader(inputFile));

        String tempFile = outDir.toString() + File.separator + "index.html";

        dprintln(1, "Processing URL list...");

        PrintWriter out = new PrintWriter(new FileWriter(tempFile));

        out.println(utility.getHTML4Doctype());

        out.println("<HTML><HEAD><TITLE>" + bobRes.getString("summary_title") +
                    "</TITLE></HEAD><BODY bgcolor=\"#ffffff\" text=\"#000000\">");

        accessSummary as = null;

        // The summary file name is taken from accessSummary before any page is added, because the
        // link goes into index.html ahead of the table.
        if (computeSummary) {
            out.println("<H2>" + bobRes.getString("summary_title") + "</H2>");
            as = new accessSummary(bs, outDir.toString());
            out.println("<A HREF=\"" + as.getFilename() + "\">" + bobCLRes.getString("summary_summary") + "</A>");
        }
        out.println("<H2>" + bobCLRes.getString("summary_reporttitle") + "</H2>");
        out.println(bobCLRes.getString("summary_output_descrip") + "<BR><BR>");

        out.println("<TABLE BORDER=1>");

        // Seven column headings, in the same order as the cells written for each row below:
        // approval, three priority counts, browser errors, preview link and report link.
        out.println("<TR><TH SCOPE=\"COL\">" +
                    bobCLRes.getString("bobbycl_heading1") + "</TH><TH SCOPE=\"COL\">"+
                    bobCLRes.getString("bobbycl_heading2") + "</TH><TH SCOPE=\"COL\">"+
                    bobCLRes.getString("bobbycl_heading3") + "</TH><TH SCOPE=\"COL\">"+
                    bobCLRes.getString("bobbycl_heading4") + "</TH><TH SCOPE=\"COL\">"+
                    bobCLRes.getString("bobbycl_heading5") + "</TH><TH SCOPE=\"COL\">"+
                    bobCLRes.getString("bobbycl_hiddenHeading") + "</TH><TH SCOPE=\"COL\">"+
                    bobCLRes.getString("bobbycl_heading6") + "</TH></TR>\n"
                    );
        // Handed to every BobbyReport so the reports can refer to the Bobby home location as a
        // file URL.
        String bobbyHome = utility.getFileURLString(utility.getBobbyHome());

        //Read an input line
        int fileNo=1;
        while ( (urlS = lnr.readLine()) != null)
        {
            try {
                //Open the url
                URL u = new URL(urlS);

                dprintln(1, "  Processing: " + u.toString());

                //Run bobby on it.
                Bobby b = singleBobbyRun(u);

                if (computeSummary) {
                    //Add it to the summary
                    as.add(b);
                }

                //Generate the report, print it to disk.
                File rFile = new File(outDir + File.separator + Integer.toString(fileNo) + "a.html");
                PrintWriter rFileOut = new PrintWriter(new FileWriter(rFile));

                // The report writes into rFileOut between the BODY tags printed around it, and the
                // file is closed before the next page is fetched.
                BobbyReport br = new BobbyReport(b, rFileOut, bobbyHome);

                rFileOut.println("<HTML><BODY bgcolor=\"#ffffff\" text=\"#000000\">");

                br.outputHeading(false);

                br.outputBody(false, outputBobbyApproved);

                rFileOut.println("</BODY></HTML>");

                rFileOut.close();

                //Write out the text only page
                File toFile = new File(outDir + File.separator + Integer.toString(fileNo) + "b.html");
                PrintWriter toFileOut = new PrintWriter(new FileWriter(toFile));

                String to = b.getTextOnlyPage();

                // A null text-only page still leaves an empty Nb.html, so the preview link in the
                // row always points to a file.
                if (to != null){
                    toFileOut.print(to);
                }

                toFileOut.close();

                //Write a line on the summary, so in index it should show the following stuff:

                int numBrowserErrors = b.getBrowserErrs().getNumErrors();
                // Maps the approval code to the first table cell; any code other than the four
                // BOBBY_ codes leaves approved null, which string concatenation writes as the text
                // null.
                int retCode = b.getBobbyApproval(outputBobbyApproved);

                String approved = null;

                switch (retCode) {
                case Bobby.BOBBY_UNKNOWN:
                    System.out.println("Error: Unknown Bobby Approval State");
                    approved = "Unknown Bobby Approval State";
                    break;
                case Bobby.BOBBY_NOT_APPROVED:
                    approved = bobCLRes.getString("bobbycl_no");
                    break;
                case Bobby.BOBBY_APPROVED:
                    approved = bobCLRes.getString("bobbycl_yes");
                    break;
                case Bobby.BOBBY_NOT_APPLICABLE:
                    approved = bobCLRes.getString("bobbycl_na");
                    break;
                default:
                    break;
                } 

                int numP1Errors = b.getNumErrs(Bobby.P1, Bobby.FULL, Bobby.FULL); //Priority 1 , Bobby, Errs
                int numP2Errors = b.getNumErrs(Bobby.P2, Bobby.FULL, Bobby.FULL); //Priority 2 , Bobby, Errs
                int numP3Errors = b.getNumErrs(Bobby.P3, Bobby.FULL, Bobby.FULL); //Priority 3 , Bobby, Errs

                int numP1Manual = b.getNumErrs(Bobby.P1, Bobby.PARTIAL, Bobby.NONE); //Priority 1 , Bobby, Manual
                int numP2Manual = b.getNumErrs(Bobby.P2, Bobby.PARTIAL, Bobby.NONE); //Priority 2 , Bobby, Manual
                int numP3Manual = b.getNumErrs(Bobby.P3, Bobby.PARTIAL, Bobby.NONE); //Priority 3 , Bobby, Manual

                // Progress line of errors/manual counts per priority, then the browser error
                // figure; with 2 and 1 at priority 1 and none elsewhere it begins "
                // ((2/1)(0/0)(0/0), ".
                dprintln(1, new String(" ((" + numP1Errors + "/" + numP1Manual + ")(" +
                                            numP2Errors+"/" + numP2Manual + ")(" +
                                            numP3Errors+"/" + numP3Manual + ")" + ", " +
                                            b.getNumErrs(Bobby.BROWSER, Bobby.BROWSER, Bobby.BROWSER) + ")"));

                // The links are relative names such as 1b.html and 1a.html, which resolve because
                // index.html sits in the same directory as the per-URL pages.
                out.println("<TR><TD ALIGN=\"CENTER\">" + approved + "</TD><TD ALIGN=\"CENTER\">" +
                            numP1Errors + " / " + numP1Manual + "</TD><TD ALIGN=\"CENTER\">" +
                            numP2Errors + " / " + numP2Manual + "</TD><TD ALIGN=\"CENTER\">" +
                            numP3Errors + " / " + numP3Manual + "</TD><TD ALIGN=\"CENTER\">" +
                            numBrowserErrors + "</TD><TD ALIGN=\"CENTER\"><A HREF=\"" +
                            Integer.toString(fileNo) + "b.html" + "\">preview</A></TD><TD><A HREF=\"" +
                            Integer.toString(fileNo) + "a.html" + "\">"
                            + b.getURL().toString() + "</A></TD></TR>");

            } catch (IOException e) { // a MalformedURLException too
                System.err.println(e);
            }
            fileNo++;
        }
        lnr.close();

        out.println("</TABLE>");
        out.println("</BODY></HTML>");
        // The index is closed before the summary reports are written, and those reports are
        // written only once every URL has been added.
        out.close();

        if (computeSummary) {
            as.createAllReports();
        }
    }

    public static void usage() {
        System.out.println(Bobby.getVersion());
        System.out.println(bobCLRes.getString("copyright") + "\n");
        System.out.println(bobCLRes.getString("bobbycl_usage1"));
        System.out.println(bobCLRes.getString("bobbycl_usage2"));
        System.out.println(bobCLRes.getString("bobbycl_usage3"));
        System.exit(1);
    }

    /**
     * Switches come first and parsing stops at the first argument that does not start with '-' or
     * is a lone '-'. Only the second character selects the switch, so "-s" and "-sizes" act alike.
     * Exactly two arguments must remain: for "-s urls.txt out", i is 1 after the loop and 1 + 2
     * equals the length 3.
     */
    public static void main(String args[]) {
        boolean computeDownloadTime = false;
        Hashtable browserList = new Hashtable();
        URL proxy=null;
        String userAgent="Bobby 3.0";
        int verboseLevel = 1;
        int i;

        for (i=0; i<args.length; i++) {
            if ((args[i].charAt(0) != '-') || (args[i].length() <= 1)) // If we have a switch
                break;
            char command = Character.toLowerCase(args[i].charAt(1));
            switch (command)
            {
            case 's':
                computeDownloadTime = true;
                break;
            case 'b':
                i++; if (i==args.length) {usage();return;}
                StringTokenizer st = new StringTokenizer(args[i], ",");
                    while (st.hasMoreTokens()) {
                        // Names are lower-cased and stored as keys, so "-b IE4,nav4" yields ie4
                        // and nav4, and a name repeated in the list is stored once.
                        browserList.put(st.nextToken().toLowerCase(), Boolean.TRUE);
                    }
                break;
            case 'p': // Specify proxy server - either <host:port> or <http://host:port>
                i++; if (i==args.length) {usage();return;}
                try {
                    proxy = new URL(args[i]);
                } catch (MalformedURLException e) {
                    try {
                        proxy = new URL("http://" + args[i]);
                    } catch (MalformedURLException e1) {
                        System.err.println(bobCLRes.getString("bobbycl_error_badproxy"));
                        return;
                    }
                }
                Properties prop = System.getProperties();
                prop.put("proxySet", "true");
                prop.put("proxyHost", proxy.getHost());
                int port = proxy.getPort();
                // getPort returns -1 when the proxy has no explicit port, and in that case no
                // proxyPort property is set.
                if (port != -1) prop.put("proxyPort", Integer.toString(port));
                System.setProperties(prop);
                break;
            case 'i':
                i++; if (i==args.length) {usage();return;}
                String id = args[i].toLowerCase();
                if (userAgentList.containsKey(id)){
                    userAgent = (String) userAgentList.get(id);
                }else{
                    System.err.println(bobCLRes.getString("bobbycl_error_invaliduseragent"));
                    return;
                }
                break;
            default:
                usage();
                return;
            }
        }
        if (i+2 != args.length) {  // We need exactly two parameters left on the command line
            usage();
            return;
        }
        String inputFile = args[i++]; // URL file as batch input
        String outputDir = args[i]; // Output directory for HTML results
        bobbycl bcl =
            new bobbycl(inputFile, outputDir, userAgent, computeDownloadTime, browserList, verboseLevel);

        if (bcl.numBrowsersAdded == 0) {
            if (verboseLevel > 0) {
                System.out.println("\n*** No browsers were added.  Continuing would be useless. ***\nFailed.");
            }
            System.exit(1);
        }

        // FileNotFoundException must be caught before IOException because it is a subclass; it is
        // reported as the missing input file.
        try {
            bcl.run();
        } catch (FileNotFoundException e) {
            MessageFormat mf = new MessageFormat(bobCLRes.getString("bobbycl_error_cantfindfile"));
            Object [] list = { inputFile };
            System.err.println(mf.format(list));
        } catch (IOException ioe) {
            System.err.println(ioe);
        }
        if (verboseLevel > 0) {
            System.out.println("Done.");
        }

        System.exit(0);
    }
}
// End of file.
