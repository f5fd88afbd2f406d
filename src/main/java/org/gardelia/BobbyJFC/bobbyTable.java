/*
 * Backs a Swing table with one row per checked URL, where each row is a cache entry holding
 * per-priority error and manual-check counts plus a temp file containing the full serialized
 * result. orderedItems keeps rows sorted by lastColumn and lastOrder through Compare. quickLookup
 * maps each URL to its row index and is rebuilt after any change that shifts rows. needsUpdateList
 * holds URLs flagged for re-checking, and the cached summary `as` is cleared whenever rows change.
 * add writes the result to disk before inserting or replacing its row, and getBobby reads it back
 * on demand.
 */
package org.gardelia.BobbyJFC;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.Sorter;
import org.gardelia.Bobby.accessSummary;
import org.gardelia.Bobby.sVector;
import org.gardelia.Bobby.utility;

public class bobbyTable extends AbstractTableModel {
    /**
     * Headings come from this bundle for the default locale, so a missing key fails class
     * initialization.
     */
    static ResourceBundle bobJFCRes = ResourceBundle.getBundle(
							       "org.gardelia.BobbyJFC.bobbyJFCResources",
							       Locale.getDefault());


    /**
     * COL_NUM has no initializer, so it is 0: the row-number column, shown as row+1 and ignored by
     * columnClicked.
     */
    public static int           COL_NUM;
    public static int           COL_APPROVED  = 1;
    public static int           COL_ACCESS  = 2;
    public static int           COL_BOBBYPLUS = 3;
    public static int           COL_RECS   = 4;
    public static int           COL_BROWSER = 5;
    public static int           COL_URL = 6;

    /**
     * Must match the length of headings, because getColumnName indexes that array directly.
     */
    public static int           NUM_COLUMNS= 7;

    private final String        headings[] = {
	bobJFCRes.getString("tablemodel_heading0"),
	bobJFCRes.getString("tablemodel_heading1"),
	bobJFCRes.getString("tablemodel_heading2"),
	bobJFCRes.getString("tablemodel_heading3"),
	bobJFCRes.getString("tablemodel_heading4"),
	bobJFCRes.getString("tablemodel_heading5"),
	bobJFCRes.getString("tablemodel_heading6")
    };
    Preferences	        prefs;

    /**
     * Rows in display order; an index here is the row number the table sees.
     */
    private sVector      orderedItems;
    /**
     * Maps URL to an Integer row index in orderedItems; it goes stale whenever rows shift, hence
     * the resetQuickLookup calls after inserts, removals and sorts.
     */
    private Hashtable    quickLookup;
    /**
     * Sort direction passed as the kind flag to Compare; true keeps comp's ascending order.
     */
    boolean              lastOrder   = true;
    int                  lastColumn  = COL_URL;

    // list keeps track of which items need updating
    // url => Boolean

    private Hashtable    needsUpdateList;

    /**
     * Cached summary; each change to the rows sets it to null, so callers must recompute it and
     * set it again.
     */
    private accessSummary as;

    
    /**
     * Orders entries by the value of lastColumn, so changing lastColumn changes the ordering of
     * both sorts and insertions.
     */
    class Compare implements Sorter {
	/**
	 * Called by the sorter; kind false negates the result to give descending order.
	 */
	public int comp(Object oo1, Object oo2, boolean kind) {
	    bobbyCacheEntry bce1 = (bobbyCacheEntry) oo1;
	    bobbyCacheEntry bce2 = (bobbyCacheEntry) oo2;
	    int val              = comp(bce1, bce2);

	    if (kind)
		return val;
	    else
		return -val;
	}
	public int comp(bobbyCacheEntry bce1, bobbyCacheEntry bce2) {
	    if (lastColumn == COL_APPROVED) {
		return bce1.approved - bce2.approved;
	    } else
	    if (lastColumn == COL_ACCESS) {
		// Priority columns rank by errors*1000 + manual, so errors dominate and manual counts only
		// break ties while below 1000; for example, 2 errors and 5 manual (2005) rank above 1 and
		// 999 (1999).
		return                   ( ((bce1.numP1Errors * 1000) + bce1.numP1Manual) -
					   ((bce2.numP1Errors * 1000) + bce2.numP1Manual)
					   );
	    } else
	    if (lastColumn == COL_BOBBYPLUS) {
		return                   ( ((bce1.numP2Errors * 1000) + bce1.numP2Manual) -
					   ((bce2.numP2Errors * 1000) + bce2.numP2Manual)
					   );
	    } else
	    if (lastColumn == COL_RECS) {
		return                   ( ((bce1.numP3Errors * 1000) + bce1.numP3Manual) - 
					   ((bce2.numP3Errors * 1000) + bce2.numP3Manual)
					   );
	    } else
	    if (lastColumn == COL_BROWSER) {
		return bce1.numBrowserErrors - bce2.numBrowserErrors;
	    } else
	    if (lastColumn == COL_URL) {
		return bce1.url.toString().compareTo(
						 bce2.url.toString());
	    } else {
		return 0;
	    }
	}
    }

