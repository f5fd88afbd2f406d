package org.gardelia.Bobby;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class utility {
    private static String bobbyHome = null;

    public utility() {
    }

    public static String getBobbyHome() {
	if (bobbyHome != null) return bobbyHome;
	String classpath = System.getProperty("java.class.path");
	String osName = System.getProperty("os.name");
	StringTokenizer st;
	if (osName.regionMatches(true, 0, "win", 0, 3))
	    st = new StringTokenizer(classpath, ";");
	else
	    st = new StringTokenizer(classpath, ":");
	while (st.hasMoreTokens()) {
	    String token = st.nextToken();
	    File f = new File(token);
	    if (f.isDirectory()) {
		String file = f.getAbsolutePath() + File.separator +
			      "bobby.properties";
		System.out.println("getBobbyHome: <" + f.getAbsolutePath() + ">");
		File testfile = new File(file);
		if (testfile.exists()) {
		    String s = f.getAbsolutePath();
		    if (s.charAt(s.length()-1) == File.separatorChar)
			s = s.substring(0, s.length()-1);
		    bobbyHome = s;
		    System.out.println("getBobbyHome: *** " + f.getAbsolutePath() + " ***");
		    return s;
		}
	    }
	}
	System.out.println("getBobbyHome: --- null ---");
	return null;
    }

    public static String getBobbyTempDir() {
	return getBobbyHome() + File.separator + "tmp";
    }

    public static String getFileURLString(String filename) {
	if (filename.startsWith("http:"))
	    return filename;
	else
	    if (filename.startsWith("file:")) {
		if (filename.startsWith("file:/") == false)
		    filename = "file:/" + filename.substring(5);
	}
	else
	    if (filename.startsWith("/"))
		filename = "file:" + filename;
	else
	    filename = "file:/" + filename;
	return filename;
    }

    public static URL getFileResource(String filename) {
	filename = getBobbyHome() + filename.replace('/', File.separatorChar);
	filename = getFileURLString(filename);
	URL u;
	try {
	    u = new URL(filename);
	} catch (MalformedURLException mue) {
	    return null;
	}
	return u;
    }

    public static InputStream getFileResourceAsStream(String filename)
		throws IOException {
	URL u = getFileResource(filename);
	if (u == null) return null;
	URLConnection uc = u.openConnection();
	return uc.getInputStream();
    }

    public static String getHTML4Doctype() {
	return "<!DOCTYPE HTML PUBLIC " +
	       "\"-//W3C//DTD HTML 4.0 Transitional//EN\" " +
	       "\"http://www.w3.org/TR/REC-html40/loose.dtd\">";
    }

    public static String getExtension(String s) {
	int i = s.lastIndexOf("#");
	if (i > -1)
	    s = s.substring(0, i);
	i = s.lastIndexOf("?");
	if (i > -1)
	    s = s.substring(0, i);
	i = s.lastIndexOf(".");
	if (i == -1)
	    return null;
	return s.substring(i+1).toLowerCase();
    }

    /** Get a name of a temporary file. The file does not currently exist.
     */
    public static File getRandomTempFile(String dir, String ext) {
	File f;
	do {
	    f = new File(dir + File.separator + "bob" +
			   Integer.toString((int)(Math.random()*100000.0)) +
			   ext);
	}
	while (f.exists());
	return f;
    }

    /** Get a name of a temporary file. The file does not currently exist.
     * Caller must ensure that file is deleted upon exit.
     */
    public static File getRandomTempFile(String dir) {
	return getRandomTempFile(dir, "");
    }

    /** Get a name of a temporary file in the Bobby temporary directory.
     * The file does not currently exist. Caller must ensure that file is
     * deleted upon exit.
     */
    public static File getRandomTempFile() {
	return getRandomTempFile(getBobbyTempDir(), "");
    }

    /** Get a name of a temporary file in the Bobby temporary directory.
     * The file does not currently exist. Caller must ensure that file is
     * deleted upon exit.
     */
    public static File getRandomTempFileExt(String ext) {
	return getRandomTempFile(getBobbyTempDir(), ext);
    }

    /** Get a name of a temporary HTML file in the Bobby temporary directory.
     * The file does not currently exist. Caller must ensure that file is
     * deleted upon exit.
     */
    public static File getRandomTempHTMLFile() {
	return getRandomTempFileExt(".html");
    }

    /** Get a name of a temporary file. The file does not currently exist.
     * Caller must ensure that file is deleted upon exit.
     */
    public static File getRandomTempHTMLFile(String dir) {
	return getRandomTempFile(dir, ".html");
    }

    /** For each file in the Bobby temp directory, delete it.
     */
    public static void cleanTemporaryDirectory() {
	String[] files = (new File(getBobbyTempDir())).list();
	if (files == null) return;
	for (int i=0; i<files.length; i++) {
	    File f = new File(getBobbyTempDir()
			+ File.separator + files[i]);
	    f.delete();
	}
    }

    public static void main(String[] args) {
	for (int i=0; i<args.length; i++) {
	    System.out.println(getFileURLString(args[i]));
	}
    }
}
