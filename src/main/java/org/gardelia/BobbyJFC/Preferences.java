/*
 * Holds a user's settings and stores them as a key=value properties file: browser target flags,
 * proxy, viewer, recent URL entries, window rectangles, accessibility level choices and a user
 * agent table. load reads the bobby.properties resource into a new instance and fills in defaults
 * for keys that are missing or do not parse. save writes the same keys to the file under the Bobby
 * home directory. The copy constructor and set duplicate another instance field by field, and the
 * grouped equality methods compare two instances one category at a time.
 */
package org.gardelia.BobbyJFC;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import org.gardelia.Bobby.utility;

/**
 * Maintains persistent values for user preferences.
 *
 */
public class Preferences implements Serializable
{
  public static final boolean ACCESSRATING=true;
  public static final boolean NOACCESSRATING=false;
  boolean html20;		// more browser types
  boolean html32;
  boolean html40;
  boolean aolwin25;
  boolean aolmac26;
  boolean aolmac27;
  boolean aol30;
  boolean ie20;
  boolean ie30;
  boolean ie40;
  boolean ie50;
  boolean mosaic211;
  boolean navigator11;
  boolean navigator20;
  boolean navigator30;
  boolean navigator40;
  boolean navigator45;
  boolean lynx25;
  boolean lynx26;
  boolean lynx27;
  boolean webtv10;
  boolean webtv22;
  boolean opera351;
  boolean guidelineMode;
  boolean downloadtime;
  URL		proxyServer;
  boolean	useProxyServer;
  /**
   * The default viewer is the same value load falls back to when the viewer key is absent or is
   * not an integer.
   */
  int		viewer = browserFactory.DEFAULT_BROWSER;
  boolean	textonly = false;
  String	currentDir;
  /**
   * Fixed at ten slots; save, load, set, miscEquals and setURLTextFieldList all loop over exactly
   * ten, so changing the size means changing each of those loops.
   */
  String[]	URLTextFieldList = new String[10];
  boolean quickstart;
  /**
   * Sizes levels when each instance is created; save, load, set and levelEquals loop up to it, so
   * it must not grow once instances exist or those loops will index past their arrays.
   */
  static int num_choices = 4;
  int[] levels = new int[num_choices];
  /**
   * Index into levels used by getLevels and setLevels; it must stay within 0..num_choices-1.
   */
  int choice;

  Rectangle reportWinPos;
  Rectangle mainWinPos;
  Rectangle helpWinPos;
  Rectangle optionsWinPos;
  Rectangle summaryWinPos;

  /**
   * Created by the no-argument constructor and replaced by a clone in set; save, the equality
   * checks and getUserAgent dereference it without a null check.
   */
  userAgentTable uat;

  static Rectangle optionsWinDefaultPos;
  static Rectangle helpWinDefaultPos;
  static Rectangle reportWinDefaultPos;
  static Rectangle summaryWinDefaultPos;
  static Rectangle mainWinDefaultPos;

  /**
   * Read once when the class loads, so the default positions and the off-screen test in
   * loadRectangle use the screen size from that moment.
   */
  static Dimension screenDim =
    Toolkit.getDefaultToolkit().getScreenSize();

  /**
   * The defaults scale with the screen; on a 1024x768 screen help sits at x=1024-610-20=394, y=20,
   * options at ((1024-510)/2-100, (768-480)/2-100)=(157, 44), summary at x=(1024-610)/2=207, and
   * main at ((1024-670)/2, (768-430)/2)=(177, 169).
   */
  static
  {
    // Set the default help win to the top right corner,
    // report win to the top left corner.
    helpWinDefaultPos = new Rectangle(screenDim.width - 610 - 20, 20, 610, 530);
    optionsWinDefaultPos = new Rectangle( (screenDim.width - 510) / 2 - 100,
					  (screenDim.height - 480) / 2 - 100,
					  510, 480);
    reportWinDefaultPos = new Rectangle(20, 20, 610, 530);
    summaryWinDefaultPos = new Rectangle((screenDim.width - 610) / 2, 50, 610, 530);
    mainWinDefaultPos = new Rectangle( (screenDim .width-670) /2,
		(screenDim.height-430) / 2, 670, 430);
  }

  /**
   * Save the preferences file
   */
  public void save() throws IOException
  {
    // load instead finds bobby.properties through utility.getFileResource; a value saved here is
    // read back only when that lookup resolves to this same file.
    save(utility.getBobbyHome() + File.separator + "bobby.properties");
  }

