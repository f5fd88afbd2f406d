/*
 * Holds the text between the delimiters of an HTML comment as a parser token. Equality and hashing
 * go by that text alone, and toString wraps it back in <!-- and -->.
 */
package org.gardelia.Bobby;

/**
 * <code>HTMLComment</code> represents the contents of a comment in an HTML
 * stream.
 *
 * @see org.gardelia.Bobby.HTMLToken
 * @see org.gardelia.Bobby.HTMLTag
 * @see org.gardelia.Bobby.HTMLParser
 *
 * 
 */

public class HTMLComment extends HTMLToken {
    String s;

    /**
     * Create an <code>HTMLComment</code> from an existing String.
     */

    public HTMLComment ( String s ) {
        this.s = new String ( s );
    }

    /**
     * Create an <code>HTMLComment</code> from an existing StringBuffer.
     */

    public HTMLComment ( StringBuffer sh ) {
        this.s = sh.toString();
    }

    /**
     * Checks whether this comment is the same as the given comment.
     */

    public boolean equals ( Object other ) {
        // Only another HTMLComment can be equal; a comment with null text equals nothing.
        if ( s != null && other instanceof HTMLComment && s.equals ( ( (HTMLComment) other ).s ) )
            return true;
        return false;
    }

    /**
     * Convert this token to a String.
     */

    public String toString() {
        if ( s != null )
            return "<!--" + s + "-->";

        return "<!-- -->";
    }

    /**
     * Gets a hash code for this comment.
     */

    public int hashCode() {
        if ( s != null )
            return s.hashCode();

        return 0;
    }

    public Object clone() {
        // The copy gets the same text and is given this token's lines through setLines.
        HTMLComment comment = new HTMLComment ( s );
        comment.setLines ( lines );
        return comment;
    }

}
