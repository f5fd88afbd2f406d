package org.gardelia.BobbyCL;

import org.gardelia.Bobby.BobbyResourceBundle;

public class bobbyCLResources extends BobbyResourceBundle
{

    /**
     * Returns the shared static array itself rather than a copy, so writing into the result would
     * change the text for every later lookup in the process.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each inner array is exactly two elements, key first and text second; keys must stay distinct
     * so a lookup has one answer. The bundle_name row names this class. The six bobbycl_heading
     * keys are numbered 1 to 6 and read Approved, P1 Errs, P2 Errs, P3 Errs, Browser Errors and
     * URL. The error messages with {0} take a single value, such as the directory or file name.
     */
    static final Object contents[][] = {
        {
            "bundle_name", "bobbyCLResources"
        }, {
		"bobby_cl_version_info", "Bobby Command-Line v3.1.1 build 6"
	}, {
		"copyright", "Copyright Example Org 1998. All rights reserved."
	}, {
	"lfusage", "usage: linkfinder [-a|-d|-b] [-v 0,1,2,3] [-p proxy_server] <URL>\n\n" +
	"  URL  The URL from which to start link finding\n\n" +
	"   options:\n" +
	"   -a  follow all links\n" +
	"   -d  follow links within the current domain (default)\n" +
	"   -b  follow links within the current URL's directory tree\n" +
	"   -v  0,1,2,3 The number of links to follow from the starting URL.\n" +
	"   -p  proxy_server The name of your network's proxy server.\n"
    }, {
        "bobbycl_usage1", "usage: bobbycl [options] <inputFile> <outputDirectory>\n\n" +
        "This is the command-line interface to Bobby, a tool to help make\n" +
        "web pages accessible to people with disabilities and to insure that\n" +
	"the HTML elements used on a web page are compatible across the\n" +
        "largest number of browsers and HTML specifications.\n\n" +
        "inputFile:    A local file that contains a list of URLs (one on each line)\n" +
        "              for Bobby to analyze.\n" +
        "outputDir:    The directory name where Bobby should write its output reports."
    }, {
        "bobbycl_usage2", "\nOptions:\n" +
        " -s  Compute image, page, and applet download times.\n" +
        " -p  Specify a proxy server (i.e. proxy.company.com:8080)\n" +
        " -i  When requesting web pages Bobby should identify itself as one of\n" +
        "     the following web browsers: IE2,IE3,IE4,NAV1,NAV2,NAV3,NAV4,\n" +
        "     LYNX2.5,LYNX2.6,LYNX2.7,AOL2.5,AOL2.7,AOL3\n" +
        " -b  You can tell Bobby to analyze a web page for one or more of the\n" +
	"     following browsers or HTML specifications. Doing so will\n" +
        "     turn off accessibility rating though accessibility errors will\n" +
        "     still be reported. Surround the list of browsers by quotes and\n" +
        "     separate each item by commas. Items can be: " +
        "HTML4,HTML32,HTML2,\n" +
        "     AOL3,AOL2.7,AOL2.5,AOL2.6,IE5,IE4,IE3,IE2,LYNX2.7,LYNX2.6,LYNX2.5,\n" +
        "     MOSAIC211,NAV4.5,NAV4,NAV3,NAV2,NAV1,WEBTV1,WEBTV2.2,OPERA3.5"
    }, {
        "bobbycl_usage3", "\nExamples:\n\n" +
        "   java bobbycl c:/html/listOfHTML.txt output.bob\n" +
        "   java bobbycl -s -p \"proxy.company.com:8080\" -i IE4 -b \"HTML4,IE4,NAV4\" list.txt output.bob"
	}, {
        "summary_reporttitle", "Individual page reports"
	}, {
        "summary_output_descrip", "Click on the links below to view the Bobby analysis for each page."
	}, {
        "summary_summary", "Summary"
	}, {
        "bobbycl_heading1", "Approved"
	}, {
        "bobbycl_heading2", "P1 Errs"
    }, {
        "bobbycl_heading3", "P2 Errs"
    }, {
        "bobbycl_heading4", "P3 Errs"
    }, {
        "bobbycl_heading5", "Browser Errors"
    }, {
        "bobbycl_heading6", "URL"
    }, {
        "bobbycl_hiddenHeading", "Text-only preview"
    }, {
        "bobbycl_yes", "Yes"
    }, {
        "bobbycl_no", "No"
    }, {
        "bobbycl_na", "n/a"
    }, {
        "bobbycl_error_cantdooutputdir", "Unable to make the output directory: {0}"
    }, {
        "bobbycl_error_diralreadyexists", "The output directory name already exists and is not a directory."
    }, {
        "bobbycl_error_invalidbrowser", "Invalid browser name: {0}"
    }, {
        "bobbycl_error_badproxy", "Incorrectly specified proxy server"
    }, {
        "bobbycl_error_invaliduseragent", "Invalid user-agent specified with the -i option"
    }, {
        "bobbycl_error_cantfindfile", "Can''t find file: {0}"
    }
    };
}
