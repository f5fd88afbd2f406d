package org.gardelia.Bobby;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class guidelines {
    public guidelines(String filename) throws IOException {
	this(new FileInputStream(filename));
    }

    public guidelines(InputStream is) throws IOException {
	ObjectInputStream ois = new ObjectInputStream(is);
	try {
	    guideline g;
	    while ((g = (guideline)ois.readObject()) != null) {
		add(g);
	    }
	} catch (ClassNotFoundException cnfe) {
	} catch (IOException ioe) {
	}
	ois.close();
    }

    Hashtable gls = new Hashtable();
    public void add(guideline g) {
	gls.put(g.id, g);
    }

    /** Get guideline with the given id as long as it's relevant to
     * browserSet passed. Returns null if it's not relevant or does
	 * not exist.
     */
    public guideline get(browserSet bs, String id) {
	if (isRelevant(bs, id) == false) return null;
	return (guideline) gls.get(id);
    }
    /** Get guideline with given id. Returns null if it does not exist.
     */
    public guideline get(String id) {
	return (guideline) gls.get(id);
    }

    /** Get enumeration of keys. This enumeration will consist of Strings.
     */
    public Enumeration getKeys() {
	return gls.keys();
    }

    public boolean isRelevant(browserSet bs, String id) {
	guideline g = (guideline)gls.get(id);
	if (g == null) return false;
	if (bs.containsBrowser("AccEval") && !(g.WAIRating.equals("none")))
	    return true;
	Enumeration e = bs.keys();
	while (e.hasMoreElements()) {
	    String browser = (String)e.nextElement();
	    if (g.containsBrowser(browser))
		return true;
	}
	return false;
    }

    public static void main(String[] args) {
	guidelines gls = null;
	if (args.length != 1) {
	    System.out.println("usage: guidelines <guidelinesfile>\n");
	    return;
	}
	try {
	    gls = new guidelines(args[0]);
	} catch (Exception e) {
	    System.out.println("Failed\n");
	    return;
	}
	Enumeration e = gls.getKeys();
	while (e.hasMoreElements()) {
	    String glName = (String)e.nextElement();
	    guideline gl = gls.get(glName);
	    System.out.println(
		    "\"" + gl.id + "\", " + gl.bobbyCategory + ", " +
		    gl.WAIRating + ", " + gl.title);
	}
    }
}
