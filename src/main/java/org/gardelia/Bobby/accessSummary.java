/*
 * Accumulates per-guideline error counts from error lists and writes them as one HTML summary
 * page. The add method feeds the occurrence totals (list and totalErrors) and the page index
 * (pageList), while addbobplus feeds only p1manualList. createAllReports then writes the sections
 * in a fixed order: approval, plus status, severity, frequency, ease and page list.
 * outputSummaryReport sets count40 through approved, and outputBobbyPlusReport reads it, so the
 * approval section must be written first. All add and addbobplus calls belong before
 * createAllReports, because the report reads the maps as they stand.
 */
package org.gardelia.Bobby;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class provides a report summarizing the accessibility problems
 * found in a number of error lists.
 * <P>
 * The report is output as a HTML file called summary.html.
 * It includes:
 * <UL>
 * <LI>Bobby approved status
 * <LI>Bobby plus status
 * <LI>Problems by severity
 * <LI>Problems by frequency in page set
 * <LI>Problems by ease to fix
 * <LI>Pages in Bobby set
 * </UL>
 */
public class accessSummary implements Sorter, Serializable {
	/**
	 * Pairs a guideline id with the sort key that outputReport chose for the current report type:
	 * an occurrence count, a severity rank or an ease rank.
	 */
	class summaryRecord {
		String gId;
		int val;
		
		public summaryRecord(String gId, int val) {
			this.gId = gId;
			this.val = val;
		}
	}
	private static ResourceBundle bobRes = ResourceBundle.getBundle( "org.gardelia.Bobby.bobbyResources", Locale.getDefault() );
	
	
	/** Summarize errors by Summary */
	public static final int SUMMARY = 0;
	
	/** Summarize errors by Frequency */
	public static final int FREQUENCY = 1;
	
	/** Summarize errors by Severity */
	public static final int SEVERITY = 2;
	
	/** Summarize errors by Ease to Fix */
	public static final int EASE = 3;
	
	/** Summarize errors by BobbyPlus */
	public static final int BOBBYPLUS = 4;
	
	public accessSummary(browserSet bs) {
		this(bs, utility.getBobbyTempDir());
	}
	
	public accessSummary(browserSet bs, String dir) {
		// Only the path is fixed here; the file is created or overwritten when createAllReports
		// runs.
		summaryFile = new File(dir + File.separator + "summary.html");
		this.bs = bs;
		
		bsTemp40 = new browserSet();
		bsTemp40.loadBrowser("AccEval");
		bsTemp40.loadBrowser("HTML4.0");
	}
	
	/**
	 * Maps a guideline id to the Integer total of occurrences over every list passed to add.
	 */
	private Hashtable list = new Hashtable();
	/**
	 * Filled by approved with the subset of list whose guidelines are priority 1 and fully
	 * checked.
	 */
	private Hashtable p1fullList = new Hashtable();
	private Hashtable p1manualList = new Hashtable();
	/**
	 * Maps a guideline id to a Vector of page URLs, which is printed by outputPageList.
	 */
	private Hashtable pageList = new Hashtable();
	/**
	 * Sum of all occurrences passed to add; it is the denominator of the frequency percentages.
	 */
	private int totalErrors = 0;
	private File summaryFile;
	private browserSet bs;
	private browserSet bsTemp40;
	/**
	 * Priority-1 fully-checked occurrences; zero means the page set is approved.
	 */
	private int count40;
	private int bplus;
	
	/** Add the errors of the given error list found at the given
	  * url to overall report. The url is used to construct
	  * the links in the page list.
	  */
	public void add(errorList el, String url) {
		// Errors are merged by guideline id rather than by description, so two descriptions of the
		// same guideline with 3 and 2 occurrences leave 5 in list and add 5 to totalErrors.
		for (Enumeration e=el.getErrorList(); e.hasMoreElements();) {
			String descrip = (String)e.nextElement();
			error err = el.getError(descrip);
			int n = err.getNumOccurances();
			totalErrors += n;
			String gl = err.getGuidelineId();
			
			Integer i = (Integer)list.get(gl);
			if (i == null) { 
				list.put(gl, new Integer(n)); 
			} else { 
				list.put(gl, new Integer(n + i.intValue())); 
			}
			
			Vector v = (Vector)pageList.get(gl);
			if (v == null) {
				v = new Vector();
				pageList.put(gl, v);
			}
			// The URL is appended once per error entry, so a page with two descriptions under one
			// guideline appears twice under it.
			v.addElement(url);
		}
	}
	
