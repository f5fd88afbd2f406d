/*
 * Writes the accessibility report for one checked page to a PrintWriter, either as HTML or as
 * plain text. Each section method reads error lists, browser results and download times from the
 * Bobby object, looks up localized text and image names in the bobbyResources bundle, and prints
 * them to out. The textonly field is shared state. outputWaiErrsSection, outputDownloadTime,
 * outputBrowserCompatibility and outputErrorList overwrite it from their argument before writing,
 * and the htmlOnly/textOnly helpers read it on every call to drop markup or swap in plain text.
 * outputBody chains the sections: contents links, the optional frames list, the three priority
 * sections, browser compatibility and, when present, download times.
 */
package org.gardelia.Bobby;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/** This class writes the Bobby report information in HTML or plain text format
*/
public class BobbyReport
{
  Bobby bobby;
  PrintWriter out;

  /**
   * Root location used to build glossary links and passed as the argument of the Bobby Approved
   * message.
   */
  String bobbyHome;
  /**
   * Prefix for every icon URL; the resource value naming the image file is appended to it.
   */
  String imageBase;
  /**
   * Localized strings shared by all instances, loaded once for the default locale.
   */
  private static ResourceBundle bobRes=ResourceBundle.getBundle(
	 "org.gardelia.Bobby.bobbyResources", Locale.getDefault());

  /**
   * When true, helper calls strip HTML tags. Several output methods reassign it, so its value
   * depends on the last section written.
   */
  boolean textonly;

  /** Constructor of a BobbyReport class */
  public BobbyReport(Bobby b, PrintWriter out, String bobbyHome)
  {
    // Defaults to HTML output.
    this(b, out, bobbyHome, false);
  }

  /**
   * Because separator is static, a non-file home sets it to "/" for every instance created
   * afterwards, not just this one.
   */
  public BobbyReport(Bobby b, PrintWriter out, String bobbyHome, boolean textonly)
  {
    bobby=b;
    this.out=out;
    this.bobbyHome=bobbyHome;
    this.textonly=textonly;
    // use generic URL separator unless we're working with file-based URLs now
    if (!bobbyHome.startsWith("file"))
      separator="/";
    this.bobbyHome=utility.getFileURLString(bobbyHome);
    // With separator "/" and a home of "H", this gives "H/images/".
    this.imageBase=this.bobbyHome+separator+"images"+separator;
  }

  // File separator by default; replaced by "/" for non-file URLs
  static String separator=File.separator;

  /**
   * Each icon getter joins imageBase with the resource entry for that icon, and each ALT getter
   * returns the matching alt-text entry.
   */
  public String getBrowserCompIconURL() {
    return (imageBase+bobRes.getString("imageBrowser"));
  }

  public String getBrowserCompIconALT() {
    return (bobRes.getString("imageAltBrowser"));
  }

  public String getAccessCompIconURL() {
    return (imageBase+bobRes.getString("imageAccess"));
  }

  public String getAccessCompIconALT() {
    return (bobRes.getString("imageAltAccess"));
  }

  public String getBobbyPlusCompIconURL() {
    return (imageBase+bobRes.getString("imageBobbyPlus"));
  }

  public String getBobbyPlusCompIconALT() {
    return (bobRes.getString("imageAltBobbyPlus"));
  }
  
  /**
   * Prints nothing unless the page uses frames; the heading differs when a NOFRAMES section is
   * also present.
   */
  public void outputFramesList()
  {
    if (bobby.framesExists()) {
      if (bobby.noframesExists())
	out.println("<H3>"+bobRes.getString("infoNoFrames1")+"</H3>");
      else
	out.println("<H3>"+bobRes.getString("infoFrames")+"</H3>");

      // Maps each original frame link to its rerouted link. The rerouted link becomes the href and
      // the original becomes the visible text, with both escaped. Entries appear in Hashtable key
      // order, which is unspecified.
      Hashtable frameLinks=bobby.getFrameLinks();
      if (frameLinks.size()>0) {
	out.println("<OL>\n");
	Enumeration e=frameLinks.keys();
	while (e.hasMoreElements()) {
	  String originalLink=(String)e.nextElement();
	  String reroutedLink=(String)frameLinks.get(originalLink);
	  out.println("<LI>"+"<A HREF=\""+escapeHtml(reroutedLink)+"\">"
		      +escapeHtml(originalLink)
		      +"</A>");
	}
	out.println("</OL>");
      }
    }
  }

