/*
 * A run of text between tags, as HTMLParser returns it.
 */
package org.gardelia.Bobby;

public class HTMLText extends HTMLToken {
    private String s;

    public HTMLText ( String s ) {
        this.s = s;
    }

    public String toString() {
        return s;
    }

    public Object clone() {
        HTMLText text = new HTMLText ( s );
        text.setLines ( lines );
        return text;
    }
}
