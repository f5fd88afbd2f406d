/*
 * Keeps an ordered list of user agents, each a display name with its HTTP identifier string, along
 * with a name-to-position index and the position of the selected agent. quickLookup must mirror
 * positions in data, so add replaces a known name in place and both remove methods renumber every
 * remaining entry. writeProperties saves the table as numbered key lines, and readProperties
 * rebuilds it from a Properties set using the same keys.
 */
package org.gardelia.BobbyJFC;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class userAgentTable implements Cloneable, Serializable {
    /**
     * One entry in the table; add replaces the whole object when an identifier changes, rather
     * than editing it.
     */
    class userAgent implements Serializable {
	String name;
	String httpIdentifier;

	public userAgent(String name, String httpIdentifier) {
	    this.name = name;
	    this.httpIdentifier = httpIdentifier;
	}
    }

    static ResourceBundle bobJFCRes
	= ResourceBundle.getBundle ("org.gardelia.BobbyJFC.bobbyJFCResources",
	    Locale.getDefault());;

    Vector data = new Vector();
    /**
     * Maps each name to its Integer position in data, so names act as unique keys.
     */
    Hashtable quickLookup = new Hashtable();
    /**
     * Holds a position in data, not a name; getUserAgent returns the identifier stored at it.
     */
    int selectedUserAgent = 0; // first user agent is default.

    public void add(String name, String identifier) {
	// check if this user agent already exists
	Integer existingIndex;
	// A known name keeps its position and only takes the new identifier, so adding the same name
	// twice never grows the list.
	if ((existingIndex = (Integer)quickLookup.get(name)) != null) {
	    int index = existingIndex.intValue();
	    userAgent ua = (userAgent)data.elementAt(index);
	    data.setElementAt(new userAgent(ua.name, identifier), index);
	} else {
	    // if that user agent name is not in use, stick it in the table
	    quickLookup.put(name, new Integer(data.size()));
	    data.addElement(new userAgent(name, identifier));
	}
    }

    public void remove(String name) {
	// See if user agent exists, then delete it
	Integer uaIndex;
	if ((uaIndex = (Integer)quickLookup.get(name)) != null)
	    remove(uaIndex.intValue());
    }

    /**
     * Removing by position shifts later entries down by one, so every index in quickLookup is
     * rewritten; selectedUserAgent moves with the agent it names, or to the new last one.
     */
    public void remove(int row) {
      // delete user agent from vector and update hashtable indices
      userAgent ua = (userAgent)data.elementAt(row);
      quickLookup.remove(ua.name);      
      data.removeElementAt(row);
      if (selectedUserAgent > row || (selectedUserAgent == data.size() && selectedUserAgent > 0))
	selectedUserAgent--;

      // now re-add each user agent so the numeric index of each
      // is updated in the hashtable.
      for (int i = 0; i < data.size(); i++) {
	ua = (userAgent)data.elementAt(i);
	quickLookup.put(ua.name, new Integer(i));
      }
    }
    
    public Vector getUserAgentNames() {
	Vector v = new Vector();
	for (int i = 0; i < data.size(); i++) {
	    userAgent temp = (userAgent)data.elementAt(i);
	    v.addElement(temp.name);
	}
	return v;
    }

    public int getSelectedUserAgent() {return selectedUserAgent;}

    public void setSelectedUserAgent(int row) {
	selectedUserAgent = row;
    }

    public void setSelectedUserAgent(String s) {
	Integer index = (Integer)quickLookup.get(s);
	selectedUserAgent = index.intValue();
    }

    public String getUserAgent() {	
	userAgent temp = (userAgent)data.elementAt(selectedUserAgent);
	return temp.httpIdentifier;
    }

    // This function writes the userAgentTable out to a save file
    public void writeProperties(PrintWriter writer) {
	int n = data.size();
	// The count line tells readProperties how many numbered keys to look for.
	writer.println("useragents=" + n);
	for (int i = 0; i < n; i++) {
	    userAgent ua = (userAgent)data.elementAt(i);
	    writer.println("useragent." + i + ".name=" + ua.name);
	    writer.println("useragent." + i + ".httpid=" 
			   + ua.httpIdentifier);
	}
	writer.println("useragent.selected=" + selectedUserAgent);
    }

    // This method reads in the useragents from a saved properties file
    public void readProperties(Properties props) {
	String sizeString;
	String name, httpId;
	// Entries go through add, so they merge with whatever is already in the table. A missing name
	// or httpid at one index skips only that index, while a non-numeric count skips all of them.
	if ((sizeString = (String)props.get("useragents")) != null) {
	    try {
		int size = Integer.parseInt(sizeString);
	    	for (int i = 0; i < size; i++) {
		    name = (String)props.get("useragent." + i + ".name");
		    httpId = (String)props.get("useragent." + i 
					      + ".httpid");
		    if ((name != null) && (httpId != null)) {
			add(name, httpId);
		    }
		}
	    } catch (NumberFormatException e) {
				// aw, forget it.
	    };
	}
	String s;
	// The selection is read on its own, so it is kept even when the count could not be parsed.
	if ((s = (String)props.get("useragent.selected")) != null) {
	    try {
		selectedUserAgent = Integer.parseInt(s);
	    } catch (NumberFormatException e) {
		// don't bother with it.
	    };
	}
    }
    
    public Object clone() {
        // Vector and Hashtable clones are shallow: the copy gets its own list and map but shares
        // the userAgent objects.
        userAgentTable uat = new userAgentTable();
        uat.data = (Vector)data.clone();
        uat.quickLookup = (Hashtable)quickLookup.clone();
	uat.selectedUserAgent = selectedUserAgent;
        return uat;
    }

    /**
     * Compares the selection, then each entry's name and identifier in order; quickLookup is left
     * out because its contents follow from data.
     */
    public boolean equals(userAgentTable uat) {
      if ((uat.selectedUserAgent != selectedUserAgent) ||
          (uat.data.size() != data.size())) {
	return false;
      }
      for (int i = 0; i < data.size(); i++) {
	userAgent ua1 = (userAgent)data.elementAt(i);
	userAgent ua2 = (userAgent)uat.data.elementAt(i);
	if (!ua1.name.equals(ua2.name) || 
	    !ua1.httpIdentifier.equals(ua2.httpIdentifier)) {
	  return false;
	}
      }
      return true;
    }
}
