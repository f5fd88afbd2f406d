/*
 * Supplies the desktop interface's text as one static table of key/value pairs: labels, messages,
 * an image path, keyboard mnemonics and table column widths. Callers look values up by string key.
 * Most values are strings. A few are Integer objects holding label counts, KeyEvent virtual-key
 * codes or column widths, so a caller must cast each value to the type its key implies. The table
 * is built once when the class loads and is handed out unchanged through getContents.
 */
package org.gardelia.BobbyJFC;

import java.awt.event.KeyEvent;

import org.gardelia.Bobby.BobbyResourceBundle;

/**
 * Declares no instance fields. Its only members are the static contents table and the accessor
 * that returns it, so every instance exposes exactly the same data.
 */
public class bobbyJFCResources extends BobbyResourceBundle
{
	/**
	 * Returns one shared array on every call and for every instance, so the set of keys is fixed
	 * once the class has loaded. What happens when a requested key is absent from the table is
	 * left to the code that consumes this array.
	 */
	public Object[][] getContents()
	{
		// The field is assigned by the static initializer before any instance can exist, so this
		// never returns null.
		return contents;
	}
	
	/**
	 * Each row is a two-element array holding a key and then its value. Several strings carry a
	 * {0} slot for one inserted value. Count entries must match their numbered labels:
	 * credits_num_labels is 9 for credits_label_0 to credits_label_8, and sponsors_num_labels is
	 * 10 for sponsors_label_0 to sponsors_label_9, so adding a label means raising its count.
	 * Mnemonic letters differ within each menu. The File menu's Proxy Server item has no mnemonic
	 * entry. Column widths exist for indices 0 to 5 while headings run to 6, so the URL column has
	 * no width.
	 */
	static final Object[][] contents = 
	{
		{ "bundle_name",						"bobbyJFCResources" },
		
		{ "dialog_about_string_build",			"Bobby App v3.1.1 build 6" },
		
		// images
		{ "image_splash_filename",				"/images/Splash31.gif" },	// bobby logo used for splash screen

		{ "image_alt_splash",
"ExampleOrg Bobby {0}\n" +
"The web site validator for disability access and browser compatibility.\n" +
"Copyright 1998-1998 ExampleOrg, Inc.\n" +
"\n" +
"ExampleOrg, Inc.\n" +
"100 Example Street\n" +
"Springfield, XX  00000\n" +
"(555) 555-0100\n" +
"\n" +
"The Bobby logo shows a friendly uniformed police officer wearing a helmet displaying the wheelchair access symbol.\n" +
"\n" +
"Questions or comments should be sent to: bobby@exampleorg.example. For the latest version of Bobby, go to: http://www.exampleorg.example/bobby/.\n" +
"\n" +
"ExampleOrg is a not-for-profit organization whose mission is to expand opportunities for everyone - especially those with disabilities - through the innovative uses of computer technology. ExampleOrg's funding comes from a variety of sources including individuals, foundations, corporations, and government grants." },
		
		{ "dialog_about_button_credits",		"Credits..." },
		{ "dialog_about_button_sponsors",		"Sponsors..." },
		
		// copy for credits dialog box, put labels in array
		{ "dialog_credits_title",				"Credits" },
		{ "credits_label_0",					"Product Manager: Alex Morgan" },
		{ "credits_label_1",					"Technical and Design Lead: Jordan Lee" },
		{ "credits_label_2",					"Product Design and Development: Sam Taylor, Casey Brooks" },
		{ "credits_label_3",					"Additional Design: Riley Parker, Alex Morgan" },
		{ "credits_label_4",					"Feedback and Support: Riley Parker" },
		{ "credits_label_5",					"   " },
		{ "credits_label_6",					"Special thanks to ExampleOrg for its continued support," },
		{ "credits_label_7",					"the WAI Page Authoring Group, Taylor Reed," },
		{ "credits_label_8",					"Morgan Hayes, and Jamie Quinn" },
		{ "credits_num_labels",					new Integer(9) },
		
		// copy for sponsors dialog box, put labels in array
		{ "dialog_sponsors_title",				"Sponsors" },
		{ "sponsors_label_0",					"Bobby is a free service to the public.  ExampleOrg is grateful to" },
		{ "sponsors_label_1",					"the following sponsors who have, in part, made development" },
		{ "sponsors_label_2",					"possible during 1998 & 1999:" },
		{ "sponsors_label_3",					"   " },
		{ "sponsors_label_4",					"AON Corporation (http://www.aon.com)" },
		{ "sponsors_label_5",					"IBM Corporation (http://www.ibm.com)" },	
		{ "sponsors_label_6",					"Microsoft Corporation (http://www.microsoft.com)" },
		{ "sponsors_label_7",					"Mitshubishi Electric America Foundation (http://www.meaf.org)" },
		{ "sponsors_label_8",					"Sun Microsystems (http://www.sun.com)" },
		{ "sponsors_label_9",					"UNUM Life Insurance Company of America (http://www.unum.com)" },
		{ "sponsors_num_labels",				new Integer(10) },

		
		{ "image_alt_smallbobby",				"Small Bobby logo" },
		{ "image_alt_approved",					"Bobby Approved" },
		
		// buttons
		{ "button_ok",							"OK" },
		{ "button_cancel",						"Cancel" },
		
		// dialog box titles
		{ "dialog_about_title",					"About Bobby" },
		{ "dialog_options_title",				"Preferences" },
		{ "dialog_proxy_title",					"Configure Proxy Server" },
		{ "dialog_quickstart_title",			"Quickstart" },
		{ "frame_bobbyfaq_title",				"Bobby Frequently Asked Questions" },

		// Options menu
		{ "dialog_options_subtitle1",			"Browser Settings" },
		{ "dialog_options_subtitle2",			"Analysis Settings" },
		
			// browser select
			{ "dialog_browserSelection_title",			"Bobby accessibility analysis settings" },
			{ "dialog_browserSelection_rating",		 	"Bobby Approved accessibility rating" },
			{ "dialog_options_string_browcompsummary",	
"Selecting a browser or HTML specification from the list below tells Bobby to report accessibility errors that would occur if web pages were viewed with one of these browsers. Selecting the \"Bobby Approved\" accessibility rating checkbox above will automatically select a group of browsers. For Bobby 3.0, ExampleOrg has determined that for a site to be Bobby Approved it must be accessible under HTML 4.0, Navigator 4, IE 4, and Lynx 2.7." },
			{ "dialog_options_string_downloaddescrip",
"As Bobby analyzes each web page, it can optionally figure out how long images and applets will take to download. This feature will help you understand how long each web page will take to completly display when using a slow internet connection. Place a check below to have Bobby calculate download times." },
			{ "dialog_options_string_download",		"Calculate download times" },
			{ "dialog_options_string_clearsel",		"Clear selections" },
		
			// accessibility strings
			{ "dialog_options_accessstring_buttonpanel",	"Dialog box buttons" },
			{ "dialog_options_accessstring_html",			"List of different HTML specifications" },
			{ "dialog_options_accessstring_aol",			"List of America On-Line browser versions" },
			{ "dialog_options_accessstring_ms",				"List of Microsoft Internet Explorer browser versions" },
			{ "dialog_options_accessstring_mosaic",			"List of Mosaic browser versions" },
			{ "dialog_options_accessstring_netscape",		"List of Netscape browser versions" },
			{ "dialog_options_accessstring_lynx",			"List of Lynx browser versions" },
			{ "dialog_options_accessstring_webtv",			"List of WebTV browser versions" },
			{ "dialog_options_accessstring_opera",			"List of Opera browser versions" },
		
		// user agent
		{ "dialog_options_string_useragent",	
"Sometimes, web servers will deliver web pages that are customized to the particular web browser that requests those pages. To deal with this situation, Bobby can be made to disguise itself as a different web browser. Currently, Bobby will identify itself as:" },

		
		// tab titles
		{ "dialog_options_tabtitle_browser",	"Browsers" },
		{ "dialog_options_tabtitle_analysis",	"Analysis" },
		{ "dialog_options_tabtitle_id",			"Identification" },
		{ "dialog_options_tabtitle_proxy",		"Proxy" },
		{ "dialog_options_tabtitle_viewer",		"Viewer" },
		
		// proxy server config
		{ "dialog_proxy_string_descrip",
"If your computer operates behind a firewall, you must specify the URL of a proxy server so that Bobby can access pages on the internet." },
		{ "dialog_proxy_string_proxyURL",		"Proxy Server URL:"},
		{ "dialog_proxy_string_enableproxy",	"Enable proxy server" },
		
		// viewer
		{ "dialog_viewer_string_descrip",		"You may choose how you want to view the reports and summary." },

		{ "dialog_viewer_string_browser_descrip",	"The browser selected will be used to render the reports and summaries." },
		{ "dialog_viewer_string_swing",			"Swing" },
		{ "dialog_viewer_string_swing_descrip",
			"Currently, the JFC/Swing module has problems properly rendering HTML, so text-only is recommended." },
		{ "dialog_viewer_string_hj",			"HotJavaBrowser" },
		{ "dialog_viewer_string_hj_descrip",
			"The HotJavaBean browser displays HTML-formatted output, but doesn't feature the accessibility components which Swing has and has known printing problems." },
		{ "dialog_viewer_string_ie",			"Microsoft Internet Explorer" },
		{ "dialog_viewer_string_ie_descrip",
			"The Microsoft Internet Explorer browser displays HTML-formatted output, but doesn't feature the accessibility components which Swing has, and is only available on the MS Windows platform." },
		{ "dialog_viewer_string_native",		"Native Browser" },
		{ "dialog_viewer_string_native_descrip",
			"This will use your system's default browser to display the HTML." },
			
		{ "dialog_viewer_string_format_descrip",	"The format selected will affect how the reports and summaries are presented." },
		{ "dialog_viewer_string_textonly",			"Text-Only" },
		{ "dialog_viewer_string_textonly_descrip",
			"Reports and summaries will be generated in plain ASCII text.  This is not as pretty as HTML, but is recommended when using Swing, as Swing's HTML display still has some bugs." },
		{ "dialog_viewer_string_html",				"HTML-Formatted" },
		{ "dialog_viewer_string_html_descrip",		"Reports and summaries will be generated in HTML." },

		// quickstart
		{ "dialog_quickstart_string_dontshow",	"Don't show this window at startup" },

		{ "dialog_savechanges_title",			"Save changes?" },
		{ "dialog_savechanges_message",			"Save recent changes first?" },

		{ "dialog_open_title",					"Open" },
		{ "dialog_open_error_title",			"Error" },
		{ "dialog_open_error_message",			"{0} not found." },

		{ "dialog_save_title",					"Save" },
		{ "dialog_save_error_title",			"Error" },
		{ "dialog_save_error_message",			"Unable to save {0}." },

		{ "dialog_export_title",				"Export HTML" },
		{ "dialog_export_error_title",			"Error" },
		{ "dialog_export_error_message",		"Unable to export {0}." },
		
		{ "dialog_proxy_warning",
"Proxy server configuration changes will not go into effect until after Bobby is restarted." },
		{ "dialog_proxy_warning_title",			"Attention" },
		
		// dialog filters
		{ "dialog_bobfilefilter",				"Bobby report files (.bob)" },
		{ "dialog_txtfilefilter",				"Text files (.txt)" },
		{ "dialog_htmlfilefilter",				"HTML files (.html,.htm)" },
		
		{ "dialog_import_title",				"Import list of URLs" },

		// MISC progress monitor strings
		{ "dialog_saveMonitor_title",			"Saving..." },
		{ "dialog_saveMonitor_progress",		"Saving: {0}" },

		// progress monitor for loading
		{ "dialog_loadMonitor_title",			"Loading..." },
		{ "dialog_loadMonitor_removingold",		"Removing old files..." },
		{ "dialog_loadMonitor_progress",		"Loading: {0}" },
		
		// diaglog box for when exporting to HTML
		{ "dialog_exportMonitor_title",			"Exporting HTML..." },
		{ "dialog_exportMonitor_progress",		"Exporting: {0}" },
		{ "dialog_exportMonitor_output_title",	"Bobby reports" },
		{ "dialog_exportMonitor_output_descrip",
"Click on the links below to view the Bobby analysis for each page." },
		{ "dialog_exportMonitor_yes",			"Yes" },
		{ "dialog_exportMonitor_no",			"No" },
		{ "dialog_exportMonitor_na",			"n/a" },
		{ "dialog_exportMonitor_reporttitle",	"Individual page reports" },
		
		
		// for summary report creation
		{ "dialog_summaryMonitor_title",		"Creating summary report..." },
		{ "dialog_summaryMonitor_progress",		"Processing: {0}" },
		{ "dialog_summaryMonitor_creatingreports",	"Creating reports..." },
		{ "dialog_summaryMonitor_warning_title", "Can't create summary report" },
		{ "dialog_summaryMonitor_warning",
"A summary report can only be created if the \"Bobby accessibility rating\" option " +
"was selected from the \"Settings\" dialog box.   " },
		{ "dialog_summaryMonitor_updatewarning",
"Before a summary report can be created, select all URLs and press the \"Reanalyze\" button.    " },
		{ "dialog_summaryMonitor_prefs_title",	"Need to reanalyze pages for summary" },
		{ "dialog_summaryMonitor_prefswarning",
"Note that if you wish to view a summary report, all currently loaded pages will need to be reanalyzed with the new preference settings.   " },

		// report frame strings
			// toolbar buttons
			{ "frame_report_string_back",			"Back" },
			{ "frame_report_string_forward",		"Forward" },
			{ "frame_report_string_print",			"Print" },
			{ "frame_report_string_backdescrip",	"Go to the previous page" },
			{ "frame_report_string_forwarddescrip",	"Go to the next page" },
			{ "frame_report_string_printdescrip",	"Print the current page" },
		{ "frame_report_title1",				"Bobby Results" },
		{ "frame_report_string_analysis1",		"Bobby Report on: {0}" },
		{ "frame_report_string_analysis2",		"Bobby Analysis" },
		{ "frame_report_string_textonly1",		"Text-only preview of {0}" },
		{ "frame_report_string_textonly2",		"Text-only preview" },
		{ "frame_report_string_tab0",			"Accessibility" },
		{ "frame_report_string_tab1",			"Browser Compatibility" },
		{ "frame_report_string_tab2",			"Download Time" },
		{ "frame_report_string_tab3", 			"Text-Only Preview" },
		{ "frame_report_string_close",			"Close" },
		{ "frame_report_string_closedescrip",	"Closes this report window" },
		
		// summary window strings
		{ "frame_summary_title", 				"Accessibility summary report" },
		{ "frame_summary_tab0",					"Summary" },
		{ "frame_summary_tab1",					"Frequency" },
		{ "frame_summary_tab2",					"Severity" },
		{ "frame_summary_tab3",					"Ease to fix" },

		// summary dialog strings
		{ "dialog_summary_title",				"Summary report" },
		{ "dialog_summary_string_freq",			"By frequency" },
		{ "dialog_summary_string_severity",		"By severity" },
		{ "dialog_summary_string_ease",			"By ease to fix" },
		{ "dialog_summary_string_long",			"Long" },
		{ "dialog_summary_string_short",		"Short" },
		{ "dialog_summary_string_generate",		"Generate" },
		
		
		
		// frameMain strings
		{ "frame_main_title",					"Bobby" },
		{ "frame_main_accessstring_toolbar",	"Main toolbar" },
		
		{ "frame_main_toolbar_report_imagealt",	"A Bobby hat" },
		{ "frame_main_toolbar_report_label", 	"Report" },
		{ "frame_main_toolbar_report_tooltip",	"Bobby Report" },
		{ "frame_main_toolbar_report_descrip",	"Displays a Bobby report for the selected URLs" },
		{ "frame_main_toolbar_txtonly_imagealt", "Letters A, B, and C" },
		{ "frame_main_toolbar_txtonly_label",	"Preview" },
		{ "frame_main_toolbar_txtonly_tooltip",	"Text-browser preview" },
		{ "frame_main_toolbar_txtonly_descrip",	"Displays the selected URL as it would appear in a text-based browser like Lynx" },
		{ "frame_main_toolbar_prefs_imagealt",	"Small checkboxes" },
		{ "frame_main_toolbar_prefs_label",		"Prefs" },
		{ "frame_main_toolbar_prefs_tooltip",	"Preferences" },
		{ "frame_main_toolbar_prefs_descrip",	"Settings that control how Bobby performs its analysis" },
		{ "frame_main_toolbar_stop_imagealt",	"Red circle with an X through it" },
		{ "frame_main_toolbar_stop_label",		"Stop" },
		{ "frame_main_toolbar_stop_tooltip",	"Stop" },
		{ "frame_main_toolbar_stop_descrip",	"Stops Bobby while it is in the process of doing accessibility analysis" },
		{ "frame_main_toolbar_reanal_imagealt",	"A wrapping red arrow" },
		{ "frame_main_toolbar_reanal_label",	"Reanalyze" },
		{ "frame_main_toolbar_reanal_tooltip",	"Reanalyze selected URLs" },
		{ "frame_main_toolbar_reanal_descrip",	"Makes Bobby reanalyze the selected URLs if they have changed" },
		{ "frame_main_toolbar_summary_imagealt", "A gradient of color" },
		{ "frame_main_toolbar_summary_label",	"Summary" },
		{ "frame_main_toolbar_summary_tooltip", "Create an accessibility summary report" },
		{ "frame_main_toolbar_summary_descip",	"Tells Bobby to create an accessibility summary report for all of the analyzed URLS" },
		{ "frame_main_toolbar_faq_imagealt",	"FAQ" },
		{ "frame_main_toolbar_faq_label",		"FAQ" },
		{ "frame_main_toolbar_faq_tooltip",		"Frequently Asked Questions" },
		{ "frame_main_toolbar_faq_descrip",		"Frequently Asked Questions" },
		
			// table
			{ "frame_main_table_descrip",			"List of URL's that Bobby has processed" },
			{ "frame_main_button_url",				"URL:" },
			{ "frame_main_button_browse",			"Browse..." },
			{ "frame_main_button_browse_descrip",
"Opens up a window which allows you to select a file on your local file system." },
			{ "frame_main_urltextfield_descrip",	"Enter a URL here that you want Bobby to analyze." },
			{ "frame_main_button_go",				"Go" },
			{ "frame_main_button_go_descrip",		"Starts the Bobby analysis." },
			{ "frame_main_button_accesssettings",	"Settings..." },
			{ "frame_main_button_accesssettings_descrip",	"Allows the selection of browser or HTML specifications for use in accessibility analysis" },
			{ "frame_main_label1",					"When analyzing the above URL: " },
			{ "frame_main_choice1",					"Don't follow links" },
			{ "frame_main_choice2",					"Follow links in URL's domain" },
			{ "frame_main_choice3",					"Follow links in URL's folder" },
			{ "frame_main_choice4",					"Follow all links" },
			{ "frame_main_label2",					"Max link level: " },
			{ "frame_main_level1",					"0" },
			{ "frame_main_level2",					"1" },
			{ "frame_main_level3",					"2" },
			{ "frame_main_level4",					"3" },
			{ "frame_main_level5",					"4" },
			{ "frame_main_level6",					"Infinite" },
			
		// propaganda
		{ "frame_main_propaganda1",				"Bobby was created at ExampleOrg" },
			// menus
			{ "frame_main_mFile",					"File" },
			{ "frame_main_miNew",					"New" },
			{ "frame_main_miOpen",					"Open..." },
			{ "frame_main_miSave",					"Save..." },
			{ "frame_main_miSaveAs",				"Save As..." },
			{ "frame_main_miExport",				"Export reports to HTML..." },
			{ "frame_main_miImport",				"Import a list of URLs..." },
			{ "frame_main_miProxyServer",			"Proxy Server..." },
			{ "frame_main_miQuit",					"Quit" },		
			
			{ "frame_main_mFile_mnemonic",			new Integer(KeyEvent.VK_F) },
			{ "frame_main_miNew_mnemonic",			new Integer(KeyEvent.VK_N) },
			{ "frame_main_miOpen_mnemonic",			new Integer(KeyEvent.VK_O) },
			{ "frame_main_miSave_mnemonic",			new Integer(KeyEvent.VK_S) },
			{ "frame_main_miSaveAs_mnemonic",		new Integer(KeyEvent.VK_A) },
			{ "frame_main_miExport_mnemonic",		new Integer(KeyEvent.VK_E) },
			{ "frame_main_miImport_mnemonic",		new Integer(KeyEvent.VK_I) },
			{ "frame_main_miQuit_mnemonic",			new Integer(KeyEvent.VK_Q) },

			{ "frame_main_mEdit",					"Edit" },
			{ "frame_main_miCut",					"Cut" },
			{ "frame_main_miCopy",					"Copy" },
			{ "frame_main_miPaste",					"Paste" },
			{ "frame_main_miSelectAll",				"Select All" },
			
			{ "frame_main_mEdit_mnemonic",			new Integer(KeyEvent.VK_E) },
			{ "frame_main_miCut_mnemonic",			new Integer(KeyEvent.VK_T) },
			{ "frame_main_miCopy_mnemonic",			new Integer(KeyEvent.VK_C) },
			{ "frame_main_miPaste_mnemonic",		new Integer(KeyEvent.VK_P) },
			{ "frame_main_miSelectAll_mnemonic",	new Integer(KeyEvent.VK_L) },

			{ "frame_main_mOptions",				"Options" },
			{ "frame_main_miBobbyReport",			"Bobby Report..." },
			{ "frame_main_miTextOnlyPreview",		"Text only preview..." },
			{ "frame_main_miStop",					"Stop" },
			{ "frame_main_miReanalyze",				"Reanalyze selected URLs" },
			{ "frame_main_miSummary",				"Summary report..." },
			{ "frame_main_miSelectSummary",			"Summary report for selected items..." },
			{ "frame_main_miPreferences",			"Preferences..." },			

			{ "frame_main_mOptions_mnemonic",		new Integer(KeyEvent.VK_O) },
			{ "frame_main_miBobbyReport_mnemonic",	new Integer(KeyEvent.VK_R) },
			{ "frame_main_miTextOnlyPreview_mnemonic", new Integer(KeyEvent.VK_V) },
			{ "frame_main_miStop_mnemonic",			new Integer(KeyEvent.VK_T) },
			{ "frame_main_miReanalyze_mnemonic",	new Integer(KeyEvent.VK_A) },
			{ "frame_main_miSummary_mnemonic",		new Integer(KeyEvent.VK_S) },
			{ "frame_main_miSelectSummary_mnemonic", new Integer(KeyEvent.VK_U) },
			{ "frame_main_miPreferences_mnemonic",	new Integer(KeyEvent.VK_P) },		
	
			{ "frame_main_mHelp",					"Help" },
			{ "frame_main_miQuickstart",			"Quickstart..." },
			{ "frame_main_miBobbyFAQ",				"Bobby FAQ..." },
			{ "frame_main_miAboutBobby",			"About Bobby..." },
	
			{ "frame_main_mHelp_mnemonic",			new Integer(KeyEvent.VK_H) },
			{ "frame_main_miQuickstart_mnemonic",	new Integer(KeyEvent.VK_Q) },
			{ "frame_main_miBobbyFAQ_mnemonic",		new Integer(KeyEvent.VK_F) },
			{ "frame_main_miAboutBobby_mnemonic",	new Integer(KeyEvent.VK_A) },

		
		// strings for summary window
		{ "frame_summary_title", 				"Accessibility summary report" },
		// end frameSummary strings
		
		// strings for browserFrame
		
		{ "frame_browserFrame_mFile",			"File" },
		{ "frame_browserFrame_miQuit",			"Quit" },
		
		{ "frame_browserFrame_miPrint",			"Print" },
		{ "frame_browserFrame_mGo",				"Go" },
		{ "frame_browserFrame_miBack",			"Back" },
		{ "frame_browserFrame_miForward",		"Forward" },
		
		// end browserFrame 
		
		// status messages
		{ "status_deleting_urls",				"Deleting URLs" },
		{ "status_ok",							"OK" },
		{ "status_copytoclipboard",				"Copying data to clipboard" },
		{ "status_analysis_starting",			"Starting analysis" },
		{ "status_analysis_connecting",			"Connecting {0}..." },
		{ "status_analysis_filenotfound",		"File not found: {0}" },
		{ "status_analysis_error",				"Error: {0}" },
		{ "status_analysis_invalidprotocol",	"Invalid URL protocol: {0}" },
		{ "status_analysis_connected",			"Connected: {0}" },
		{ "status_analysis_cachedcopy",			"Using cached copy: {0}" },
		{ "status_analysis_analyzed",			"Analyzed: {0}" },
		{ "status_analysis_analyzing",			"Analyzing: {0}" },
		{ "status_analysis_invalidurl",			"Invalid URL" },
		{ "status_analysis_errorstopped",		"Error. Stopped." },
		{ "status_analysis_unknownhost",		"Unknown host: {0}" },
		{ "status_analysis_connectproblem",		"Internet connection problem." },
		{ "status_analysis_done",				"Done." },
		{ "status_analysis_stopped",			"Stopped." },
		{ "status_analysis_nothtmlfile",		"{0} is not an HTML file." },
		
		
		{ "status_lf_starting",					"Starting link finder." },
		{ "status_lf_extracting",				"Extracting links and analyzing: {0}" },
		{ "status_lf_problemreading",			"Problem reading: {0}" },
		
		// table model header names
		{ "tablemodel_width0",					new Integer(50) },
		{ "tablemodel_heading0",				"Num" },
		{ "tablemodel_width1",					new Integer(75) },
		{ "tablemodel_heading1",				"Approved" },
		{ "tablemodel_width2",					new Integer(60) },
		{ "tablemodel_heading2",				"P1 Errs" },
		{ "tablemodel_width3",					new Integer(60) },
		{ "tablemodel_heading3",				"P2 Errs" },
		{ "tablemodel_width4",					new Integer(60) },
		{ "tablemodel_heading4",				"P3 Errs" },
		{ "tablemodel_width5",					new Integer(100) },
		{ "tablemodel_heading5",				"Browser Errors" },
		{ "tablemodel_heading6",				"URL" },
		{ "tablemodel_hiddenHeading",			"Text-only preview" }
	};
};