	/**
	 * Same merging as add, but only into p1manualList; totalErrors and pageList are left
	 * untouched.
	 */
	public void addbobplus(errorList el, String url) {
		for (Enumeration e=el.getErrorList(); e.hasMoreElements();) {
			String descrip = (String)e.nextElement();
			error err = el.getError(descrip);
			int n = err.getNumOccurances();
			String gl = err.getGuidelineId();
			
			Integer i = (Integer)p1manualList.get(gl);
			if (i == null) { 
				p1manualList.put(gl, new Integer(n)); 
			} else { 
				p1manualList.put(gl, new Integer(n + i.intValue())); 
			}
		}
	}
	
	/**
	 * Adds one analysed page: every priority's full, partial and none lists through add, and the
	 * priority 1 partial and none lists again through addbobplus, all under the page's URL.
	 */
	public void add(Bobby b) {
		String url = b.getURL().toString();
		for (int p = Bobby.P1; p <= Bobby.P3; p++)
			for (int s = Bobby.FULL; s <= Bobby.NONE; s++)
				add(b.getErrs(p, s), url);
		addbobplus(b.getErrs(Bobby.P1, Bobby.PARTIAL), url);
		addbobplus(b.getErrs(Bobby.P1, Bobby.NONE), url);
	}
	
	/**
	 * Looks each guideline up against the browser set given to the constructor; ids the lookup
	 * does not find are skipped and never count against approval.
	 */
	private void approved() {
		guidelines gls = Bobby.getGuidelines();
		count40 = 0;

		// Count priority 1 errors that are fully checked automatically
		for (Enumeration e=list.keys(); e.hasMoreElements();) {
			String glId = (String)e.nextElement();
			int n = ((Integer)list.get(glId)).intValue();

			guideline g = gls.get(bs, glId);
			if (g != null && g.WAIRating.equals("p1") && g.bobbyCategory.equals("full")) {
				count40 += n;
				Integer i = (Integer)p1fullList.get(glId);
				if (i == null) { 
					p1fullList.put(glId, new Integer(n)); 
				} else { 
					p1fullList.put(glId, new Integer(n + i.intValue())); 
				}
			}
		}
	}
	
	private void outputSummaryReport(PrintWriter out) {
		String imageName;
		String imageAlt;
		String msgStr;
		// Must run before count40 is tested below.
		approved();
		
		out.println("<H2>" + bobRes.getString("summary_bobapproval_title") + "</H2>");	
		if (count40 == 0) {
			imageName = utility.getFileResource("/images/approved.gif").toString();
			imageAlt = bobRes.getString("summary_bobapproved_imagealt");
			msgStr = bobRes.getString("summary_bobapproved");

		} else {
			imageName = utility.getFileResource("/images/nbobapp.gif").toString();
			imageAlt = bobRes.getString("summary_notbobapproved_imagealt");
			// The localized pattern receives count40 as argument {0}.
			MessageFormat mf = new MessageFormat(bobRes.getString("summary_notbobapproved"));
			Integer[] args = new Integer[1];
			args[0] = new Integer(count40);
			msgStr = mf.format(args);
		}
		out.println("<IMG ALIGN=\"LEFT\" ALT=\"" + imageAlt + "\" SRC=\"" + imageName + "\">\n" + msgStr + "\n<BR CLEAR=ALL><BR>");
		
		if (count40 > 0) {
			out.println("<OL>");
			for (Enumeration e=p1fullList.keys(); e.hasMoreElements();) {
				String gId = (String)e.nextElement();
				
				guidelines gls = Bobby.getGuidelines();
				// The guideline title is used as a MessageFormat pattern; any {0} and {1}
				// placeholders in it are replaced by empty strings.
				MessageFormat mf = new MessageFormat(gls.get(gId).title);
				
				String[] args = { "", "" };
				String title = mf.format(args);
				// Each guideline links to a bundled help page named after its id.
				String href = utility.getFileResource("/html/gls/" + gId + ".html").toString();
				out.println("<LI><A HREF=\"" + href + "\">" + title + "</A></LI>");
			}
			out.println("</OL><BR CLEAR=ALL><BR>");
		}		
		
	}
	
	/**
	 * Sums the occurrences of every p1manualList id that the guideline lookup finds; unlike
	 * approved, it filters by no rating or category.
	 */
	private void bobplus() {	
		guidelines gls = Bobby.getGuidelines();
		bplus = 0;
		for (Enumeration e=p1manualList.keys(); e.hasMoreElements();) {
			String glId = (String)e.nextElement();
			int n = ((Integer)p1manualList.get(glId)).intValue();
			guideline g = gls.get(glId);
			if (g != null) {
				bplus += n;
			}
		}
	}
	
