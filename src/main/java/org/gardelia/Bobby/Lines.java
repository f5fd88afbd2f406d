/*
 * The line range that a token spans and the HTML source it was read from, as StoredInputReader
 * kept it. The reports print it back.
 */
package org.gardelia.Bobby;

import java.io.Serializable;

public class Lines implements Serializable {
    private int startLineNo;
    private int endLineNo;
    private String html;

    public Lines ( int startLineNo, int endLineNo, String html ) {
        this.startLineNo = startLineNo;
        this.endLineNo = endLineNo;
        this.html = html;
    }

    public int getStartLineNo() {
        return startLineNo;
    }

    public int getEndLineNo() {
        return endLineNo;
    }

    /** The source as it was read. */
    public String outputText() {
        return html;
    }

    /** The source escaped, so that a report page shows it as written. */
    public String outputHTML() {
        StringBuffer sb = new StringBuffer();
        for ( int i = 0; i < html.length(); i++ ) {
            char c = html.charAt ( i );
            switch ( c ) {
            case '&': sb.append ( "&amp;" ); break;
            case '<': sb.append ( "&lt;" ); break;
            case '>': sb.append ( "&gt;" ); break;
            case '"': sb.append ( "&quot;" ); break;
            default: sb.append ( c );
            }
        }
        return sb.toString();
    }

    public boolean equals ( Object other ) {
        if ( !( other instanceof Lines ) )
            return false;
        Lines l = (Lines) other;
        return startLineNo == l.startLineNo && endLineNo == l.endLineNo && html.equals ( l.html );
    }

    public int hashCode() {
        return html.hashCode() + 31 * startLineNo;
    }
}
