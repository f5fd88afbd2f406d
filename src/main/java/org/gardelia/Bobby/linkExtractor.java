package org.gardelia.Bobby;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Stack;

/** This class will extract links, given an input URL.
 */
public class linkExtractor extends Thread {
    /** link will not be followed further
     */
    public final static int DONT_FOLLOW = 0;
    /** link must be within current URL's domain
     */
    public final static int WITHIN_DOMAIN = 1;
    /** link must be below current URL's path, but on same server
     */
    public final static int BELOW_CURRENT_PATH = 2;
    /** follow all links
     */
    public final static int FOLLOW_ALL = 3;
    /** user defined
     */
    public final static int USER_DEFINED = 7;

    public final static int OK = 0;
    public final static int URL_FAILS_CRITERION = 1;
    public final static int FILE_NOT_FOUND = 2;
    public final static int IO_ERROR = 3;
    public final static int ALREADY_VISITED = 4;
    public final static int END = 5;
    public final static int BEGIN = 6;

    protected URL base;
    protected int condition;
    protected int levels;
    protected Stack unfollowed;
    protected Hashtable beenThere;
    protected Stack successList;
    private boolean done;

    private class stackEntry {
	private URL u, parent;
	private int level;
	public stackEntry(URL parent, URL u, int level) {
	    this.parent = parent;
	    this.u = u;
	    this.level = level;
	}
	public URL getParent() { return parent; }
	public URL getURL() { return u; }
	public int getLevel() { return level; }
    }

    /** Following the specified condition and level, extract links from
     * urls, beginning with URL 'url'. A level of 5 means infinite levels.
     * If the URL is valid, the update() method will be called with OK.
     * userFunction() is only used if condition == USER_DEFINED. In this case
     * the userFunction will be passed two URL objects. The first is the
     * URL currently being processed. The second is the URL whose validity
     * is in question. If the user function returns true, that URL will be
     * followed further as well.
     */
    public linkExtractor(URL url, int condition, int level) {
	this.condition = condition;
	unfollowed = new Stack();
	beenThere = new Hashtable(100);
	successList = new Stack();
	base = url;
	if (level == 5)
	    level = Integer.MAX_VALUE;
	unfollowed.push(new stackEntry(null, url, --level));
	beenThere.put(url, new Boolean(true));
    }

    /** Given an URL, clean it up (remove the part of the file field marked
      * with '#', unless the file field also contains a '?') and return it
      * in that cleaned-up state.
      */
     public static URL cleanUpURL(URL u) throws MalformedURLException {
	String file = new String(u.getFile());
	int index = file.indexOf('#');
	if (index != -1) {
	    int index2 = file.indexOf('?');
	    if (index2 == -1) {
		    file = file.substring(0, index);
	    }
	}
	URL u2 = new URL(u.getProtocol(), 
			u.getHost(), 
			u.getPort(), 
			file);
	return u2;
    }
    /** Return a Stack containing the URL
     * objects that have been discovered so far.
     */
    public Stack getList() { return successList; }

    private boolean belowCurrentPath(URL ref, URL u) {
	if (ref.getHost().equals(u.getHost()) &&
	    ref.getProtocol().equals(u.getProtocol()) &&
	    ref.getPort() == u.getPort()) {

	    String refFile = ref.getFile();
	    String uFile = u.getFile();

	    int index = refFile.lastIndexOf('/');
	    if (index != -1) {
		refFile = refFile.substring(0, index+1);
	    }
	    if (refFile.regionMatches(false, 0, uFile, 0, refFile.length())) {
		return true;
	    }	    
	}
	return false;
    }

