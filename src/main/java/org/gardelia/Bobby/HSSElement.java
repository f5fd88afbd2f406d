/*
 * One element of an HSS description: its name and the attributes that the browser supports,
 * each with the values it accepts (none listed: any value). check reports through an
 * embeddedError what an open tag uses that is not supported.
 */
package org.gardelia.Bobby;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class HSSElement implements Serializable {
    static final private String errUnknownAttribute = "g49";
    static final private String errUnknownValue = "g50";

    private String name;

    /** attribute name to the Vector of its accepted values */
    private Hashtable attributes = new Hashtable();

    public String getName() {
        return name;
    }

    void setName ( String name ) {
        this.name = name;
    }

    void addAttribute ( String attr, Vector values ) {
        attributes.put ( attr, values );
    }

    public boolean check ( HTMLTag tag, String browser, embeddedError ee ) {
        boolean result = true;
        for ( Enumeration e = tag.getAttributes(); e.hasMoreElements(); ) {
            String attr = (String) e.nextElement();
            Vector values = (Vector) attributes.get ( attr );
            String value = tag.lookupAttribute ( attr );
            if ( values == null ) {
                Object[] args = { attr, name };
                ee.addError ( errUnknownAttribute, tag.getLines(), args, browser );
                result = false;
            } else if ( !values.isEmpty() && value != null &&
                        !values.contains ( value.toUpperCase() ) ) {
                Object[] args = { value, attr, name };
                ee.addError ( errUnknownValue, tag.getLines(), args, browser );
                result = false;
            }
        }
        return result;
    }
}
