package org.gardelia.Bobby;

/**
 *
 * Defines the strings used in HTML reports.
 *
 * This default strings are lined here.  These strings are used
 * normally in "English_us."
 *
 */
public class bobbyResources extends BobbyResourceBundle
{
   /**
    *
    * @return        The contents name/string pairs
    */
   public Object[][] getContents() {return contents;}

   /** The name/object pairs */
   static final Object[][] contents =
   {

      // bundle name (object of class bobbyResources)
      { "bundle_name", "bobbyResources" },

      // version number
      { "version", "Bobby Core v3.1.1 build 6" },

      // revision of the guidelines
      { "guidelineRevision", "Guidelines Version: W3C WAI GL 99/05/05 (2)" },
      { "guidelineRevisionURL", "http://www.w3.org/TR/WAI-WEBCONTENT/" },

      // heading strings
      { "headAccessibility", "Bobby Accessibility Report" },
      { "headBrowComp1", "Browser Compatibility" },
      { "headBrowComp", "Browser Compatibility Errors" },
      { "headPageTitle", "Bobby's analysis of: " },
      { "headP1Full", "Priority 1 Accessibility" },
      { "headP1Partial", "" },
      { "headP1None", "P1 - Manual check" },
      { "headP2Full", "Priority 2 Accessibility" },
      { "headP2Partial", "" },
      { "headP2None", "P2 - Manual check" },
      { "headP3Full", "Priority 3 Accessibility" },
      { "headP3Partial", "" },
      { "headP3None", "P3 - Manual check" },
      { "infoNoFrames1", "This Bobby report is for the non-frames version of this page. To have Bobby analyze the original frames of the document, click on one of the links below." },
      { "infoNoFrames2", "This Bobby report is for the non-frames version of this page." },
      { "infoFrames", "This document contains frames. Click on one of the frame links below for a Bobby analysis." },
      { "infoClickOnErrorMessage", "Click on the error messages below to find out more information." },
      { "infoBobbyFinished", "Bobby finished." },

      // Message text.  In this section, {n} markers are place holders for
      // values or strings to be inserted by the program.  move {n} only as necessary
      // to make sentence fragments agree properly.
      { "html_P1_Full_noErrs_outputBA", "<IMG SRC=\"{0}/images/approved.gif\" ALT=\"Bobby Approved\">Congratulations! This web page contains no accessibility errors that Bobby can detect. There are, however, some checkpoints that an automatic program like Bobby cannot examine. These item(s) are presented above. You must be able to respond to these questions affirmatively in order to obtain Bobby Approval." },
      { "html_P1_Full_errs_outputBA", "<IMG SRC=\"{0}/images/nbobapp.gif\" ALT=\"Not Bobby Approved\">This page does not yet meet the requirements for Bobby Approved status." },
      { "msg_P1_Full_noErrs_outputBA", "" },
      { "msg_P1_Full_errs_outputBA", "This page does not yet meet the requirements for Bobby Approved status. Below is a list of {0} accessibility problems that should be fixed in order to make this page accessible to people with disabilities." },
      { "msg_P1_Full_noErrs_dontOutputBA", "This page has not been rated for accessibility. You must choose the \"Accessibility Rating\" option to get an accessibility rating.  Bobby has not detected any accessibility errors with the current settings.  There are, however, some checkpoints that an automatic program like Bobby cannot examine. These item(s) are presented below." },
      { "msg_P1_Full_errs_dontOutputBA", "This page has not been rated for accessibility. You must choose the \"Accessibility Rating\" option to get an accessibility rating.  Below is a list of {0} accessibility problems that should be fixed in order to make this page accessible to people with disabilities." },
      { "msg_P1_Manual_noErrs", "" },
      { "msg_P1_Manual_errs", "There are some checkpoints that an automatic program like Bobby cannot examine. These {0} item(s) are presented below. You will need to be able to respond affirmatively to these items as well to obtain Bobby Approved status." },
      { "msg_P2_Full_noErrs", "Bobby Approved status is assigned on the basis of Priority 1 items in the Web Content Guidelines. For a higher level of accessibility you may also want to examine Priority 2 and Priority 3 items. No Priority 2 items that Bobby is able to detect have been found, but you should examine the list of items that require a manual examination below. To achieve conformance with Priority 2 guidelines you need to be able to answer affirmatively to these items." },
      { "msg_P2_Full_errs", "Bobby Approved status is assigned on the basis of Priority 1 items in the Web Content Guidelines. For a higher level of accessibility you may also want to examine Priority 2 and Priority 3 items. {0} Priority 2 issue(s) that Bobby has identified are presented below." },
      { "msg_P2_Manual_noErrs", "" },
      { "msg_P2_Manual_errs", "In addition to the items that Bobby can examine there are {0} Priority 2 issue(s) presented below for which Bobby cannot make a determination. To achieve conformance with Priority 2 guidelines you need to be able to answer affirmatively to these items." },
      { "msg_P3_Full_noErrs", "Bobby Approved status is assigned on the basis of Priority 1 items in the Web Content Guidelines. For a higher level of accessibility you may also want to examine Priority 2 and Priority 3 items. No Priority 3 items that Bobby is able to detect have been found, but you should examine the list of items that require a manual examination below. To achieve conformance with Priority 3 guidelines you need to be able to answer affirmatively to these items." },
      { "msg_P3_Full_errs", "Bobby Approved status is assigned on the basis of Priority 1 items in the Web Content Guidelines. For a higher level of accessibility you may also want to examine Priority 2 and Priority 3 items. {0} Priority 3 issue(s) that Bobby has identified are presented below." },
      { "msg_P3_Manual_noErrs", "" },
      { "msg_P3_Manual_errs", "In addition to the items that Bobby can examine there are {0} Priority 3 issue(s) presented below for which Bobby cannot make a determination. To achieve conformance with Priority 3 guidelines you need to be able to answer affirmatively to these items." },
      { "msgLines", "Lines" },
      { "msgLine", "Line" },
      { "msgNoAccessErrors", "No accessibility errors found." },
      { "msgNoBrowserErrors", "No browsers errors found." },
      { "msgBrowserErrorsTitle", "The following section contains a list of {0} browser compatibility errors. Browser compatibility errors help to determine when HTML tags and their attributes are not compatible with certain web browsers or HTML specifications. Problems here do not mean that this page is necessarily inaccessible. Browser compatibility errors do not affect the accessibility rating of a page." },
      { "msgOneBrowserErrorTitle", "The following section contains 1 browser compatibility error. Browser compatibility errors help to determine when HTML tags and their attributes are not compatible with certain web browsers or HTML specifications. Problems here do not mean that this page is necessarily inaccessible. Browser compatibility errors do not affect the accessibility rating of a page." },
      { "msgForBrowsers", "for browser(s):" },

      // download time messages
      { "msgDownloadTimeTitle", "The following three-column table gives download time statistics for the images, applets, and objects on this page. The first column contains the URL of each item, the second column the item size in kilobytes, and the third column the approximate download time for each item when using a {0} baud modem. At the end of the report, an arbitrary delay of 0.5 seconds is added for each file to account for slow-downs caused by HTTP connection times." },
      { "msgNoDownloadTime", "Web page download time information was not computed. To have Bobby compute download time statistics, change the appropriate item under preferences menu." },
      { "labelURL", "URL" },
      { "labelSize", "Size" },
      { "labelTime", "Time (secs)" },
      { "labelTotal", "Total" },
      { "labelRequestDelays", "HTTP Request Delays" },
      { "labelTotalNDelays", "Total + Delays" },

      // image file names
      { "imageAccess", "access.gif" },
      { "imageBobbyPlus", "bobbyplus.gif" },
      { "imageBrowser", "browser.gif" },
      { "imageBobbyLogo", "bobbylogo.gif" },

      // image alt strings: name and rating
      { "imageAltAccess", "Priority 1 Accessibility Errors" },
      { "imageAltBobbyPlus", "Priority 1 Manual Check" },
      { "imageAltBrowser", "Browser Compatability" },
      { "imageAltBobbyLogo", "Bobby Logo" },

      // summary report strings
      { "summary_title", "Accessibility Summary Report" },
      { "summary_bobapproval_title", "Bobby Approval" },
      { "summary_bobapproved", "Congratulations! These web pages contain no accessibility errors that Bobby can detect. There are, however, some checkpoints that an automatic program like Bobby cannot examine. These item(s) are presented below. You must be able to respond to these questions affirmatively in order to obtain Bobby Approval. If this summary report includes all the pages on your web site, you are entitled to use the Bobby Approved icon on your web site. A copy of the image (approved.gif) can be found in the images folder of the Bobby installation folder." },
      { "summary_notbobapproved", "This collection of pages does not yet meet the requirements for items that Bobby can detect. In addition, there are a number of items that an automatic program like Bobby cannot examine. These {0} item(s) are presented below.  You will need to be able to respond affirmatively to these items as well to obtain Bobby Approved status for these pages." },

      // Summary images alt text
      { "summary_bobapproved_imagealt", "Bobby Approved" },
      { "summary_notbobapproved_imagealt", "Not Bobby Approved" },
      { "summary_bobplus_title", "High priority items, manual check" },

      // Summary BobbyPlus items
      { "summary_BobbyPlus", "\"Bobby Approved\" passed and no BobbyPlus issues.  Page is qualified for BobbyPlus rating." },
      { "summary_BobbyPlusNoErrors", "No BobbyPlus issues, but \"Bobby Approved\" failed.  Not valid for BobbyPlus rating." },
      { "summary_BobbyPlusErrors", "Although these pages pass Bobby''s criteria on items that it can check, there are other items that must be addressed in order to meet the minimum standard for accessibility as defined by the W3C. These {0} item(s) are presented below." },
      { "summary_BobbyPlusBobbyErrors", "In addition to access errors on items that Bobby can check which are identified in the section following this one, there are other items that it is important to address in order to meet the minimum standard for accessibility as defined by the W3C.  These {0} item(s) are presented below." },

      // severity descriptions of first few sections of accessibility summary
      { "summary_severity_title", "Section 1: Severity of accessibility errors and issues" },
      { "summary_severity_descrip", "This report ranks accessibility errors and recommendations based on their severity. Severity can be either <B>High Priority</B>, <B>Medium Priority</B>, or <B>Low Priority</B>. Most, but not all, <B>High Priority</B> items affect the Bobby Approval rating." },
      { "summary_freq_title", "Section 2: Frequency of accessibility errors and recommendations" },
      { "summary_freq_descrip", "This report shows how frequently each accessibility error or recommendation occurs. For example, if the error 'Provide alternative text for all images' is preceded by a value of <B>10% (15/150)</B>. This means that 10% (15) of all of the errors (150) across all the pages in the summary were caused by a failure to add alternative text for images." },
      { "summary_ease_title", "Section 3: How easy it is to fix accessibility errors and recommendations" },
      { "summary_ease_descrip", "This report ranks accessibility errors and recommendations based on how easy it is to fix them. Possible values are <B>Easy</B>, <B>Moderate</B>, or <B>Hard</B>." },

      // others
      { "summary_report_title", "Accessibility Summary" },
      { "summary_p0", "BobbyPlus Priority" },
      { "summary_p1", "High Priority" },
      { "summary_p2", "Medium Priority" },
      { "summary_p3", "Low Priority" },
      { "summary_easy", "Easy" },
      { "summary_moderate", "Moderate" },
      { "summary_hard", "Hard" },
      { "summary_noerrors", "No errors found." },
      { "summary_pageIndexTitle", "Page Index" },
      { "summary_pageIndexDescrip", "Each accessibility error message is listed below followed by the pages on which it occurs. This index has been included to help you pinpoint the exact location of accessibility errors from the summary information above." }
    };
}