  // Writes out a Rectangle to a file.
  static void outputRectangle(PrintWriter out, Rectangle r, String name)
  {
    // Emits four lines, name.x, name.y, name.width and name.height, which are exactly the keys
    // loadRectangle reads; a null r throws NullPointerException.
    out.println(name + ".x=" + r.x +
		"\n" + name + ".y=" + r.y +
		"\n" + name + ".width=" + r.width +
		"\n" + name + ".height=" + r.height);
  }

  // Returns a rectangle from a properties dictionary and fills
  // in default values where needed.
  static Rectangle loadRectangle(Properties p, String name, Rectangle def)
  {
    // -1 marks a component that is missing or does not parse, so a stored value of exactly -1 is
    // also treated as missing.
    int x = -1;
    int y = -1;
    int width = -1;
    int height = -1;
    Rectangle r = null;
    try{
      String s = p.getProperty(name + ".x");
      if(s != null) x = new Integer(s).intValue();
    }catch(NumberFormatException e){}

    try{
      String s = p.getProperty(name + ".y");
      if(s != null) y = new Integer(s).intValue();
    }catch(NumberFormatException e){}

    try{
      String s = p.getProperty(name + ".width");
      if(s != null) width = new Integer(s).intValue();
    }catch(NumberFormatException e){}

    try{
      String s = p.getProperty(name + ".height");
      if(s != null) height = new Integer(s).intValue();
    }catch(NumberFormatException e){}

    // All four components are required; if any one is missing, the whole saved rectangle is
    // dropped for def rather than mixing saved and default parts.
    if(x != -1 && y != -1 && width != -1 && height != -1)
      r = new Rectangle(x, y, width, height);
    if(r == null)
      return def;
    // Rejects a window whose origin lies past the right or bottom edge of the screen; for example,
    // x=1300 saved on a 1024-wide display returns def. Negative origins other than -1, and windows
    // that only overlap the edge, are kept.
    if(r.x > screenDim.width || r.y > screenDim.height)
      return def;
    else
      return r;
  }

  /**
   * Save the preferences to the given file
   */
  synchronized void save(String file) throws IOException
  {
    // Overwrites any existing file; every window rectangle and uat must be non-null before this is
    // called, since outputRectangle and writeProperties dereference them.
    FileOutputStream fos = new FileOutputStream(file);
    PrintWriter out = new PrintWriter(fos);
    out.println("html20=" + new Boolean(html20).toString());
    out.println("html32=" + new Boolean(html32).toString());
    out.println("html40=" + new Boolean(html40).toString());
    out.println("aolwin25=" + new Boolean(aolwin25).toString());
    out.println("aolmac26=" + new Boolean(aolmac26).toString());
    out.println("aolmac27=" + new Boolean(aolmac27).toString());
    out.println("aol30=" + new Boolean(aol30).toString());
    out.println("ie20=" + new Boolean(ie20).toString());
    out.println("ie30=" + new Boolean(ie30).toString());
    out.println("ie40=" + new Boolean(ie40).toString());
    out.println("ie50=" + new Boolean(ie50).toString());
    out.println("navigator11=" + new Boolean(navigator11).toString());
    out.println("navigator20=" + new Boolean(navigator20).toString());
    out.println("navigator30=" + new Boolean(navigator30).toString());
    out.println("navigator40=" + new Boolean(navigator40).toString());
    out.println("navigator45=" + new Boolean(navigator45).toString());
    out.println("lynx25=" + new Boolean(lynx25).toString());
    out.println("lynx26=" + new Boolean(lynx26).toString());
    out.println("lynx27=" + new Boolean(lynx27).toString());
    out.println("opera351=" + new Boolean(opera351).toString());
    out.println("webtv10=" + new Boolean(webtv10).toString());
    out.println("webtv22=" + new Boolean(webtv22).toString());
    out.println("guidelineMode=" + new Boolean(guidelineMode).toString());
    out.println("downloadtime="+ new Boolean(downloadtime).toString());
    out.println("useproxy=" + new Boolean(useProxyServer).toString());
    // With no proxy URL the key is left out, and load then ends up with null because new URL(null)
    // throws MalformedURLException.
    if (proxyServer != null)
      out.println("proxyserver=" + proxyServer.toString());
    out.println("viewer=" + viewer );
    // Backslashes are doubled, as Properties.load in load reads them as escapes.
    out.println("currentDir=" + currentDir.replace("\\", "\\\\"));
    // Only non-empty slots are written, and each keeps its index in the key, so gaps survive a
    // round trip: slot 3 saved as URLTextFieldList_3 loads back into slot 3, and slots that were
    // not written load as null.
    for (int ii=0; ii< 10; ii++)
	if (URLTextFieldList[ii]!=null && (URLTextFieldList[ii]).length()>0)
	  out.println("URLTextFieldList_" + ii + "=" + URLTextFieldList[ii].replace("\\", "\\\\"));
    out.println("quickstart=" + quickstart);
    outputRectangle(out, reportWinPos, "reportwin");
    outputRectangle(out, mainWinPos, "mainwin");
    outputRectangle(out, helpWinPos, "helpwin");
    outputRectangle(out, optionsWinPos, "optionswin");
    outputRectangle(out, summaryWinPos, "summarywin");
    // With num_choices at 4, the keys are levels_0 through levels_3.
    for(int ii = 0; ii < num_choices; ii++)
      out.println("levels_" + ii + "=" + levels[ii]);
    out.println("choice=" + Integer.toString(choice));
    // The user agent table appends its own keys to the same file; it is written last here and read
    // last in load.
    uat.writeProperties(out);
    // Closing flushes the PrintWriter; PrintWriter records write errors internally instead of
    // throwing, so they are checked here and surface through this method's IOException.
    out.close();
    if (out.checkError())
      throw new IOException("Can't write " + file);
  }

