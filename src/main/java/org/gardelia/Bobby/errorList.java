/*
 * Groups errors under one title, keyed by error description, and counts how often each was added.
 * addError creates each error on first sight with an anchor derived from the title, and
 * getErrorList returns the descriptions ordered so that errors whose guideline is rated "Required"
 * come first. errorList is also the Sorter that sVector calls through comp while getErrorList
 * sorts, and the count methods build on getErrorList and getError.
 */
package org.gardelia.Bobby;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Manages data for a list of errors.
 */
public class errorList implements Serializable, Sorter{
    private String title;
    private String anchorPrefix;
    private Hashtable errors;
    private int totalErrors;

    /**
     * Pairs a description with its error and a sort key: 0 when the guideline's WAIRating is
     * "Required" (case ignored), otherwise 1.
     */
    class sortingRecord
    {
        public error e;
        public String description;
        public int rating;

        public sortingRecord(String description, error e)
        {
            this.description = description;
            this.e = e;
            // The guideline id stored in the error must resolve through Bobby.getGuidelines(),
            // because g is dereferenced without a check.
            guideline g = Bobby.getGuidelines().get(e.getGuidelineId());
            if (g.WAIRating.equalsIgnoreCase("Required"))
                rating = 0;
            else
                rating = 1;
        }
    }

    /**
     * Walks the sorted records and yields only their descriptions; past the end nextElement
     * returns null rather than throwing.
     */
    class en implements Enumeration
    {
        Vector v;
        int index;

        public en(Vector v)
        {
            this.v = v;
         }

        public boolean hasMoreElements()
        {
            if (index<v.size())
                return(true);
            else
                return(false);
         }

        public Object nextElement()
        {
            if (hasMoreElements()==false)
                return(null);
            else
                return( ( (sortingRecord) v.elementAt(index++) ).description);
         }
     }


    public errorList(String title)
    {
        this.title = title;
        StringBuffer s = new StringBuffer();
        for (int i=0;i<title.length();i++)
        {
            char ch = title.charAt(i);
            if ( ! Character.isWhitespace(ch) )
                s.append(ch);
        }
        // The anchor prefix is the title with all whitespace removed; for example "Priority 1
        // Errors" becomes "Priority1Errors".
        anchorPrefix = s.toString();

        errors = new Hashtable();

        totalErrors = 0;
     }


    public String
    getTitle()
    {
        return title;
     }

    
    public error
    getError(String description)
    {
        Object o = errors.get(description);
        return( (error) o);
     }


    public Enumeration
    getErrorList()
    {
        String d;
        int n = errors.size();

        sVector v = new sVector(this,n);
        for (Enumeration e = errors.keys();e.hasMoreElements();)
        {
            d = (String) e.nextElement();
            v.addElement(new sortingRecord(d,(error) errors.get(d)));
         }
        // Ascending order puts rating 0 ("Required") before rating 1; the order among equal
        // ratings is left to sVector.sort.
        v.sort(true);

        return(new en(v));
     }


    public int
    getNumErrors()
    {
        // Counts distinct descriptions, not occurrences.
        return errors.size();
     }


    /**
     *
     * This method will return the total number of all errors, as counted
     * in addError().
     */
    public int
    getTotalNumErrors()
    {
        return totalErrors;
    }


    /**
     *
     * This method will return an integer value that will calculate the
     * total number of the unique occurences of all errors.
     */
    public int
    getTotalNumUniqErrors()
    {
        int errs = 0;
        for (Enumeration e = getErrorList();e.hasMoreElements();)
        {
            String descrip = (String) e.nextElement();
            error er = getError(descrip);
            // Sums the distinct Lines of each error, so repeated additions at the same place count
            // once.
            errs = errs + er.getNumUniqOccurances();
        }

        return (errs);
    }


    /**
     *
     * Records an occurrence of the error; the first time a title is seen a
     * new error is created with its own anchor.
     */
    public void
    addError(String errorTitle, guideline g, Lines lines, String browser)
    {
        error e = (error) errors.get(errorTitle);

        if (e == null)
        {
            // The suffix is the number of errors present before this one, so under the title
            // "Priority 1" the first two errors get the anchors "Priority10" and "Priority11".
            e = new error(anchorPrefix + Integer.toString(errors.size()),g.id);
            errors.put(errorTitle,e);
        }

        e.add(lines,browser);

        // The total number of errors is counted and stored here so that
        // getTotalNumErrors can return it directly.
        totalErrors++;

        return;
     }


    public int
    comp(Object o1, Object o2, boolean ascending)
    {
        sortingRecord sr1 = (sortingRecord) o1;
        sortingRecord sr2 = (sortingRecord) o2;

        if (ascending)
            return( sr1.rating - sr2.rating );
        else
            return( sr2.rating - sr1.rating );
     }
 }
