/*
 * Holds a run of Japanese text as a parser token. Equality and hashing use the text alone, and
 * toString wraps it between the JIS_START and JIS_END escape sequences, even when the text is
 * null.
 */
package org.gardelia.Bobby;

/**
 * <code>HTMLJapanese</code> represents a sequence of Japanese characters
 * in an HTML stream.
 *
 * @see org.gardelia.Bobby.HTMLText
 * @see org.gardelia.Bobby.HTMLEntity
 * @see org.gardelia.Bobby.HTMLParser
 * 
 */

public class HTMLJapanese extends HTMLToken {
    /** The content of the <code>HTMLJapanese</code> token */

    protected String s;

    /**
     * JIS_ESC is the single escape character that begins both JIS_START and JIS_END.
     */
    public static final String JIS_ESC = "\u001b";
    public static final String JIS_START = "\u001B$B";
    public static final String JIS_END = "\u001B(J";

    // Constructors

    public HTMLJapanese ( String s ) {
        this.s = new String ( s );
    }

    public HTMLJapanese ( StringBuffer sh ) {
        this.s = sh.toString();
    }

    // public methods

    public boolean equals ( Object other ) {
        if ( s != null && other instanceof HTMLJapanese && s.equals ( ( (HTMLJapanese) other ).s ) )
            return true;
        return false;
    }

    public String toString() {
        if ( s != null )
            return JIS_START + s + JIS_END;

        return JIS_START + JIS_END;
    }

    public int hashCode() {
        if ( s != null )
            return s.hashCode();

        return 0;
    }

    public Object clone() {
        // The copy keeps the same text and is handed this token's lines.
        HTMLJapanese jis = new HTMLJapanese ( s );
        jis.setLines ( lines );
        return jis;
    }
}
