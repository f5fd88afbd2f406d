/*
 * One guideline as read from the guidelines file: its id, title (a MessageFormat pattern for the
 * error's arguments), how far Bobby checks it (bobbyCategory: full, recommendation, question, tip,
 * bobbyplus, browser or none), its WAI priority (p1 to p3, or none for browser-only guidelines),
 * the browsers it concerns and, where rated, how easy it is to fix (easy, medium, hard).
 */
package org.gardelia.Bobby;

import java.io.Serializable;

public class guideline implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String bobbyCategory;
    public String WAIRating;
    public String[] browsers;
    public String bobbyEaseToFix;

    public guideline(String id, String title, String bobbyCategory, String WAIRating,
		     String[] browsers) {
	this.id = id;
	this.title = title;
	this.bobbyCategory = bobbyCategory;
	this.WAIRating = WAIRating;
	this.browsers = browsers;
    }

    public boolean containsBrowser(String browser) {
	for (int i = 0; i < browsers.length; i++)
	    if (browsers[i].equals(browser))
		return true;
	return false;
    }
}