	private void outputBobbyPlusReport(PrintWriter out) {
		bobplus();
		out.println("<H2>" + bobRes.getString("summary_bobplus_title") + "</H2>");	
		// Four messages are chosen from two tests: whether plus errors exist and whether the set
		// is approved, using count40 left by outputSummaryReport.
		if (bplus == 0) {
			if (count40 == 0) {
				out.println(bobRes.getString("summary_BobbyPlus"));
			} else {
				out.println(bobRes.getString("summary_BobbyPlusNoErrors"));
			}
		} else {
			MessageFormat mf;
			if (count40 == 0) {
				mf = new MessageFormat( bobRes.getString("summary_BobbyPlusErrors"));
			} else {
				mf = new MessageFormat( bobRes.getString("summary_BobbyPlusBobbyErrors"));
			}
			// The argument is the number of distinct guidelines, not the occurrence total in
			// bplus.
			Object[] args = { new Integer(p1manualList.size()) };
			out.println(mf.format(args));
		}
		out.println("<BR CLEAR=ALL><BR><OL>");
		// The list is written even when p1manualList is empty, giving an empty OL.
		for (Enumeration e=p1manualList.keys(); e.hasMoreElements();) {
			String gId = (String)e.nextElement();
			
			guidelines gls = Bobby.getGuidelines();
			MessageFormat mf = new MessageFormat(gls.get(gId).title);
			
			String[] args = { "", "" };
			String title = mf.format(args);
			String href = utility.getFileResource("/html/gls/" + gId + ".html").toString();
			out.println("<LI><A HREF=\"" + href + "\">" + title + "</A></LI>");
		}
		out.println("</OL><BR CLEAR=ALL><BR>");
	}	
		

	/** See the Sorter interface */
	public int comp(Object o1, Object o2, boolean ascending) {
		// Returns the difference of the sort keys; descending swaps the operands, so keys 5 and 2
		// give 2 - 5 = -3.
		if (ascending) {
			return (((summaryRecord)o1).val - ((summaryRecord)o2).val);
		} else {
			return (((summaryRecord)o2).val - ((summaryRecord)o1).val);
		}
	}

	/**
	 * Builds records keyed for the requested type in a Sorter-backed vector, sorts them
	 * descending, then prints a heading and one list item per record.
	 */
	private void outputReport(PrintWriter out, int type) {
		sVector v = new sVector(this);
		guidelines gls = Bobby.getGuidelines();
		
		for (Enumeration e=list.keys(); e.hasMoreElements();) {
			String gId = (String)e.nextElement();
			int freq = ((Integer)list.get(gId)).intValue();
			
			switch (type) {
			case FREQUENCY:
				v.addElement(new summaryRecord(gId, freq));
				break;
			case SEVERITY:
				// p1 maps to 2, p2 to 1 and any other rating to 0, so the descending sort lists p1
				// first.
				String severity = (gls.get(gId)).WAIRating;
				int sev = 0;
				if (severity.equalsIgnoreCase("p2"))
					sev = 1;
				else if (severity.equalsIgnoreCase("p1"))
					sev = 2;
				v.addElement(new summaryRecord(gId, sev));
				break;
			case EASE:
				// Guidelines with no ease rating are left out of this list only; an unrecognized
				// value gets key 3 and sorts ahead of easy (2), medium (1) and hard (0).
				String betf = (gls.get(gId)).bobbyEaseToFix;
				if (betf != null) {
					betf = betf.toLowerCase();
					int b = 0;
					if (betf.equals("easy"))
						b = 2;
					else if (betf.equals("medium"))
						b = 1;
					else if (betf.equals("hard"))
						b = 0;
					else
						b = 3;
					
					v.addElement(new summaryRecord(gId, b));
				}
			}
		}
		// The argument false requests descending order through comp.
		v.sort(false);
		
		if (type == FREQUENCY) {
			out.println("<H2>" + bobRes.getString("summary_freq_title") + "</H2>");	
			out.println(bobRes.getString("summary_freq_descrip"));
		} else if (type == SEVERITY) {
			out.println("<H2>" + bobRes.getString("summary_severity_title") + "</H2>");	
			out.println(bobRes.getString("summary_severity_descrip"));
		} else if (type == EASE) {
			out.println("<H2>" + bobRes.getString("summary_ease_title") + "</H2>");	
			out.println(bobRes.getString("summary_ease_descrip"));
		}
		
		out.println("<UL>");
		
		int n = v.size();
		// The no-errors message is printed inside the still-open UL.
		if (n == 0) {
			out.println( bobRes.getString("summary_noerrors"));
		}
		
		for (int i=0; i<n; i++) {
			summaryRecord sr = (summaryRecord)v.elementAt(i);

			MessageFormat mf = new MessageFormat(gls.get(sr.gId).title);
			String[] args = { "", "" };
			String title = mf.format(args);
			String href = utility.getFileResource("/html/gls/" + sr.gId + ".html").toString();
			
			if (type == FREQUENCY) {
				// Integer arithmetic truncates: 3 occurrences out of 8 print as 300/8 = 37%.
				out.println("<LI><B>" + (100*sr.val / totalErrors) + "%</B> (" + sr.val + "/" + totalErrors + ") <A HREF=\"" + href + "\">" + title + "</A></LI>");
				
			} else if (type == SEVERITY) {
				String rating;
				// The severity mapping above yields only 2, 1 or 0, which show as the p1, p2 and
				// p3 labels.
				if (sr.val == 3) {
					rating = "[" + bobRes.getString("summary_p0") + "]";
				} else if (sr.val == 2) {
					rating = "[" + bobRes.getString("summary_p1") + "]";
				} else if (sr.val == 1) {
					rating = "[" + bobRes.getString("summary_p2")+ "]";
				} else {
					rating = "[" + bobRes.getString("summary_p3") + "]";
				}
				out.println("<LI><B>" + rating + "</B> <A HREF=\"" + href + "\">" + title + "</A></LI>");
					
			} else if (type == EASE) {
				String rating;
				if (sr.val == 2) {
					rating = "[" + bobRes.getString("summary_easy") + "]";
				} else if (sr.val == 1) {
					rating = "[" + bobRes.getString("summary_moderate") + "]";
				} else if (sr.val == 0) {
					rating = "[" + bobRes.getString("summary_hard") + "]";
				} else {
					// An unrecognized ease value (key 3) is shown with no rating label.
					rating = "";
				}
				out.println("<LI><B>" + rating + "</B> <A HREF=\"" + href + "\">" + title + "</A></LI>");
			}
		}
		
		out.println("</UL>");	
	}
	