    public bobbyTable(Preferences prefs) throws IOException {
	this.prefs      = prefs;

	orderedItems    = new sVector(new Compare());
	quickLookup     = new Hashtable();

	// Entries keep their result objects in temp files, so the directory is cleared before any
	// entry exists.
	utility.cleanTemporaryDirectory();

	needsUpdateList = new Hashtable();
	as              = null;
    }
         
    public synchronized int getRowCount() {
	return orderedItems.size();
    }

    public int getColumnCount() {
	return NUM_COLUMNS;
    }

    public String getColumnName(int column) {
	return headings[column];
    }

    /**
     * Classes are looked up by name, and any column outside the listed ones gets null.
     */
    public Class getColumnClass(int col) {
	try {
	    if (col == COL_APPROVED || 
		col == COL_ACCESS   ||
		col == COL_RECS     ||
		col == COL_BOBBYPLUS    )
		return Class.forName("java.lang.String");
	    else   
	    if (col == COL_BROWSER      ||
		col == COL_NUM            ) 
		return Class.forName("java.lang.Integer");
	    else if (col == COL_URL)
		return Class.forName("java.net.URL");
	} catch (ClassNotFoundException e) {
	}  
	return null;
    }

    public synchronized Object getValueAt(int row, int col) {
	// row indexes orderedItems directly, so it must be below getRowCount.
	bobbyCacheEntry bce  = (bobbyCacheEntry) orderedItems.elementAt(row);

	// Not applicable shows as n/a and approved as Yes; any other value, including the unknown
	// state that add logs, shows as No.
	if (col == COL_APPROVED) {
	    if (bce.approved == Bobby.BOBBY_NOT_APPLICABLE) {
		return "n/a";
	    } else if (bce.approved == Bobby.BOBBY_APPROVED) {
		return "Yes";
	    } else {
		return "No";
	    }
	} else
	if (col == COL_ACCESS) {
	    // Priority cells read "errors / manual", for example "3 / 7".
	    return new String(( Integer.toString(bce.numP1Errors) + " / " +
				Integer.toString(bce.numP1Manual))
			      );
	} else
	if (col == COL_BOBBYPLUS) 
	    return new String(( Integer.toString(bce.numP2Errors) + " / " +
				Integer.toString(bce.numP2Manual))
			      );
	else	    
	if (col == COL_RECS) 
	    return new String((Integer.toString(bce.numP3Errors) + " / " +
			       Integer.toString(bce.numP3Manual))
			      );
	else	    
	if (col == COL_BROWSER) 
	    return new Integer(bce.numBrowserErrors);
	else if (col == COL_URL)
	    return bce.url;
	else if (col == COL_NUM)
	    return new Integer(row + 1);
	else
	    return null;
    }

    /**
     * Reads back one result object written by add; returns null for a null file and passes IO and
     * class errors to callers, who wrap them.
     */
    private synchronized Bobby getBobbyFromFile(File fn)
	throws FileNotFoundException, IOException, ClassNotFoundException
    {
	
	if (fn == null) return null;
	
	FileInputStream   fis = new FileInputStream(fn);
	ObjectInputStream ois = new ObjectInputStream(fis);
	Bobby          b   =(Bobby) ois.readObject();

	ois.close();
	
	return b;
    }