  /**
   * With graphics the logo image is printed, otherwise an H1 heading. In text mode that heading
   * loses its tags, but the logo and its BR are printed regardless. The preface and a rule follow.
   */
  public void outputHeading(boolean graphics)
  {
    if (graphics)
      {
	BobbyImage("BobbyLogo", "");
	out.println("<BR>");
      }
    else
      {
	out.println(htmlOnly("<H1>")
		    +bobRes.getString("headAccessibility")
		    +htmlOnly("</H1>"));
      }

    outputPreface();

    out.println(htmlOnly("<HR>"));
  }

  /**
   * The contents anchors _P1, _P2, _P3, compat and dltime match the NAME anchors written by the
   * section methods. Each priority title is taken from its full-support list, index 0.
   */
  public void outputBody(boolean outputFramesList, boolean outputBobbyApproved)
  {
    String tocsep=" | ";

    // table of contents
    out.println("<A HREF=\"#_P1\">"
		+bobby.getErrs(Bobby.P1, Bobby.FULL).getTitle()+"</A>"+tocsep);
    out.println("<A HREF=\"#_P2\">"
		+bobby.getErrs(Bobby.P2, Bobby.FULL).getTitle()+"</A>"+tocsep);
    out.println("<A HREF=\"#_P3\">"
		+bobby.getErrs(Bobby.P3, Bobby.FULL).getTitle()+"</A>"+tocsep);
    out.println("<A HREF=\"#compat\">"
		+bobby.getBrowserErrs().getTitle()+"</A>"+tocsep);

    if (bobby.getDownloadTime() != null)
      out.println("<A HREF=\"#dltime\">"
		  +bobby.getDownloadTime().getTitle()+"</A>");
    out.println("<HR>");

    if (outputFramesList)
      outputFramesList();

    out.println("<FONT SIZE=\"+1\"><B>"
		+bobRes.getString("infoClickOnErrorMessage")
		+"</B></FONT><BR>");

    // WAI errors/warnings section 1
    outputWaiErrsSection(Bobby.P1, "_P1", false, outputBobbyApproved ?
			 "_outputBA" : "_dontOutputBA");

    // WAI errors/warnings section 2
    outputWaiErrsSection(Bobby.P2, "_P2", false, "");

    // WAI errors/warnings section 3
    outputWaiErrsSection(Bobby.P3, "_P3", false, "");

    // Browser compatibility section
    outputBrowserCompatibility(false);

    // download time 
    if (bobby.getDownloadTime() != null)
      outputDownloadTime();
  }

  public void outputWaiErrsSection(int pnum, String pnumStr, boolean preface,
				   String outputBobbyApprovedStr)
  {
    outputWaiErrsSection(pnum, pnumStr, preface, outputBobbyApprovedStr, false);
  }

