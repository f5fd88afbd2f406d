/*
 * Chooses and constructs a browser implementation by integer type. A static initializer records
 * whether IE40 may be used and makes it the default when the JVM vendor matches, or NATIVE
 * otherwise. setDefaultBrowser validates requests against that flag, and newBrowser builds the
 * requested type, printing any exception and returning null.
 */
package org.gardelia.BobbyJFC;

class browserFactory {
    public static final int UNKNOWN_BROWSER = 0;
    public static final int HOTJAVA         = 1;
    public static final int JFC             = 2;
    public static final int IE40            = 3;
    public static final int NATIVE          = 4;
    
    public static final int DEFAULT_BROWSER = NATIVE;
    public static boolean   ie_allowed      = false;
    
    static {
	String vendor = System.getProperty("java.vendor");
	
	// Case-insensitive match against the first nine characters of the java.vendor property.
	if (vendor.regionMatches(true, 0, "microsoft", 0, 9)) {
	    ie_allowed      = true; // ok to enable IE40
	    defaultBrowser  = IE40;
	} else {
	    ie_allowed      = false;
	    defaultBrowser  = DEFAULT_BROWSER;
	}	
    }
    
    /**
     * Declared after the static block but without an initializer, so it keeps the value that block
     * assigned.
     */
    private static int defaultBrowser;
    
    public static void setDefaultBrowser(int type) {
	// An unsupported type, or IE40 when not allowed, resets the default to DEFAULT_BROWSER instead
	// of keeping the previous choice.
	if (type == HOTJAVA || type == JFC || (ie_allowed && type == IE40) || type == NATIVE)
	    defaultBrowser = type;
	else
	    defaultBrowser = DEFAULT_BROWSER;
    }
    
    public static int getDefaultBrowser() {
	return defaultBrowser;
    }
    
    public static Browser newBrowser(String startingURL, browserListener l) {
	return newBrowser(defaultBrowser, startingURL, l);
    }
    
    /**
     * Only HOTJAVA, JFC and IE40 construct a browser; other types, including NATIVE, throw and
     * reach the final return null, as does any constructor exception, after it is printed.
     */
    public static Browser newBrowser(int browserType, String startingURL, browserListener l) {
	try {
	    if (browserType == HOTJAVA) {
		System.out.println("Starting HOTJAVA browser");
		return new hjbrowser(startingURL, l);
	    } else
	    if (browserType == JFC) {
		System.out.println("Starting JFC browser");
		return new jfcbrowser(startingURL, l);
	    } else
	    if (browserType == IE40) {
		System.out.println("Starting IE40 browser");
		return new iebrowser(startingURL, l);
	    } else {
		throw new Exception("Unknown browser type");
	    }		
	} catch (Exception be) {
	    be.printStackTrace();
	    System.out.println("browserFactory.java: newBrowser() exception");
	}
	return null;
    }
}
