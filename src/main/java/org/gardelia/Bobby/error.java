/*
 * Collects the occurrences of one error that was found in a document: its anchor, its guideline
 * id, the distinct source lines, and the browsers it applies to. Each call to add counts one
 * occurrence, stores the Lines only when no equal Lines is already held, and records the browser
 * name.
 */
package org.gardelia.Bobby;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Manages data for individual errors
 */
public class error implements Serializable{
    private String guidelineId;
    private Vector lineSet;
    private int rating;
    private Hashtable browsers;
    private String anchor;	// label for jumping to this error
    /**
     * Counts every add call, duplicates and null lines included, so it is never smaller than
     * lineSet.size().
     */
    private int numErrors;	// number of errors associated with this object

    public error(String anchor, String guidelineId)
    {
        this.guidelineId = guidelineId;
        lineSet = new Vector(5,5);
        browsers = new Hashtable(20);
        this.anchor = anchor;
        numErrors = 0;
     }


    public String getAnchor()
    {
        return anchor;
     }


    public String
    getGuidelineId()
    {
        return guidelineId;
     }


    /**
     *
     * Returns a Vector of all the occurrences of the error in the source file.
     */
    public Vector
    getLines()
    {
        return lineSet;
     }


    public int getNumOccurances() { return numErrors; }

    
    public int getNumUniqOccurances() {
        return lineSet.size();
    }

    public Enumeration
    getBrowsers()
    {
        return browsers.keys();
     }


    public void
    add(Lines lines, String browser)
    {
        int loop;

        // Counted before the duplicate check, so adding the same Lines twice gives
        // getNumOccurances 2 but getNumUniqOccurances 1.
        numErrors++;

        /**
         *
         * We only add the line information if it is NOT a duplicate
         * of information we already log.
         */
        if (lines != null)
        {
            // A linear scan using Lines.equals; when it reaches the end without a break, loop
            // equals the size and the Lines is new.
            for (loop = 0; loop < lineSet.size(); loop++)
            {
                if (((Lines) lineSet.elementAt(loop)).equals(lines))
                    break;
             }
            if (loop == lineSet.size())
                lineSet.addElement(lines);
        }

        // The table is used as a set of browser names; the value stored is always true.
        if (browser != null)
            browsers.put(new String(browser),new Boolean(true));
     }
 }
