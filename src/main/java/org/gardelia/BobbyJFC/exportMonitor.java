/*
 * Exports the analysed pages held in a bobbyTable to a directory of HTML files, running as a
 * statusMonitor with progress updates. mainloop calls exportHTML, which creates the output
 * directory and writes index.html with one table row per page. For each page it also writes a
 * report file Na.html and a text-only file Nb.html, with N counting from 1. In guideline mode each
 * page's errors are also fed to an accessSummary, whose reports are written after the index is
 * closed. The inherited stop flag can end the page loop early, and status records the outcome:
 * OK when finished, CANCEL when stopped, IOERROR when a file could not be made.
 */
package org.gardelia.BobbyJFC;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

import javax.swing.JFrame;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.BobbyReport;
import org.gardelia.Bobby.accessSummary;
import org.gardelia.Bobby.browserSet;
import org.gardelia.Bobby.utility;

public class exportMonitor extends statusMonitor {

  /**
   * Both bundles use the default locale; bobJFCRes supplies this dialog's strings, and bobRes
   * supplies only the summary heading.
   */
  private static java.util.ResourceBundle bobJFCRes = java.util.ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", java.util.Locale.getDefault());
  private static java.util.ResourceBundle bobRes = java.util.ResourceBundle.getBundle("org.gardelia.Bobby.bobbyResources", java.util.Locale.getDefault());
  String exportFilename;
  Preferences  prefs;
  bobbyTable   tableModel;
  browserSet   bs;

  /**
   * Status set when the output directory can't be created or exportHTML throws, beside the OK
   * and CANCEL that exportHTML sets at its end.
   */
  public final static int IOERROR = 2;

  public exportMonitor(JFrame parent, bobbyTable tableModel, Preferences prefs, browserSet bs, String filename) {
    super(parent, bobJFCRes.getString("dialog_exportMonitor_title"));
    exportFilename = filename;
    this.prefs = prefs;
    this.tableModel = tableModel;
    this.bs = bs;
  }

  /**
   * Called to do the monitored work; an IOException thrown by exportHTML ends up as the IOERROR
   * status instead of propagating.
   */
  public void mainloop() {
    try {
      exportHTML();
    } catch (IOException e) {
      status=IOERROR;
    }
  }