    /**
     * getEntry already throws for an unknown URL, so the null check is a second guard.
     */
    public synchronized Date getDate(URL u) throws ItemNotFoundException {
	bobbyCacheEntry bce  = getEntry(u);

	if (bce == null) 
	    throw new ItemNotFoundException("Cache entry is null");

	return bce.date;
    }

    public synchronized boolean needsUpdate(URL u) throws ItemNotFoundException {
	bobbyCacheEntry bce  = getEntry(u);

	if (bce == null) 
	    throw new ItemNotFoundException("Cache entry is null");

	return bce.needsUpdate;
    }

    /**
     * True while at least one URL remains flagged in needsUpdateList.
     */
    public synchronized boolean needsUpdate() {
	if (needsUpdateList.size() > 0)
	    return true;
	else
	    return false;
    }

    public accessSummary getAccessSummary() {
	return as;
    }

    public void setAccessSummary(accessSummary as) {
	this.as = as;
    }

    
    /**
     * errs true returns the error count, false the manual-check count.
     */
    public synchronized int getNumP1Errors(URL u, boolean errs) throws ItemNotFoundException {
	bobbyCacheEntry bce  = getEntry(u);

	if (bce == null) 
	    throw new ItemNotFoundException("Cache entry is null");

	if (errs)
	    return bce.numP1Errors;
	else
	    return bce.numP1Manual;
    }

    public synchronized int getNumP2Errors(URL u, boolean errs) throws ItemNotFoundException {
	bobbyCacheEntry bce  = getEntry(u);

	if (bce == null) 
	    throw new ItemNotFoundException("Cache entry is null");

	if (errs)
	    return bce.numP2Errors;
	else
	    return bce.numP2Manual;
    }

    public synchronized int getBrowserErrors(URL u) throws ItemNotFoundException {
	bobbyCacheEntry bce  = getEntry(u);

	if (bce == null) 
	    throw new ItemNotFoundException("Cache entry is null");
	
	return bce.numBrowserErrors;
    }

    /**
     * Each call deserializes the temp file, so the caller gets a new object and never the table's
     * entry; read or class errors surface as ItemNotFoundException.
     */
    public synchronized Bobby getBobby(int i) throws ItemNotFoundException {
	if (i >= orderedItems.size())
	    throw new ItemNotFoundException("index too large");
	
	bobbyCacheEntry bce  =(bobbyCacheEntry) orderedItems.elementAt(i);
	Bobby b = null;
	
	try {
	    b   = getBobbyFromFile(bce.bobbyObjectFile);
	} catch (ClassNotFoundException cnfe) {
	    throw new ItemNotFoundException("Cache entry is null");
	} catch (IOException e) {
	    throw new ItemNotFoundException("Cache entry is null");
	}
	
	return b;
    }

    public synchronized Bobby getBobby(URL u) throws ItemNotFoundException {
	// Correct only while quickLookup matches the current order.
	Integer Ii           = (Integer) quickLookup.get(u);	

	if (Ii == null)
	    throw new ItemNotFoundException("");

	bobbyCacheEntry bce  =(bobbyCacheEntry) orderedItems.elementAt(Ii);
	Bobby b = null;

	try {
	    b   = getBobbyFromFile(bce.bobbyObjectFile);
	} catch (ClassNotFoundException cnfe) {
	    throw new ItemNotFoundException("Cache entry is null");
	} catch (IOException e) {
	    throw new ItemNotFoundException("Cache entry is null");
	}

	return b;
    }
	
    /**
     * Only puts current indices; URLs that have been removed must be taken out of the map
     * separately.
     */
    private void resetQuickLookup() {
	for(int i = 0; i < orderedItems.size(); i++) {
	    bobbyCacheEntry bce  =(bobbyCacheEntry) orderedItems.elementAt(i);
	    quickLookup.put(bce.url, new Integer(i));
	}
    }

    /**
     * Deletes every temp file before dropping the containers, then fires one event for rows
     * 0..n-1; with no rows, no event fires.
     */
    public synchronized void removeAllRows() {
	int n = orderedItems.size();

	for(int i = 0; i < n; i++) {
	    bobbyCacheEntry bce  =(bobbyCacheEntry) orderedItems.elementAt(i);
	    bce.bobbyObjectFile.delete();
	}
	
	orderedItems       = new sVector(new Compare());
	quickLookup        = new Hashtable();
	needsUpdateList    = new Hashtable();

	if (n > 0)
	    fireTableRowsDeleted(0, n-1);

	as = null;
    }