  /**
   * pnum picks the priority (P1 to P3), and getErrs returns three lists for it, indexed by the
   * constants below. pnumStr is both the anchor name and the start of the resource keys.
   */
  public void outputWaiErrsSection(int pnum, String pnumStr, boolean preface,
				   String outputBobbyApprovedStr, boolean textOnly)
  {
    final int full=0, part=1, none=2;

    // Overwrites the shared flag, so later calls on this report also use this mode.
    textonly=textOnly;

    errorList[] el=new errorList[3];
    el[full]=bobby.getErrs(pnum, full);
    el[part]=bobby.getErrs(pnum, part);
    el[none]=bobby.getErrs(pnum, none);

    // get the number of errors in each list
    int[] n=new int[3];
    n[full]=el[full].getNumErrors();
    n[part]=el[part].getNumErrors();
    n[none]=el[none].getNumErrors();

    // write the start of the document
    if (preface)
      outputPreface();

    // In text mode the anchor markup becomes a newline before the title.
    out.println(htmlOnly("<H2><A NAME=\""+pnumStr+"\">", "\n")
		+el[full].getTitle()
		+htmlOnly("</A></H2>"));

    // The heading for the partial list is printed only when that list has a title.
    if (el[part].getTitle().length()>0)
      out.println(htmlOnly("<H3>")
		  +
		  el[part].getTitle()
		  +htmlOnly("</H3>")
		  );

    // For example, pnumStr "_P1" with no full errors and "_outputBA" gives resBase
    // "_P1_Full_noErrs_outputBA", so the message key is "msg_P1_Full_noErrs_outputBA", and its {0}
    // receives the error count.
    String resBase=(pnumStr+"_Full"
		    +(n[full]==0?"_noErrs":"_errs")
		    +outputBobbyApprovedStr);

    Object[] args=new Object[1];
    args[0]=new String(htmlOnly("<B>")+n[full]+htmlOnly("</B>")
		       );
    MessageFormat mf=new MessageFormat(bobRes.getString("msg"+resBase));
    out.println(mf.format(args));
    out.println(htmlOnly("<BR>"));

    // errors
    if (n[full]>0)
      {
	outputErrorList(el[full]);
      }

    // Manual checks count the partial and none lists together. For example, 2 and 3 give 5, the
    // suffix "_errs", and the key "msg_P1_Manual_errs".
    resBase=(pnumStr+"_Manual"+((n[part]+n[none])==0?"_noErrs":"_errs"));

    // warnings
    out.println(htmlOnly("<H3>")+
		el[none].getTitle()+
		htmlOnly("</H3>")
		);
    args[0]=new String(htmlOnly("<B>")
		       +(n[part]+n[none])
		       +htmlOnly("</B>")
		       );
    mf=new MessageFormat(bobRes.getString("msg"+resBase));
    out.println(mf.format(args));
    out.println(htmlOnly("<BR>"));

    if (n[part]>0)
      {
	outputErrorList(el[part]);
      }

    if (n[none]>0)
      {
	outputErrorList(el[none]);
      }

    out.println(htmlOnly("<BR>"));

    // bobby approved?
    if ((pnum==Bobby.P1) && (outputBobbyApprovedStr.equals("_outputBA")))
      {
	resBase=(pnumStr+"_Full"
		 +(n[full]==0?"_noErrs":"_errs")
		 +outputBobbyApprovedStr);

	args[0]=new String(bobbyHome);
	mf=new MessageFormat(
			     bobRes.getString("html"+resBase));

	// insert the image tag for bobby approved
	out.println(htmlOnly(mf.format(args)));
      }
    out.println(htmlOnly("<BR>"));
  }
    
  // HTML stuff
  protected void BobbyImage(String imageName, String xtraTags) {
    out.println("<IMG SRC=\""
		+imageBase+bobRes.getString("image"+imageName)
		+"\" ALT=\""
		+bobRes.getString("imageAlt"+imageName)
		+"\" "+xtraTags+">");
  }

  protected void BobbyMasthead() {
    BobbyImage("BobbyLogo", "");
    out.println("<BR CLEAR=ALL><HR>");
  }

  /**
   * Returns x only in text mode. The two-argument form returns altX in HTML mode; htmlOnly below
   * is the mirror image.
   */
  private String textOnly(String x) {
    return (textonly?x:"");
  }

  private String textOnly(String x, String altX) {
    return (textonly?x:altX);
  }

  private String htmlOnly(String x) {
    return (textonly?"":x);
  }

  private String htmlOnly(String x, String altX) {
    return (textonly?altX:x);
  }

