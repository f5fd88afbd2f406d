/*
 * An HTML tag as HTMLParser returns it: its name, whether it opens or closes, and its attributes
 * in the order they were written. Names are upper-cased, so callers look them up as "ALT" or
 * "IMG"; an attribute written without a value has a null value.
 */
package org.gardelia.Bobby;

import java.util.Enumeration;
import java.util.Vector;

public class HTMLTag extends HTMLToken {
    private String name;
    private boolean open;
    private Vector names = new Vector();
    private Vector values = new Vector();

    public HTMLTag ( String name, boolean open ) {
        setTagName ( name );
        this.open = open;
    }

    public void setTagName ( String name ) {
        this.name = name.toUpperCase();
    }

    public String getName() {
        return name;
    }

    public void setOpen ( boolean open ) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isClose() {
        return !open;
    }

    public void addAttribute ( String attr, String value ) {
        attr = attr.toUpperCase();
        removeAttribute ( attr );
        names.addElement ( attr );
        values.addElement ( value );
    }

    public void removeAttribute ( String attr ) {
        int i = names.indexOf ( attr.toUpperCase() );
        if ( i >= 0 ) {
            names.removeElementAt ( i );
            values.removeElementAt ( i );
        }
    }

    public void clearAttributes() {
        names.removeAllElements();
        values.removeAllElements();
    }

    public boolean containsAttribute ( String attr ) {
        return names.contains ( attr.toUpperCase() );
    }

    /** The value of the attribute, or null when it is missing or has no value. */
    public String lookupAttribute ( String attr ) {
        int i = names.indexOf ( attr.toUpperCase() );
        return i < 0 ? null : (String) values.elementAt ( i );
    }

    public String getAttributeVal ( String attr ) {
        return lookupAttribute ( attr );
    }

    public boolean hasAttributes() {
        return !names.isEmpty();
    }

    /** The attribute names; a copy, so that callers may remove attributes while they walk it. */
    public Enumeration getAttributes() {
        return ( (Vector) names.clone() ).elements();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer ( open ? "<" : "</" );
        sb.append ( name );
        for ( int i = 0; i < names.size(); i++ ) {
            sb.append ( ' ' ).append ( names.elementAt ( i ) );
            String v = (String) values.elementAt ( i );
            if ( v != null ) {
                char q = v.indexOf ( '"' ) >= 0 ? '\'' : '"';
                sb.append ( '=' ).append ( q ).append ( v ).append ( q );
            }
        }
        return sb.append ( '>' ).toString();
    }

    public Object clone() {
        HTMLTag tag = new HTMLTag ( name, open );
        tag.names = (Vector) names.clone();
        tag.values = (Vector) values.clone();
        tag.setLines ( lines );
        return tag;
    }
}
