/*
 * Reads an HSS description through HSSLex. The file holds a title, then elements:
 *
 *   "Navigator3.0"
 *   <IMG> { SRC ALT ALIGN: { TOP MIDDLE BOTTOM LEFT RIGHT } }
 *
 * Each element lists the attributes the browser supports; an attribute followed by a colon lists
 * the values it accepts. A syntax mistake is reported with its line and stops the load.
 */
package org.gardelia.Bobby;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

public class HSSParser {
    /** set once the end of the description is reached */
    public boolean eof = false;

    private HSSLex lex;

    private int pushedBack = -1;

    public HSSParser ( Reader r ) {
        lex = new HSSLex ( r );
    }

    private int next() throws IOException {
        int t = pushedBack;
        pushedBack = -1;
        return t != -1 ? t : lex.nextToken();
    }

    private boolean error ( String expected ) {
        System.out.println ( "HSS syntax error on line " + lex.getTokenLineNumber() +
                             ": " + expected + " expected" );
        return false;
    }

    /** The title, or null when the description does not start with one. */
    public String title() throws IOException {
        if ( next() != HSSLex.NAME ) {
            error ( "title" );
            return null;
        }
        return lex.getTokenValue();
    }

    /** Reads the next element into he; true at the end of the description too. */
    public boolean element ( HSSElement he ) throws IOException {
        int t = next();
        if ( t == HSSLex.EOF ) {
            eof = true;
            return true;
        }
        if ( t != HSSLex.LT )
            return error ( "<" );
        if ( next() != HSSLex.NAME )
            return error ( "element name" );
        he.setName ( lex.getTokenValue() );
        if ( next() != HSSLex.GT )
            return error ( ">" );
        if ( next() != HSSLex.OBRACK )
            return error ( "{" );
        while ( ( t = next() ) == HSSLex.NAME ) {
            String attr = lex.getTokenValue();
            Vector values = new Vector();
            if ( ( t = next() ) == HSSLex.COLON ) {
                if ( next() != HSSLex.OBRACK )
                    return error ( "{" );
                while ( ( t = next() ) == HSSLex.NAME )
                    values.addElement ( lex.getTokenValue() );
                if ( t != HSSLex.CBRACK )
                    return error ( "}" );
            } else
                pushedBack = t;
            he.addAttribute ( attr, values );
        }
        if ( t != HSSLex.CBRACK )
            return error ( "}" );
        return true;
    }
}