    private void validateLinks(URL base, Stack st, int condition, int level) {
	if ((condition == DONT_FOLLOW) ||
	    (st == null) ||
	    (level < 0)) { return; }
	level--;
	while (st.empty() == false) {
	    URL u = (URL) st.pop();
	    if (beenThere.containsKey(u)) update(base, u, ALREADY_VISITED);
	    else {
		boolean b = false;
		if ((condition == WITHIN_DOMAIN) &&
		    (u.getHost().equals(base.getHost())))
		    unfollowed.push(new stackEntry(base, u, level));
		else
		    if ((condition == BELOW_CURRENT_PATH) &&
			(belowCurrentPath(base, u)))
			unfollowed.push(new stackEntry(base, u, level));
		else
		    if (condition == FOLLOW_ALL)
			unfollowed.push(new stackEntry(base, u, level));
		else
		    if (condition == USER_DEFINED) {
			b = userFunction(base, u);
			if (b == true) {
			    unfollowed.push(new stackEntry(base, u, level));
			} else {
			    update(base, u, URL_FAILS_CRITERION);
			}
		    } else
			update(base, u, URL_FAILS_CRITERION);
		beenThere.put(u, new Boolean(true));
	    }
	}
    }

    /** If you would like to be updated as to where the linkExtractor is in
     * going through links, overload this method to accept the appropriate
     * messages. 
     * If the status passed in is 'OK', then the URL 'link' is legitimate.
     * URL_FAILS_CRITERION means the 'link' URL is not being passed to
     * further levels of the search, ALREADY_VISITED means it was seen
     * before. BEGIN and END are sent with null URLs at the start and end
     * of the search.
     * The default action of this method is to print out each OK link on
     * System.out.
     */
    public void update(URL base, URL link, int status) {
	if (status == OK) System.out.println(link.toString());
    }

    /** Overload this method and return true if you want the url 'test'
     * to be searched further. Otherwise return false. This will only be
     * called if linkExtractor was constructed with a condition of
     * USER_DEFINED. The default action of this method is to return
     * true in all cases.
     */
    public boolean userFunction(URL ref, URL test) {
	return true;
    }

    protected Stack extractLinks(URL u) throws IOException {
	Stack st = new Stack();
	URLConnection uc = u.openConnection();
	StoredInputReader sis = new StoredInputReader(
				new InputStreamReader(uc.getInputStream()));
	URL correctedU = uc.getURL();
	HTMLParser hp = new HTMLParser(sis);
	HTMLToken token;
	token = hp.next();
	while (token != null) {
	    if (token instanceof HTMLTag) {
		HTMLTag tag = (HTMLTag) token;
		String name = tag.getName();
		boolean open = tag.isOpen();
		String href = null;
		if (open && (name.equals("A") || name.equals("AREA")))
		    href = tag.lookupAttribute("HREF");
		else
		    if (open && name.equals("FRAME"))
			href = tag.lookupAttribute("SRC");
		if ((href != null) &&
		    (href.regionMatches(true, 0, "mailto:", 0, 7) == false)) {
		    try {
			URL uhref = new URL(u, href);
			uhref = cleanUpURL(uhref);
			st.push(uhref);
		    } catch (MalformedURLException mue) {
			// do nothing
		    }
		}
	    }
	    token = hp.next();
	}
	st.push(correctedU);
	return st;
    }

    /** Begin searching. */
    public void run() {
	update(null, null, BEGIN);
	done = false;
	while (done == false && unfollowed.empty() == false) {
	    stackEntry se = (stackEntry)unfollowed.pop();
	    URL u = se.getURL();
	    URL parent = se.getParent();
	    int level = se.getLevel();
	    try {
		Stack st = extractLinks(u);
		u = (URL)st.pop(); // correct URL in case of redirection
		if (parent == null) base = u;
		validateLinks(base, st, condition, level);
		update(base, u, OK);
		successList.push(u);
	    } catch (IOException ioe) {
		if ("fatal".equals(ioe.getMessage())) {
		    // stop cold:
		    return;
		}
	    }
	}
	update(null, null, END);
    }

    /** Alias for normal Thread stop() method.
     */
    public void stop2() {
	done = true;
	stop();
    }
}
