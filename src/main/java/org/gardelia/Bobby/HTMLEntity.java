/*
 * A character entity as HTMLParser returns it: "#nnn" for a numeric one, or a name such as
 * "amp". evaluate gives the character's code, or -1 when the entity is not known.
 */
package org.gardelia.Bobby;

public class HTMLEntity extends HTMLToken {
    /** The HTML 3.2 names of the Latin-1 characters 160 to 255, in order. */
    private static final String[] LATIN1 = {
        "nbsp", "iexcl", "cent", "pound", "curren", "yen", "brvbar", "sect", "uml", "copy",
        "ordf", "laquo", "not", "shy", "reg", "macr", "deg", "plusmn", "sup2", "sup3", "acute",
        "micro", "para", "middot", "cedil", "sup1", "ordm", "raquo", "frac14", "frac12",
        "frac34", "iquest", "Agrave", "Aacute", "Acirc", "Atilde", "Auml", "Aring", "AElig",
        "Ccedil", "Egrave", "Eacute", "Ecirc", "Euml", "Igrave", "Iacute", "Icirc", "Iuml",
        "ETH", "Ntilde", "Ograve", "Oacute", "Ocirc", "Otilde", "Ouml", "times", "Oslash",
        "Ugrave", "Uacute", "Ucirc", "Uuml", "Yacute", "THORN", "szlig", "agrave", "aacute",
        "acirc", "atilde", "auml", "aring", "aelig", "ccedil", "egrave", "eacute", "ecirc",
        "euml", "igrave", "iacute", "icirc", "iuml", "eth", "ntilde", "ograve", "oacute",
        "ocirc", "otilde", "ouml", "divide", "oslash", "ugrave", "uacute", "ucirc", "uuml",
        "yacute", "thorn", "yuml" };

    private String s;

    public HTMLEntity ( StringBuffer sb ) {
        this.s = sb.toString();
    }

    public int evaluate() {
        if ( s.startsWith ( "#" ) ) {
            try {
                return Integer.parseInt ( s.substring ( 1 ) );
            } catch ( NumberFormatException e ) {
                return -1;
            }
        }
        if ( s.equals ( "amp" ) ) return '&';
        if ( s.equals ( "lt" ) ) return '<';
        if ( s.equals ( "gt" ) ) return '>';
        if ( s.equals ( "quot" ) ) return '"';
        for ( int i = 0; i < LATIN1.length; i++ )
            if ( LATIN1[i].equals ( s ) )
                return 160 + i;
        return -1;
    }

    public String toString() {
        return "&" + s + ";";
    }
}