  /**
   * Replaces the five characters that are special in HTML text and attributes with entities; null
   * passes through as null. The buffer gets 16 spare characters for the longer entities.
   */
  private static String escapeHtml(String s) {
    if (s==null)
      return null;
    StringBuffer sb=new StringBuffer(s.length()+16);
    for (int i=0; i<s.length(); i++) {
      char c=s.charAt(i);
      switch (c) {
      case '&': sb.append("&amp;"); break;
      case '<': sb.append("&lt;"); break;
      case '>': sb.append("&gt;"); break;
      case '"': sb.append("&quot;"); break;
      case '\'': sb.append("&#39;"); break;
      default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void outputDownloadTime() {
    outputDownloadTime(false, false);
  }

  public void outputDownloadTime(boolean textonly) {
    outputDownloadTime(textonly, false);
  }

  /**
   * Writes the table header, one row per downloaded item, then the total, the request delays and
   * the grand total. HTML mode uses a table; text mode writes tab-separated lines with time first
   * and URL last.
   */
  public void outputDownloadTime(boolean textonly, boolean preface)
  {
    this.textonly=textonly;
    if (preface)
      outputPreface();

    downloadTime dt=bobby.getDownloadTime();
    // With no download data only a message is printed; there is no heading or anchor.
    if (dt==null)
      {
	out.println(bobRes.getString("msgNoDownloadTime"));
	return;
      }
    out.println(htmlOnly("<H2><A NAME=\"dltime\">")
		+htmlOnly("", "\n")
		+dt.getTitle()
		+htmlOnly("</A></H2>")
		);

    MessageFormat mf=new MessageFormat(
			 bobRes.getString("msgDownloadTimeTitle")
			 );
    // The connection rate fills {0} of the title message.
    Object[] args={new Integer(dt.getRate())};

    // output the table header
    if (!textonly)
      {
	out.println(mf.format(args)+"<BR><BR>");
	out.println("<TABLE BORDER=1>");
	out.println("<TR><TH ALIGN=LEFT>"
			+bobRes.getString("labelURL")
			+"<BR></TH><TH>"
			+bobRes.getString("labelSize")
			+"<BR></TH><TH>"
			+bobRes.getString("labelTime")
			+"<BR></TH></TR>"
			);
      }
    else
      {
	out.println("  "+mf.format(args)+"\n");
	out.println(bobRes.getString("labelTime")
		    +"\t"
		    +bobRes.getString("labelSize")
		    +"\t"
		    +bobRes.getString("labelURL")
		    );
      }
    // Numbers always show exactly two decimals, so 3.5 prints as "3.50".
    NumberFormat nf=NumberFormat.getInstance();
    nf.setMaximumFractionDigits(2);
    nf.setMinimumFractionDigits(2);

    downloadTimeEntry dte;
    Vector v=dt.getDownloadList();		   
    for (int i=0; i<v.size(); i++)
      {
	dte=(downloadTimeEntry)v.elementAt(i);

	out.println(htmlOnly("<TR>"));
	try
	  {
	    FieldPosition fp;

	    double size=dte.getFileSize();
	    double time=dte.getDownloadTime();

	    // check for a new file without any data
	    if (size==-1)
	      {
		out.println(textOnly("---\t---\t", "<TD ALIGN=LEFT VALIGN=TOP>")
			    +textOnly(dte.getAbsoluteURL().toString(),
				      escapeHtml(dte.getAbsoluteURL().toString()))
			    +htmlOnly(
				      "</TD><TD ALIGN=RIGHT "+
				      "VALIGN=TOP>---</TD><TD ALIGN=RIGHT "+
				      "VALIGN=TOP>---<BR></TD>"
				      )
			    );
	      }
	    else
	      {
		if (textonly)
		  {
		    // always find the end of the string to determine how much 
		    // room we have
		    fp=new FieldPosition(NumberFormat.INTEGER_FIELD);
		    // Formats into a scratch buffer only to learn where the integer digits end; for time
		    // 12.345 ("12.35") the end index is 2, so the loop below runs 3 times.
		    nf.format(time, new StringBuffer(), fp);

		    for (int j=0; j<5-(fp.getEndIndex()); j++)
		      out.print(" ");
		    out.print(nf.format(time)+"\t");

		    fp=new FieldPosition(NumberFormat.INTEGER_FIELD);
		    nf.format((size/1000), new StringBuffer(), fp);

		    for (int j=0; j<5-(fp.getEndIndex()); j++)
		      out.print(" ");
		    // Size is divided by 1000 for display; 25400 prints as "25.40K".
		    out.println(nf.format(size/1000)+"K"
				+"\t"
				+dte.getAbsoluteURL().toString()
				);
		  }
		else
		  {
		    out.println(htmlOnly("<TD ALIGN=LEFT VALIGN=TOP>")
				+escapeHtml(dte.getAbsoluteURL().toString())
				+htmlOnly("</TD>")
				  );
		    out.println(htmlOnly("<TD ALIGN=RIGHT VALIGN=TOP>")
				+nf.format((size/1000))+" K"
				+htmlOnly("</TD>")
				);
		    out.println(htmlOnly("<TD ALIGN=RIGHT VALIGN=TOP>")
				+nf.format(time)
				+htmlOnly("<BR></TD>")
				);
		  }
	      }
	  }
	catch (IOException e)
	  {
	    // skip this entry without closing the row
	    continue;
	  }
	out.println(htmlOnly("</TR>"));
      }

    // output the total size and time for download
    if (!textonly)
      {
	out.println(htmlOnly("<TR>")
		    +htmlOnly("<TD ALIGN=LEFT VALIGN=TOP>")
		    +bobRes.getString("labelTotal")
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("<TD ALIGN=RIGHT>")
		    +nf.format((dt.getTotalSize()/1000.0))+" K"
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("<TD ALIGN=RIGHT VALIGN=TOP>")
		    +nf.format(dt.getTotalTime())
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("</TR>")
		    );
      }
    else
      {
	out.println(nf.format(dt.getTotalTime())
		    +"\t"
		    +nf.format((dt.getTotalSize()/1000.0))+"K"
		    +"\t"
		    +bobRes.getString("labelTotal")
		    );	  
      }

    // determine the request delay times
    double delays=0.500d*v.size();

    // outputs the total number of seconds used as request
    // delays
    if (!textonly)
      {
	out.println(htmlOnly("<TR>")
		    +htmlOnly("<TD ALIGN=LEFT VALIGN=TOP>")
		    +bobRes.getString("labelRequestDelays")
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("<TD ALIGN=RIGHT>")
		    +"--"
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("<TD ALIGN=RIGHT VALIGN=TOP>")
		    +nf.format(delays)
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("</TR>")
		    );
      }
    else
      {
	out.println(nf.format(delays)
		    +"\t"
		    +"--"
		    +"\t"
		    +bobRes.getString("labelRequestDelays")
		    );	  
      }

    // outputs the grand total of download + delay times
    if (!textonly)
      {
	out.println(htmlOnly("<TR>")
		    +htmlOnly("<TD ALIGN=LEFT VALIGN=TOP>")
		    +bobRes.getString("labelTotalNDelays")
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("<TD ALIGN=RIGHT>")
		    +"--"
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("<TD ALIGN=RIGHT VALIGN=TOP>")
		    +nf.format((delays+dt.getTotalTime()))
		    +htmlOnly("<BR></TD>")
		    +htmlOnly("</TR>")
		    );
      }
    else
      {
	// Grand total is the summed download time plus the delays; with a total of 10.25 and 4 items
	// it prints 12.25.
	out.println(nf.format((delays+dt.getTotalTime()))
		    +"\t"
		    +"--"
		    +"\t"
		    +bobRes.getString("labelTotalNDelays")
		    );	  
      }

    out.println(htmlOnly("</TABLE>"));
  }


  /**
   * Prints the checked URL (linked in HTML mode) with the check date in long date and time format,
   * then the Bobby and guideline versions plus any extra version info. It ends with the browsers
   * checked, or "None" when that list is empty.
   */
  private void outputPreface()
  {
    URL u=bobby.getURL();
    DateFormat df=DateFormat.getDateTimeInstance(DateFormat.LONG, 
						 DateFormat.LONG);
    String date=df.format(bobby.getDate());

    out.println("URL: "+
		htmlOnly("<A HREF=\""+escapeHtml(u.toString())+"\">")
		+textOnly(u.toString(), escapeHtml(u.toString()))+htmlOnly("</A>")+
		", "+
		date
		+htmlOnly("<BR>")
		);

    // version of Bobby and version of Guidelines used
    out.print(Bobby.getVersion()+", "
	      +htmlOnly("<A HREF=\""+Bobby.getGLVersionURL()+"\">")
	      +Bobby.getGLVersion()+htmlOnly("</A>")
	      );
    if (bobby.getVersionInfo()!=null)
      out.print(", "+bobby.getVersionInfo());
    out.println(htmlOnly("<BR>"));

    // browsers checked for compatibility
    out.print(bobRes.getString("headBrowComp1")
	      +": \n"
	      +"  ");
    String browserNamesList=bobby.getBrowserNamesList();
    if (browserNamesList.length()==0) 
      out.println("None");
    else
      out.println(browserNamesList);
  }

  public void outputBrowserCompatibility(boolean preface)
  {
    outputBrowserCompatibility(preface, false);
  }

  /**
   * One error prints a fixed sentence, several print a count (bold in HTML), and none prints the
   * no-errors message. The list counts unique occurrences.
   */
  public void outputBrowserCompatibility(boolean preface, boolean textonly)
  {
    this.textonly=textonly;

    if (preface)
      outputPreface();

    String message;

    errorList el=bobby.getBrowserErrs();
    int n=el.getNumErrors();

    out.println(htmlOnly("<H2><A NAME=\"compat\">")
		+htmlOnly("", "\n")
		+el.getTitle()
		+htmlOnly("</A></H2>")
		);
    
    if (n > 0)
      {
	if (n == 1)
	  out.println("  "+bobRes.getString("msgOneBrowserErrorTitle"));
	else
	  {
	    MessageFormat mf=new MessageFormat(
				  bobRes.getString("msgBrowserErrorsTitle")
						 );
	    Object[] args={new String(
		       htmlOnly("<B>")+
		       (n)+
		       htmlOnly("</B>")
		       )};
	    message=mf.format(args);
	    out.println("  "+message+"\n");
	  }

	outputErrorList(bobby.getBrowserErrs(), textonly, true);
      }
    else
      out.println("  "+bobRes.getString("msgNoBrowserErrors"));
  }

  public void outputErrorList(errorList el)
  {
    outputErrorList(el, false);
  }

  public void outputErrorList(errorList el, boolean textonly)
  {
    outputErrorList(el, textonly, false);
  }

  /**
   * For each description key in the list, prints a glossary link, the affected browsers, the
   * occurrence count and each reported line range. When uniq is true, unique occurrences are
   * counted instead of all occurrences.
   */
  public void outputErrorList(errorList el, boolean textonly, boolean uniq)
  {
    this.textonly=textonly;

    out.println(htmlOnly("<OL>"));

    // loop through each error
    Enumeration e=el.getErrorList();
    while (e.hasMoreElements())
      {
	String descrip=(String)e.nextElement();
	error er=el.getError(descrip);

	// output the link to the appropriate page in the glossary
	String help=bobbyHome+separator
	  +"html"+separator
	  +"gls"+separator
	  +er.getGuidelineId()+".html";
	String anchor=er.getAnchor();
	Vector lineSet=er.getLines();

	// get the number of occurances
	int numOccurs;
	if (uniq)
	  numOccurs=er.getNumUniqOccurances();
	else
	  numOccurs=er.getNumOccurances();
		
	// output the list items
	out.print(htmlOnly("<LI><A NAME=\""+anchor+"\">"+"</A> ")
		  +htmlOnly("", "  * "));

	// output the browsers that this impacts
	StringBuffer browsers=new StringBuffer(40);
	// A comma goes only between names, because it is appended only while another name follows.
	Enumeration en=er.getBrowsers();
	while (en.hasMoreElements())
	  {
	    String item=(String)en.nextElement();
	    browsers.append(item);
	    if (en.hasMoreElements())
	      browsers.append(", ");
	  }

	out.print(htmlOnly("<A HREF=\""+help+"\">")+descrip+" ");
	if (browsers.length()>0)
	  out.print(
		    bobRes.getString("msgForBrowsers")
		    +" "
		    +browsers);
	out.print(htmlOnly("</A> <I>"));

	// output the number of occurrances
	if (lineSet.size()>0)
	  {
	    out.print(" ("
		      +numOccurs
		      +(numOccurs==1?" instance)":" instances)"));
	  }
	out.print(htmlOnly("</I><BR>"));

	// list all of the lines, loop through the vector and output
	// each lineSet
	for ( int k=0; k<lineSet.size(); k++)
	  {
	    Lines lines=(Lines)lineSet.elementAt(k);

	    // Null entries in the line set are skipped.
	    if (lines!=null)
	      {
		if (lines.getStartLineNo()!=lines.getEndLineNo())
		  {
		    // output multiple lines 
		    out.print(htmlOnly("<B>", "      ")
			      +
			      bobRes.getString("msgLines")
			      +" "
			      +lines.getStartLineNo()
			      +"-"
			      +lines.getEndLineNo()
			      +htmlOnly("</B>: ", ": ")
			      +htmlOnly(
					lines.outputHTML()
					+"<BR>", lines.outputText()));
		  }
		else
		  {
		    // only one line to output
		    out.print(htmlOnly("<B>", "      ")+bobRes.getString("msgLine")
			      +" "
			      +lines.getStartLineNo()
			      +htmlOnly("</B>: ", ": ")
			      +htmlOnly(
					lines.outputHTML()
					+"<BR>", lines.outputText()));
		  }
	      }
	  }

	// skip to next line
	out.println(htmlOnly("<BR>"));
      }

    // close the list
    out.println(htmlOnly("</OL>"));
  }
}