  /**
   * Loads preferences from the bobby.properties resource
   */
  public static Preferences load() throws IOException
  {
    // When the lookup yields null, this returns null rather than throwing, so callers must handle
    // the case where no preferences resource is found.
    URL u = utility.getFileResource("/bobby.properties");
    System.out.println("Prefs:load():\"" + u + "\"");
    if (u != null)
    {
      URLConnection uc = u.openConnection();
      return load(uc.getInputStream());
    }
    return null;
  }

  // (helper) Load a preferences file from a stream
  private static Preferences load(InputStream is) throws IOException
  {
    System.out.println("Prefs:load(is)");
    Properties p = new Properties();
    // Properties.load parses the key=value lines; the stream is closed after it.
    p.load(is);
    is.close();
    // Building through the no-argument constructor also makes sure the temporary directory exists
    // and creates an empty user agent table, so loading can fail with that constructor's
    // IOException.
    Preferences prefs = new Preferences();
    // Boolean.valueOf returns false for a missing key or for any text other than true (ignoring
    // case), so absent flags load as false.
    prefs.html20 = (Boolean.valueOf(p.getProperty("html20"))).booleanValue();
    prefs.html32 = (Boolean.valueOf(p.getProperty("html32"))).booleanValue();
    prefs.html40 = (Boolean.valueOf(p.getProperty("html40"))).booleanValue();
    prefs.aolwin25 = (Boolean.valueOf(p.getProperty("aolwin25"))).booleanValue();
    prefs.aolmac26 = (Boolean.valueOf(p.getProperty("aolmac26"))).booleanValue();
    prefs.aolmac27 = (Boolean.valueOf(p.getProperty("aolmac27"))).booleanValue();
    prefs.aol30 = (Boolean.valueOf(p.getProperty("aol30"))).booleanValue();
    prefs.ie20 = (Boolean.valueOf(p.getProperty("ie20"))).booleanValue();
    prefs.ie30 = (Boolean.valueOf(p.getProperty("ie30"))).booleanValue();
    prefs.ie40 = (Boolean.valueOf(p.getProperty("ie40"))).booleanValue();
    prefs.ie50 = (Boolean.valueOf(p.getProperty("ie50"))).booleanValue();
    prefs.navigator11 = (Boolean.valueOf(p.getProperty("navigator11"))).booleanValue();
    prefs.navigator20 = (Boolean.valueOf(p.getProperty("navigator20"))).booleanValue();
    prefs.navigator30 = (Boolean.valueOf(p.getProperty("navigator30"))).booleanValue();
    prefs.navigator40 = (Boolean.valueOf(p.getProperty("navigator40"))).booleanValue();
    prefs.navigator45 = (Boolean.valueOf(p.getProperty("navigator45"))).booleanValue();
    prefs.lynx25 = (Boolean.valueOf(p.getProperty("lynx25"))).booleanValue();
    prefs.lynx26 = (Boolean.valueOf(p.getProperty("lynx26"))).booleanValue();
    prefs.lynx27 = (Boolean.valueOf(p.getProperty("lynx27"))).booleanValue();
    prefs.opera351 = (Boolean.valueOf(p.getProperty("opera351"))).booleanValue();
    prefs.webtv10 = (Boolean.valueOf(p.getProperty("webtv10"))).booleanValue();
    prefs.webtv22 = (Boolean.valueOf(p.getProperty("webtv22"))).booleanValue();

    prefs.guidelineMode = (Boolean.valueOf(p.getProperty("guidelineMode"))).booleanValue();
    prefs.downloadtime = (Boolean.valueOf(p.getProperty("downloadtime"))).booleanValue();

    prefs.useProxyServer =
      (Boolean.valueOf(p.getProperty("useproxy"))).booleanValue();
    try
    {
      // A missing proxyserver key passes null to the URL constructor, which throws
      // MalformedURLException and leaves the proxy null.
      prefs.proxyServer = new URL(p.getProperty("proxyserver"));
    }
    catch (MalformedURLException e)
    {
      prefs.proxyServer = null;
    }
        try
    {
      // Integer.parseInt(null) throws NumberFormatException, so a missing viewer key takes the
      // same fallback as text that is not a number.
      prefs.viewer = Integer.parseInt(p.getProperty("viewer"));
      System.out.println("Loaded viewer = " + prefs.viewer);
    }
    catch (NumberFormatException e)
    {
      prefs.viewer = browserFactory.DEFAULT_BROWSER;
      System.out.println("Setting to default viewer of " + prefs.viewer);
    }
    // Loading also pushes the viewer into browserFactory, as setViewer does, so the default
    // browser follows the loaded setting.
    browserFactory.setDefaultBrowser ( prefs.viewer);
    prefs.textonly = false;
    // currentDir defaults to an empty string rather than null, so set and miscEquals can
    // dereference it on a freshly loaded instance.
    prefs.currentDir = p.getProperty("currentDir", "");
    for (int ii=0; ii<10; ii++)
      prefs.URLTextFieldList[ii] =
	  p.getProperty("URLTextFieldList_" + ii, null );
    prefs.quickstart = ( Boolean.valueOf(p.getProperty("quickstart"))).booleanValue();

    // Each window falls back to its screen-based default on its own when its saved rectangle is
    // incomplete or off screen.
    prefs.reportWinPos = loadRectangle(p, "reportwin", reportWinDefaultPos);
    prefs.mainWinPos = loadRectangle(p, "mainwin", mainWinDefaultPos);
    prefs.helpWinPos = loadRectangle(p, "helpwin", helpWinDefaultPos);
    prefs.optionsWinPos = loadRectangle(p, "optionswin", optionsWinDefaultPos);
    prefs.summaryWinPos = loadRectangle(p, "summarywin", summaryWinDefaultPos);
    // Missing or unparsable levels default to 0 for the first choice and 1 for the others, so a
    // file with no level keys yields {0, 1, 1, 1}.
    for(int ii = 0; ii < num_choices; ii++) {
       try {
          prefs.levels[ii] =
             Integer.parseInt(p.getProperty("levels_" + ii));
       } catch(NumberFormatException e) {
          if(ii == 0){
             prefs.levels[ii] = 0;
          } else {
             prefs.levels[ii] = 1;
          }
       }
    }
    try{
        prefs.choice =
            Integer.parseInt(p.getProperty("choice"));
    }catch(NumberFormatException e){
        prefs.choice = 0;
    }

    // Filled in after every other key, from the same parsed Properties.
    prefs.uat.readProperties(p);

    return prefs;
  }