	/**
	 * Written only when add has recorded at least one guideline; guidelines appear in Hashtable
	 * enumeration order, which is unspecified.
	 */
	void outputPageList(PrintWriter out) {
		guidelines gls = Bobby.getGuidelines();
		
		if (pageList.size() > 0) {
			out.println("<H2>" + bobRes.getString("summary_pageIndexTitle") + "</H2>");	
			out.println(bobRes.getString("summary_pageIndexDescrip"));
	
			out.println("<OL>");
			
			for (Enumeration e=pageList.keys(); e.hasMoreElements();) {
				String gId = (String)e.nextElement();
				MessageFormat mf = new MessageFormat(gls.get(gId).title);
				String[] args = { "", "" };
				String title = mf.format(args);
			
				Vector v = (Vector)pageList.get(gId);
				
				out.println("<LI><B>" + title + "</B></LI>");
				if (v != null) {
					out.println("<OL TYPE=\"a\">");
					for (int i=0; i<v.size(); i++) {
						// The same escaped URL serves as both the attribute value and the visible
						// link text.
						String pageUrl = escapeHTML((String)v.elementAt(i));
						out.println("<LI><A HREF=\"" + pageUrl + "\">" + pageUrl + "</A></LI>");
					}
					out.println("</OL>");			
					
				}
				
			}
			
			out.println("</OL>");
		}
	}
    
	/**
	 * Returns an empty string for null and replaces the five HTML-special characters with
	 * entities, so a&b<c becomes a&amp;b&lt;c.
	 */
	private static String escapeHTML(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i=0; i<s.length(); i++) {
			char c = s.charAt(i);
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
    
	/** Output HTML formatted report to the file summary.html
	  * in the directory set previously in constructor.
	  */
	public void createAllReports() throws IOException {
		// The section order below is required because outputBobbyPlusReport depends on count40 set
		// by outputSummaryReport.
		PrintWriter out = new PrintWriter(new FileWriter(summaryFile));
		try {
			out.println(utility.getHTML4Doctype());
			out.println("<HTML><HEAD><TITLE>" + bobRes.getString("summary_title") + "</TITLE></HEAD><BODY bgcolor=\"#ffffff\" text=\"#000000\">");
			out.println("<H1>" + bobRes.getString("summary_title") + "</H1>");
			outputSummaryReport(out);
			outputBobbyPlusReport(out);
			outputReport(out, SEVERITY);
			out.println("<BR><BR>");
			outputReport(out, FREQUENCY);
			out.println("<BR><BR>");
			outputReport(out, EASE);
			out.println("<BR><BR>");	
			outputPageList(out);
 			out.println("<BR><BR>");
			out.println("</BODY></HTML>");
		} finally {
			out.close();
		}
	}
	
	/** Deletes the file associated with this object.
	  */
	public void clean() {
		// The result of delete is ignored.
		if (summaryFile != null)
			summaryFile.delete();
	}
	
	/** Returns the filename associated with this object.
	  */
	public String getFilename() {
		// Always the fixed name, whatever directory the constructor received.
		return "summary.html";
	}
	
	public String getFileURL() {
		return utility.getFileURLString(summaryFile.getAbsolutePath());
	}
	
}
