/*
 * Resource bundle base whose subclasses supply key/value pairs through getContents. The pairs are
 * loaded lazily into a Hashtable on the first lookup or key listing. A lookup tries the local
 * table and then the parent chain; a key found nowhere is logged to standard output and answered
 * with the string "<undefined>". Because null is never returned, ResourceBundle's usual
 * MissingResourceException for unknown keys does not occur.
 */
package org.gardelia.Bobby;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public abstract class BobbyResourceBundle extends ResourceBundle {
    /** Lookup table */
    private Hashtable lookup;

    /**
     * Get an object from the resource bundle, looking in the parent
     * bundles if not found locally.
     */
    public Object handleGetObject(String key) {
        // Load the local lookup hash table if necessary
        if (lookup == null) {
            loadLookup();
        }

        // Get the local value for the given key
        Object result = lookup.get(key);

        // Ask the parent resource bundle for the value if no local value
        // was found.
        if (result == null && parent != null) {
            result = parent.getObject(key);
        }

        // Report resource as not found if nothing found in any bundle.
        if (result == null) {
            String bundle;
            // The bundle name is looked up only to make the log message readable; a missing
            // "bundle_name" is itself reported and replaced.
            if (key.equals("bundle_name")) {
                System.out.println("BobbyResourceBundle: bundle_name undefined!");
                bundle = new String("<undefined>");
            } else {
                bundle = (String) lookup.get("bundle_name");
                if (bundle == null) {
                    if (parent != null)
                        bundle = (String) parent.getObject("bundle_name");
                    if (bundle == null)
                        bundle = new String("<undefined>");
                }
            }
            System.out.println("BobbyResourceBundle: \"" + key +
                "\" not found in \""
                + bundle + "\"");
            result = new String("<undefined>");
        }

        return result;
    }

    /**
     * The Enumeration that merges the local keys with all those in the 
     * parent bundle(s).
     */
    public Enumeration getKeys() {
        // Load the local lookup hash table if necessary
        if (lookup == null) {
            loadLookup();
        }
        Enumeration result = null;
        if (parent != null) {
            // Yields the local keys first, then the parent's keys except those a local key
            // overrides. temp holds the next key and starts null, so hasMoreElements must be
            // called before the first nextElement.
            final Enumeration myKeys = lookup.keys();
            final Enumeration parentKeys = parent.getKeys();
            result = new Enumeration() {
                    Object temp;

                    public boolean hasMoreElements() {
                        // Primes temp on the first call; the value returned by this call is the
                        // initial null and is discarded.
                        if (temp == null)
                            nextElement();
                        return (temp != null);
                    } 

                    public Object nextElement() {
                        Object returnVal = temp;
                        if (myKeys.hasMoreElements())
                            temp = myKeys.nextElement();
                        else {
                            temp = null;
                            while (temp == null
                                && parentKeys.hasMoreElements()) {
                                temp = parentKeys.nextElement();
                                // Skips parent keys already present locally so that overridden
                                // keys are not listed twice.
                                if (lookup.containsKey(temp))
                                    temp = null;
                            }
                        }
                        return returnVal;
                    } 
                } ;
        } else {
            // Return my local Keys if no Parent bundle
            result = lookup.keys();
        }
        return result;
    } 

    /*
     * This method is implemented by subclasses and defines the
     * keys and values that get loaded into the resource bundle.
     *
     * @returns an array of key-value tuples.
     */
    protected abstract Object[][] getContents();

    private void loadLookup() {
        // Assume getContents returns a valid array
        Object[][] contents = getContents();
        // Capacity is at least 1 even for an empty contents array. Each row is key at [0] and
        // value at [1]; for a repeated key the later row wins, and Hashtable rejects null keys or
        // values. The table is filled before it is published, so no lookup sees it half filled.
        Hashtable table = new Hashtable(Math.max(contents.length, 1));
        for (int i = 0; i < contents.length; i++)
            table.put(contents[i][0], contents[i][1]);
        lookup = table;
    } 
}