    /**
     * rows holds indices from before any removal and is adjusted in place: after a row is removed,
     * later indices above it drop by one, so {2,5} removes row 2, then row 4 (the old row 5).
     */
    public synchronized void removeRows(int[] rows) {
	for(int i = 0; i < rows.length; i++) {
	    int index = rows[i];
	    
	    for(int j = i + 1; j < rows.length; j++) {
		if (index < rows[j]) rows[j]--;
	    }

	    bobbyCacheEntry bce  =(bobbyCacheEntry) orderedItems.elementAt(index); 
	    bce.bobbyObjectFile.delete();
	    orderedItems.removeElementAt(index);
	    quickLookup.remove(bce.url);
	    needsUpdateList.remove(bce.url);
	    // Each event uses the index as it stands after the earlier removals, which matches the
	    // table's view at that moment.
	    fireTableRowsDeleted(index, index);
	}
	
	// update quick lookup table
	resetQuickLookup();
	as = null;
    }

    /**
     * Rebuilds the pending set from scratch, so it lists exactly the current URLs.
     */
    public synchronized void setAllRowsNeedUpdate() {
	needsUpdateList = new Hashtable();

	for(int i = 0; i < orderedItems.size(); i++) {
	    bobbyCacheEntry bce  =(bobbyCacheEntry) orderedItems.elementAt(i);
	    bce.needsUpdate = true;
	    needsUpdateList.put(bce.url, Boolean.TRUE);
	}
    }

    /**
     * The file, the row, the lookup entry and the pending flag are removed before indices are
     * rebuilt, and the event reports the old row position.
     */
    public synchronized void remove(URL u) throws ItemNotFoundException {
	Integer  Ii          = (Integer) quickLookup.get(u);	

	if (Ii == null)
	    throw new ItemNotFoundException("");

	bobbyCacheEntry bce  =(bobbyCacheEntry) orderedItems.elementAt(Ii);

	bce.bobbyObjectFile.delete();
	orderedItems.removeElementAt(Ii);
	quickLookup.remove(bce.url);
	needsUpdateList.remove(bce.url);
	resetQuickLookup();
	fireTableRowsDeleted(Ii.intValue(), Ii.intValue());
	as = null;
    }

    public synchronized boolean exists(URL u) {
	if (quickLookup.containsKey(u))
	    return true;
	else
	    return false;
    }
    