  /**
   * Load a Preferences file (private)
   */
  private static Preferences load(String file) throws IOException, FileNotFoundException
  {
    // Same parsing and defaults as the stream helper, but it reads from a file path rather than
    // from a resource URL.
    FileInputStream fis = new FileInputStream(file);
    Preferences prefs = load(fis);
    fis.close();
    return prefs;
  }

  /**
   * Create a new Preferences object
   */
  public Preferences() throws IOException
  {
    // Make the temporary directory if it doesn't already exist.
    File tdPath = new File(utility.getBobbyTempDir());
    // An existing file with the temporary directory's name blocks creation, so construction fails
    // instead of using a non-directory.
    if(tdPath.exists()) {
      if(!tdPath.isDirectory()) {
        throw new IOException
          ("Temporary directory name already exists and is not a directory.");
      }
    } else {
      // mkdirs also creates any missing parent directories; false means the directory could not be
      // created.
      if(!tdPath.mkdirs())
        throw new IOException("Unable to create temporary directory.");
    }
    uat = new userAgentTable();
  }

  /**
   * Copies through set and skips the temporary-directory check of the no-argument constructor; the
   * field initialisers still allocate URLTextFieldList and levels before set fills them.
   */
  public Preferences( Preferences p)
  {
    set(p);
  }