  public void exportHTML() throws IOException {
    // fileNo gives each page its pair of files: the first page gets 1a.html and 1b.html, the third
    // gets 3a.html and 3b.html.
    int fileNo=1;

    File outDir = new File(exportFilename);

    // mkdir creates only the last path element, so a missing parent makes it fail and the export
    // stops with IOERROR before any file is written.
    if (!outDir.exists()) {
       if (!outDir.mkdir()) {
           //error
           status=IOERROR;
           return;
       }
    } else {
      // A plain file that already has the export name is deleted and replaced by a directory.
      if (!outDir.isDirectory()) {
          //if it isn't a directory, delete it and
          // then make a directory
          outDir.delete();
          if (!outDir.mkdir()) {
            status=IOERROR;
            return;
          }
      }
    }

    // create htmlFile
    String tempFile =
            outDir.toString() + File.separator + "index.html";
    // Any old index.html is overwritten; an IOException here is passed on to mainloop.
    PrintWriter out = new PrintWriter(new FileWriter(tempFile));
    // create summarytitle
    boolean computeSummary = false;
    // The summary is built only in guideline mode; otherwise as stays null, and every later use of
    // it is guarded by computeSummary.
    if (prefs.guidelineMode) {
        computeSummary = true;
    }
    out.println("<HTML><HEAD><TITLE>"
                + bobJFCRes.getString("dialog_exportMonitor_output_title")
                + "</TITLE></HEAD><BODY bgcolor=\"#ffffff\" text=\"#000000\">");

    accessSummary as = null;
    if (computeSummary){
        out.println("<H2>"+bobRes.getString("summary_title")+"</H2>");

        as = new accessSummary(bs, outDir.toString());
        out.println("<A HREF=\""+as.getFilename()+"\">" +
          bobJFCRes.getString("frame_summary_tab0") +
          "</A>");
    }

    out.println("<H2>"
                + bobJFCRes.getString("dialog_exportMonitor_reporttitle")
                + "</H2>");

    out.println(bobJFCRes.getString("dialog_exportMonitor_output_descrip")
                + "<BR><BR>");
    out.println("<TABLE BORDER=1>");
    // The seven header cells line up with the seven cells of each row below: approval, three
    // errors/manual pairs, browser errors, preview link and report link.
    out.println("<TR><TH SCOPE=\"COL\">"
                + bobJFCRes.getString("tablemodel_heading1")
                + "</TH><TH SCOPE=\"COL\">"
                + bobJFCRes.getString("tablemodel_heading2")
                + "</TH><TH SCOPE=\"COL\">"
                + bobJFCRes.getString("tablemodel_heading3")
                + "</TH><TH SCOPE=\"COL\">"
                + bobJFCRes.getString("tablemodel_heading4")
                + "</TH><TH SCOPE=\"COL\">"
                + bobJFCRes.getString("tablemodel_heading5")
                + "</TH><TH SCOPE=\"COL\">"
                + bobJFCRes.getString("tablemodel_hiddenHeading")
                + "</TH><TH SCOPE=\"COL\">"
                + bobJFCRes.getString("tablemodel_heading6")
                + "</TH></TR>\n");

    // Turns the Bobby home path into a file URL for BobbyReport: "/opt/bobby" becomes
    // "file:/opt/bobby" and "C:\bobby" becomes "file:/C:\bobby".
    String  bobbyHome = utility.getBobbyHome();
    if (bobbyHome.startsWith("/"))
      bobbyHome="file:"+bobbyHome;
    else
      bobbyHome="file:/"+bobbyHome;

    int  size = tableModel.getRowCount();
    // stop is checked before each page, so a stop request takes effect after the current page; the
    // rows already written stay, and the footer still closes the file.
    for (int i=0;i<size && !stop;i++) {
        try {
            Bobby b = tableModel.getBobby(i);
            MessageFormat mf = new MessageFormat(bobJFCRes.getString("dialog_exportMonitor_progress"));
            Object[] source = { b.getURL().toString() };
            // The percentage comes from the page index, so 4 pages report 0, 25, 50 and 75; 100 is
            // reported only after the loop. With zero rows the loop body never runs, so size is
            // never a divisor.
            updateProgress(mf.format( source ), i*100/size);

            if (computeSummary){
                as.add(b);
            }

            //create Bobby Report and text-only file
            File rFile = new File(outDir +
                                    File.separator + Integer.toString(fileNo) +"a.html");
            // BobbyReport writes the heading and body between the HTML wrapper lines;
            // computeSummary is passed on to outputBody.
            PrintWriter rFileOut = new PrintWriter(new FileWriter(rFile));
            BobbyReport br = new BobbyReport(b, rFileOut, bobbyHome);
            rFileOut.println("<HTML><BODY bgcolor=\"#ffffff\" text=\"#000000\">");
            br.outputHeading(false);
            br.outputBody(false, computeSummary);
            rFileOut.println("</BODY></HTML>");
            rFileOut.close();

            File toFile = new File(outDir +
                                    File.separator + Integer.toString(fileNo) +"b.html");
            PrintWriter toFileOut = new PrintWriter(new FileWriter(toFile));
            // The text-only file is always created and is left empty when getTextOnlyPage returns
            // null, so the preview link always points at an existing file.
            String  to = b.getTextOnlyPage();
            if (to!=null)
              toFileOut.print(to);
            toFileOut.close();

            int  numP1Errors = 0;
            int  numP2Errors = 0;
            int  numP3Errors = 0;
            int  numP1Manual = 0;
            int  numP2Manual = 0;
            int  numP3Manual = 0;
            int  numBrowserErrors = 0;
            // The counts are paired into cells as errors / manual for each of the three rows; for
            // example 3 and 5 show as "3 / 5".
            numP1Errors = b.getNumErrs(Bobby.P1, Bobby.FULL, Bobby.FULL);
            numP2Errors = b.getNumErrs(Bobby.P2, Bobby.FULL, Bobby.FULL);
            numP3Errors = b.getNumErrs(Bobby.P3, Bobby.FULL, Bobby.FULL);
            numP1Manual = b.getNumErrs(Bobby.P1, Bobby.PARTIAL, Bobby.NONE);
            numP2Manual = b.getNumErrs(Bobby.P2, Bobby.PARTIAL, Bobby.NONE);
            numP3Manual = b.getNumErrs(Bobby.P3, Bobby.PARTIAL, Bobby.NONE);
            numBrowserErrors = b.getBrowserErrs().getNumErrors();
            String approved = "";
            // Not approved shows the "no" string and approved shows "yes"; any other code shows
            // the "na" string.
            switch (b.getBobbyApproval(prefs.guidelineMode)) {
                case Bobby.BOBBY_NOT_APPROVED :
                  approved = bobJFCRes.getString("dialog_exportMonitor_no");
                  break;
                case Bobby.BOBBY_APPROVED :
                  approved = bobJFCRes.getString("dialog_exportMonitor_yes");
                  break;
                default :
                  approved = bobJFCRes.getString("dialog_exportMonitor_na");
              }
             //add row for this report to the table
             //insert row into table
             out.println("<TR><TD ALIGN=\"CENTER\">"
                          + approved
                          + "</TD><TD ALIGN=\"CENTER\">"
                          + numP1Errors
                          + " / "
                          + numP1Manual
                          + "</TD><TD ALIGN=\"CENTER\">"
                          + numP2Errors
                          + " / "
                          + numP2Manual
                          + "</TD><TD ALIGN=\"CENTER\">"
                          + numP3Errors
                          + " / "
                          + numP3Manual
                          + "</TD><TD ALIGN=\"CENTER\">"
                          + numBrowserErrors
                          + "</TD><TD ALIGN=\"CENTER\"><A HREF=\""
                          + Integer.toString(fileNo) +"b.html"
                          + "\">preview</A></TD><TD><A HREF=\""
                          + Integer.toString(fileNo) +"a.html"
                          + "\">"
                          + b.getURL().toString()
                          + "</A></TD></TR>");

        } catch (ItemNotFoundException intex) {
            status=IOERROR;
        } catch (IOException ioe) {
            status=IOERROR;
        }
        // The increment sits outside the try, so a page that throws ItemNotFoundException or
        // IOException leaves a gap in the numbering instead of shifting the file names of later
        // pages.
        fileNo++;
    }

    //output table and html footers
    out.println("</TABLE>");
    out.println("</BODY></HTML>");
    out.close();

    // The summary reports are written only after index.html is closed, and progress is already
    // shown at 100.
    updateProgress(bobJFCRes.getString("dialog_summaryMonitor_creatingreports"), 100);
    if (computeSummary){
        //create summary
        as.createAllReports();
    }

    // A stopped export still has a complete index for the pages it reached, and a summary when one
    // was computed, yet it reports CANCEL; a page that failed leaves IOERROR.
    if (stop) {
      status=CANCEL;
    } else if (status!=IOERROR) {
      status=OK;
    }
  }
}
