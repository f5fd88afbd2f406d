/*
 * Loads a named table of HSS element definitions from text and checks HTML tags against it.
 * asciiLoad drives HSSParser, which reads a title and then one element at a time into fresh
 * HSSElement objects keyed by their names. check then looks a tag up by name, hands open tags to
 * the matching element's own check, and reports problems through an embeddedError. Load a set
 * before calling check, since the default constructor leaves the table empty and the name null.
 */
package org.gardelia.Bobby;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <code>HSSElementSet</code> represents a set of HSS element
 * definitions.
 *
 * @see HSSElement
 * @see org.gardelia.Bobby.HSSParser
 * @see org.gardelia.Bobby.HSSLex
 * 
 */

public class HSSElementSet implements Serializable {
    /**
     * The name of this <code>HSSElementSet</code>
     */

    private String name;

    /**
     * A <code>Hashtable</code> of <code>HSSElement</code>s which represent the
     * elements in an HSS structure
     */

    private Hashtable elements;

    private static ResourceBundle bobRes =
        ResourceBundle.getBundle( "org.gardelia.Bobby.bobbyResources",
                                   Locale.getDefault() );

    /**
     * Resource keys passed to embeddedError.addError, with the tag name as the only message
     * argument and the set name as context.
     */
    static final private String errClosingTag = "g53";
    static final private String errUnknownElement = "g48";

    // constructors

    public HSSElementSet() {
        elements = new Hashtable(20);
    }

    public HSSElementSet ( String name ) {
        this();
        this.name = name;
    }

    // public methods

    public String getName() {
        return name;
    }

    public Hashtable getElements() {
        return elements;
    }

    public boolean asciiLoad ( Reader ir )
        throws IOException {
        HSSParser hp = new HSSParser ( ir );

        // Earlier contents are dropped, because each load starts from a new table even when the
        // title or an element later fails to parse.
        elements = new Hashtable(100);

        HSSElement he = new HSSElement();
        name = hp.title();
        if ( name == null )
            return false;

        // An element is stored only if hp.eof is still false after element returns, so whatever
        // the call that set eof read is not kept; a repeated name replaces the earlier entry.
        while ( hp.eof == false ) {
            he = new HSSElement();
            if ( hp.element ( he ) == false )
                return false;
            else {
                if ( hp.eof == false )
                    elements.put ( he.getName(), he );
            }
        }
        return true;
    }

    public boolean asciiLoad ( String filename )
        throws IOException, FileNotFoundException {
        FileReader fr = new FileReader ( filename );
        boolean result = asciiLoad ( fr );
        fr.close();
        return result;
    }

    public boolean check ( HTMLTag tag, embeddedError ee ) {
        HSSElement he;

        // A tag name missing from the table is an error, and no further checks run for that tag.
        if ( ( he = (HSSElement) elements.get ( tag.getName() ) ) == null ) {
            Object[] args = { tag.getName() };
            ee.addError ( errUnknownElement, tag.getLines(), args, name );
            return false;
        }
        else if ( tag.isOpen() ) {
            return he.check ( tag, name, ee );
        }
        else if ( tag.hasAttributes() ) {
            // A closing tag with attributes is reported but still passes; a closing tag without
            // attributes passes with no check at all.
            Object[] args = { tag.getName() };
            ee.addError ( errClosingTag, tag.getLines(), args, name );
        }
        return true;
    }

    public static void main ( String[] args ) {
        if ( args.length != 1 ) {
            System.out.println ( "usage: HTMLElementSet <hss_file>\n" );
            return;
        }

        HSSElementSet hes = new HSSElementSet();
        try {
            if ( hes.asciiLoad ( args[0] ) )
                System.out.println ( "Successfully compiled." );
            else
                System.out.println ( "Failed to compile." );
        } catch ( Throwable e ) {
            System.err.println ( "Error: " + e );
        }
    }
}