  /**
   * Copies every setting from p into this instance. Strings, rectangles and the proxy URL are
   * rebuilt and the user agent table is cloned, so later edits to either object's copies of these
   * do not reach the other. p must have a non-null currentDir, window rectangles and uat.
   */
  public void set(Preferences p )
  {
    html20 = p.html20;
    html32 = p.html32;
    html40 = p.html40;
    aolwin25 = p.aolwin25;
    aolmac26 = p.aolmac26;
    aolmac27 = p.aolmac27;
    aol30 = p.aol30;
    ie20 = p.ie20;
    ie30 = p.ie30;
    ie40 = p.ie40;
    ie50 = p.ie50;
    mosaic211 = p.mosaic211;
    navigator11 = p.navigator11;
    navigator20 = p.navigator20;
    navigator30 = p.navigator30;
    navigator40 = p.navigator40;
    navigator45 = p.navigator45;
    lynx25 = p.lynx25;
    lynx26 = p.lynx26;
    lynx27 = p.lynx27;
    opera351 = p.opera351;
    webtv10 = p.webtv10;
    webtv22 = p.webtv22;
    guidelineMode = p.guidelineMode;
    downloadtime = p.downloadtime;
    if (p.proxyServer == null)
      proxyServer = null;
    else
      try {
        // Rebuilding the URL from its text gives a separate object with the same address.
        proxyServer = new URL(p.proxyServer.toString());
      }
    catch (MalformedURLException e)
    {
    }
    useProxyServer = p.useProxyServer;
    viewer = p.viewer;
    textonly = false;
    currentDir = new String (p.currentDir);
    for (int ii=0; ii< 10; ii++)
    {
      if ( p.URLTextFieldList[ii] == null)
	URLTextFieldList[ii] = null;
      else
	URLTextFieldList[ii] = new String (p.URLTextFieldList[ii]);
    }
    quickstart = p.quickstart;
    reportWinPos = new Rectangle(p.reportWinPos);
    helpWinPos = new Rectangle(p.helpWinPos);
    mainWinPos = new Rectangle(p.mainWinPos);
    optionsWinPos = new Rectangle(p.optionsWinPos);
    summaryWinPos = new Rectangle(p.summaryWinPos);

    for(int ii = 0; ii < num_choices; ii++){
        levels[ii] = p.levels[ii];
    }
    choice = p.choice;
    uat = (userAgentTable)p.uat.clone();
  }

  /**
   * Maintain simple equality among the browser settings
   */
  public synchronized boolean browserEquals( Preferences p)
  {
    // Compares only the browser target flags. mosaic211 is included here and copied by set, but
    // save and load never store it, so after a reload it is false.
    if ( p == null) return false;
    if ( ! ( (this.html20 == p.html20) &&
             (this.html32 == p.html32) &&
             (this.html40 == p.html40) &&
             (this.aolwin25 == p.aolwin25) &&
             (this.aolmac26 == p.aolmac26) &&
             (this.aolmac27 == p.aolmac27) &&
             (this.aol30 == p.aol30) &&
             (this.ie20 == p.ie20) &&
             (this.ie30 == p.ie30) &&
             (this.ie40 == p.ie40) &&
             (this.ie50 == p.ie50) &&
             (this.mosaic211 == p.mosaic211) &&
             (this.navigator11 == p.navigator11) &&
             (this.navigator20 == p.navigator20) &&
             (this.navigator30 == p.navigator30) &&
             (this.navigator40 == p.navigator40) &&
             (this.navigator45 == p.navigator45) &&
             (this.lynx25 == p.lynx25) &&
             (this.lynx26 == p.lynx26) &&
             (this.lynx27 == p.lynx27) &&
             (this.opera351 == p.opera351) &&
             (this.webtv10 == p.webtv10) &&
             (this.webtv22 == p.webtv22)) )
      return false;
    return true;
  }