    /**
     * Stores only counts and the file path in the table; the full object is reloaded later by
     * getBobby.
     */
    public synchronized void add(Bobby b) throws IOException {
	File             fn = utility.getRandomTempFile();
	FileOutputStream fos= new FileOutputStream(fn);
	ObjectOutputStream oos = new ObjectOutputStream(fos);

	oos.writeObject(b);
	oos.close();

	// get error counts

	int numP1Errors     = b.getNumErrs(Bobby.P1, Bobby.FULL, Bobby.FULL);
	// The priority feeds the P1, P2, P3 fields, and the support range FULL or PARTIAL to NONE
	// feeds the error or manual count.
	int numP1Manual     = b.getNumErrs(Bobby.P1, Bobby.PARTIAL, Bobby.NONE);

	int numP2Errors     = b.getNumErrs(Bobby.P2, Bobby.FULL, Bobby.FULL);
	int numP2Manual     = b.getNumErrs(Bobby.P2, Bobby.PARTIAL, Bobby.NONE);

	int numP3Errors     = b.getNumErrs(Bobby.P3, Bobby.FULL, Bobby.FULL);
	int numP3Manual     = b.getNumErrs(Bobby.P3, Bobby.PARTIAL, Bobby.NONE);

	int numBrowserErrors= b.getBrowserErrs().getNumErrors();

	// Approval uses the guideline mode at add time; an unknown result is only logged, and the
	// entry is still stored.
	int approved        = b.getBobbyApproval(prefs.guidelineMode);

	if (approved == Bobby.BOBBY_UNKNOWN)
	    System.out.println("Error: Unknown Bobby Approval State");	    

	// New entries start with needsUpdate false.
	add(new bobbyCacheEntry(fn, b.getURL(), b.getDate(), approved,
				numP1Errors, numP1Manual,
				numP2Errors, numP2Manual,
				numP3Errors, numP3Manual,
				numBrowserErrors, false));
    }
    /**
     * For a known URL, replaces the row in place and deletes its old temp file, keeping the row's
     * position even if its sort key changed; an unknown URL goes through sorted insertion.
     */
    private synchronized void add(bobbyCacheEntry b) {
	Integer Ii        = (Integer) quickLookup.get(b.url);

	if (Ii != null) {
	    int i = Ii.intValue();
	    // replace
	    bobbyCacheEntry bce  =(bobbyCacheEntry ) orderedItems.elementAt(i);
	    bce.bobbyObjectFile.delete();
	    // The index is unchanged, so quickLookup stays valid without a rebuild.
	    orderedItems.setElementAt(b, i);
	    if (b.needsUpdate) 
		needsUpdateList.put(bce.url, Boolean.TRUE);
	    else
		needsUpdateList.remove(bce.url);
	    fireTableRowsUpdated(i, i);
	} else {
	    // insert
	    Compare c = new Compare();
	    if (b.needsUpdate) 
		needsUpdateList.put(b.url, Boolean.TRUE);
	    // On an empty list, top is -1, so insert takes its base case at once.
	    insert(b, 0, orderedItems.size() - 1, c);
	}
	as = null;
    }
    /**
     * Recursive binary search over [bottom, top] with the current column and direction; once the
     * range is a single slot, it inserts, rebuilds quickLookup and fires an insert event. With 3
     * rows, middle is 1; if b ranks greater, middle+1 == top, so it recurses on (2,2), compares
     * with row 2 and lands at index 2 or 3.
     */
    private void insert(bobbyCacheEntry b, int bottom, int top, Compare c) {
	int middle = bottom + ((top - bottom) / 2);

	if (top <= bottom) {
	    int n = orderedItems.size();

	    if (n == 0)  
		orderedItems.addElement(b);  // list empty
	    else
	    if (bottom == 0 || bottom == n - 1) {
		int val = c.comp(b, orderedItems.elementAt(bottom), lastOrder);
		
		if (val <= 0) {
		    orderedItems.insertElementAt(b, bottom);
		} else {
		    orderedItems.insertElementAt(b, ++bottom);
		}
	    } else {
		orderedItems.insertElementAt(b, bottom);
	    }
	    resetQuickLookup();
	    fireTableRowsInserted(bottom, bottom);
	} else {
	    int val = c.comp(b, orderedItems.elementAt(middle), lastOrder);

	    if (val < 0) {
		// row 0 is compared only in the base case, so it is not skipped
		if (bottom + 1 == middle && bottom > 0)
		    insert(b, middle, middle, c);
		else
		    insert(b, bottom, middle, c);
	    } else if (val > 0) {
		if (middle + 1 == top) 
		    insert(b, top, top, c);
		else
		    insert(b, middle, top, c);
	    } else {
		// equal keys go next to the middle entry
		insert(b, middle, middle, c);
	    }
	}
    }
    
    /**
     * Shared lookup for the per-URL getters; throws instead of returning null when the URL is
     * absent.
     */
    private bobbyCacheEntry getEntry(URL u) throws ItemNotFoundException {
	Integer Ii = (Integer) quickLookup.get(u);	

	if (Ii == null)
	    throw new ItemNotFoundException("");

	bobbyCacheEntry bce  =(bobbyCacheEntry) orderedItems.elementAt(Ii);
	
	return bce;
    }

    /**
     * Each click flips the direction and re-sorts, even when switching to a new column; the number
     * column is skipped because its values follow row position.
     */
    public void columnClicked(int column) {
	if (column == COL_NUM) {
	    return;
	} else {
	    lastOrder  = !lastOrder;
	    lastColumn = column;
	    orderedItems.sort(lastOrder);
	    // Sorting moves rows, so the URL map must be rebuilt before the next lookup.
	    resetQuickLookup();
	    fireTableRowsUpdated(0, orderedItems.size() - 1);
	}
    }
}