  /**
   * Maintain simple equality for the viewer
   */
 public synchronized boolean viewerEquals( Preferences p)
  {
    // This and the other per-group checks dereference p without a null test; equals and
    // affectsAnalysisEquals screen out null first.
    return (this.viewer == p.viewer);
  }

  /**
   * Maintain simple equality for the analysis options
   */
 public synchronized boolean analysisEquals(Preferences p)
  {
    return (this.downloadtime == p.downloadtime);
  }

  /**
   * Equality for UserAgentTable
   */
 public synchronized boolean identificationEquals( Preferences p)
 {
    // Delegates to the table's own equals; both uat fields must be non-null.
    return this.uat.equals(p.uat);
 }


  /**
   * Equality for proxy settings
   */
 public synchronized boolean proxyEquals( Preferences p)
  {
    // Equal when the use flag matches and the proxies are both null, or both non-null and equal.
    // For example, this=null with p=URL fails the second term. URL.equals compares hosts by
    // resolving them, so this check can wait on a name lookup.
    if ( ! ( (this.useProxyServer == p.useProxyServer ) &&
	    ((this.proxyServer != null) || (p.proxyServer == null)) &&
	    ((this.proxyServer == null) || (p.proxyServer != null)) &&
	    ((this.proxyServer == null) || (p.proxyServer == null) ||
	     (this.proxyServer.equals(p.proxyServer))) ) )
      return false;
    return true;
  }

  /**
   * Equality for levels information.
   */
 public synchronized boolean levelEquals(Preferences p)
  {
    // First check if the current (displayed) levels are the same
    if ( this.choice != p.choice ) return false;

    // Then check if the levels info is the same as well
    for(int ii = 0; ii < num_choices; ii++) {
       // A single differing level makes the two unequal even when choice matches.
       if(this.levels[ii] != p.levels[ii])
	 return false;
    }

    return true;
  }

  /**
   * Miscellaneous
   */
  public synchronized boolean miscEquals( Preferences p)
  {
    // currentDir must be non-null on this instance; the rectangles are compared by position and
    // size.
    if ( ! ( (this.guidelineMode == p.guidelineMode) &&
	     (this.quickstart == p.quickstart) &&
	     (this.currentDir.equals( p.currentDir)) &&
	     (this.reportWinPos.equals(p.reportWinPos)) &&
	     (this.mainWinPos.equals(p.mainWinPos)) &&
	     (this.helpWinPos.equals(p.helpWinPos)) &&
	     (this.optionsWinPos.equals(p.optionsWinPos)) &&
	     (this.summaryWinPos.equals(p.summaryWinPos)) ))
      return false;
    for (int ii=0; ii< 10; ii++)
    {
      // A null slot matches only a null slot; a non-null slot must equal p's slot by string
      // content.
      if ( (this.URLTextFieldList[ii] == null) ? (p.URLTextFieldList[ii] != null)
	   : !this.URLTextFieldList[ii].equals(p.URLTextFieldList[ii]))
	return false;
    }
    return true;
  }

  /**
   * Does this affect what the analysis results will be?
   * Thus, do we need to run an analysis?
   */
  public synchronized boolean affectsAnalysisEquals( Preferences p)
  {
    // Leaves out viewer, levels, window positions, current directory and recent URLs, so changing
    // only those still returns true. guidelineMode is checked directly because its group method
    // also compares those other fields.
    if( p == null)
      return false;
    return
      browserEquals(p) &&
      analysisEquals(p) &&
      identificationEquals(p) &&
      proxyEquals(p) &&
      guidelineMode == p.guidelineMode;
  }

  /**
   * Maintain simple equality, basically across all what the
   * options can specify to do
   */
  public synchronized boolean equals(Preferences p)
  {
    // This overloads Object.equals rather than overriding it, so collections and calls through an
    // Object reference still use identity. The group checks run in order and stop at the first
    // mismatch.
    if (p == null) return false;
    return
      browserEquals(p) &&
      viewerEquals(p) &&
      analysisEquals(p) &&
      identificationEquals(p) &&
      proxyEquals(p) &&
      levelEquals(p) &&
      miscEquals(p);
  }

  /**
   * Set the proxy
   */
  public void setProxy( URL u)
  {
    this.proxyServer = u;
  }

  public URL getProxy()
  {
    return this.proxyServer;
  }

  public boolean useProxy()
  {
    return (this.useProxyServer);
  }

  public void setUseProxy( boolean f)
  {
    this.useProxyServer = f;
  }

  /**
   * Get the viewer
   */
  public int getViewer()
  {
    return this.viewer;
  }

  /**
   * Set the viewer choice
   */
  public void setViewer(int c)
  {
    this.viewer = c;
    System.out.println("Setting viewer to " + c);
    // Changing the viewer also updates browserFactory's default browser straight away, not just
    // this field.
    browserFactory.setDefaultBrowser ( c);
  }

  public boolean getTextonly()
  {
    return 	false;
  }


  public void setTextonly(boolean b)
  {
    	this.textonly = false;
  }

  /**
   * Current directory access
   */
  public String getCurrentDir()
  {
    return this.currentDir;
  }

  public void setCurrentDir(String s)
  {
    // new String(s) throws NullPointerException on null, so callers must pass a directory.
    this.currentDir = new String(s);
  }

  public void setCurrentDir(File f) {
    // Stores the absolute path, so a relative File is resolved against the working directory at
    // the time of this call.
    setCurrentDir(f.getAbsolutePath());
  }

  /**
   * URLTextField list access
   */
  public String[] getURLTextFieldList()
  {
    // Returns the internal array rather than a copy, so writes through it change these preferences
    // directly.
    return this.URLTextFieldList;
  }

  public void setURLTextFieldList( String[] entries, int numEntries)
  {
    for(int ii = 0; ii < 10; ii++) {
       // Copies the first min(numEntries, 10) non-null entries and clears the rest; for example,
       // numEntries=3 fills slots 0 to 2 and nulls 3 to 9. entries must hold at least
       // min(numEntries, 10) elements.
       if(ii < numEntries && entries[ii] != null)
          this.URLTextFieldList[ii] = new String(entries[ii]);
       else
          this.URLTextFieldList[ii] = null;
    }
  }

  /**
   * Quick start setting
   */
  public boolean getQuickstart()
  {
    return quickstart;
  }

  public void setQuickstart(boolean b)
  {
    quickstart = b;
  }

  /**
   * Preserve Help Window position
   */
  public Rectangle getHelpWinPos()
  {
    return helpWinPos;
  }

  public void setHelpWinPos(Rectangle r)
  {
    // Stores the caller's Rectangle itself, so later changes to that object also move the saved
    // position; the other window setters work the same way.
    helpWinPos = r;
  }

  /**
   * Preserve Report Window position
   */
  public Rectangle getReportWinPos()
  {
    return reportWinPos;
  }

  public void setReportWinPos(Rectangle r)
  {
    reportWinPos = r;
  }

  /**
   * Preserve Summary Window position
   */
  public Rectangle getSummaryWinPos()
  {
    return summaryWinPos;
  }

  public void setSummaryWinPos(Rectangle r)
  {
    summaryWinPos = r;
  }

  /**
   * Preserve Main window position
   */
  public Rectangle getMainWinPos()
  {
    return mainWinPos;
  }

  public void setMainWinPos(Rectangle r)
  {
    mainWinPos = r;
  }

  /**
   * Preserve the options window position
   */
  public Rectangle getOptionsWinPos()
  {
    return optionsWinPos;
  }

  public void setOptionsWinPos(Rectangle r)
  {
    optionsWinPos = r;
  }

  /**
   * Access to user agent table
   */
  public userAgentTable getUserAgentTable() {
      // Returns the live table, so changes made through it are the ones save writes and the
      // equality checks compare.
      return uat;
  }

  /**
   * Access to user agent string
   */
  public String getUserAgent() {
      // Delegates to the table, so uat must be set.
      return uat.getUserAgent();
  }

  /**
   * Set the levels
   */
  public void setLevels(int x) {
     // Writes only the level for the current choice, so setChoice must come first to target
     // another slot; a choice outside 0..3 throws ArrayIndexOutOfBoundsException.
     levels[choice] = x;
  }

  /**
   * Get levels
   */
   public int getLevels() {
      return levels[choice];
   }

  /**
   * Set the choice
   */
  public void setChoice(int x) {
     // No range check is made here; an out-of-range value surfaces later as an exception from
     // getLevels or setLevels.
     choice = x;
  }

  /**
   * Get the choice
   */
  public int getChoice() {
     return choice;
  }

};
