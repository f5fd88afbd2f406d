/*
 * Splits HSS text into tokens: the one-character punctuation < > { } :, names, and end of input,
 * skipping whitespace and comments that run from # to the end of a line. nextToken rebuilds the
 * shared buffer s on every call, so read getTokenValue and getTokenLineNumber for a token before
 * the next call. For example, img: "Alt text" gives NAME with value IMG, then COLON, then NAME
 * with value Alt text.
 */
package org.gardelia.Bobby;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

/**
 * <code>HSSLex</code> represents a lexer for HSS file format.
 *
 * @see org.gardelia.Bobby.HSSElement
 * @see org.gardelia.Bobby.HSSElementSet
 * @see org.gardelia.Bobby.HSSParser
 * 
 */

class HSSLex {
    /**
     * The input stream for the lexer
     */

    private LineNumberReader is;

    /**
     * The buffer where the value of the current token is stored
     */

    private StringBuffer s;

    /**
     * The state of the lexer.
     */

    private int state;

    // token definitions

    /**
     * The "end-of-file" token
     */

    static final int EOF = -1;

    /**
     * The "less than" token
     */

    static final int LT = 1;

    /**
     * The "greater than" token
     */

    static final int GT = 2;

    /**
     * The "opening bracket" token
     */
    static final int OBRACK = 3;

    /**
     * The "closing bracket" token
     */

    static final int CBRACK = 4;

    /**
     * The "colon" token
     */

    static final int COLON = 5;

    /**
     * The "name" token
     */

    static final int NAME = 6;

    // states

    private static final int START_S = 1;
    private static final int NAME_S = 2;
    private static final int COMMENT_S = 4;
    private static final int QNAME_S = 5;

    // public methods

    public HSSLex ( Reader is ) {
        this.is = new LineNumberReader ( is );
        s = new StringBuffer ( 50 );
        this.is.setLineNumber(1);
    }

    public String getTokenValue() {
        // An empty buffer gives null, which happens after punctuation and EOF tokens and also for
        // an empty quoted name "".
        if ( s.length() == 0 )
            return null;

        return s.toString();
    }

    public int getTokenLineNumber() {
        // The reader is already past the token, so a name ended by a newline reports the following
        // line.
        return is.getLineNumber();
    }

    public int nextToken() throws IOException {
        state = START_S;
        int ch;
        s.setLength(0);

        while (true) {
            // A mark before every read lets the NAME_S branch push one delimiter back with reset,
            // so the delimiter comes back as its own token on the next call.
            is.mark ( 1 );
            ch = is.read();
            switch ( state ) {
            case START_S:
                // At end of input, (char) -1 is U+FFFF, which is not whitespace, so it reaches the
                // -1 case below.
                if ( Character.isWhitespace ( (char) ch ) )
                    continue;
                switch ( ch ) {
                case -1:
                    return EOF;
                case '<':
                    return LT;
                case '>':
                    return GT;
                case '{':
                    return OBRACK;
                case '}':
                    return CBRACK;
                case ':':
                    return COLON;
                case '"':
                    state = QNAME_S;
                    break;
                case '#':
                    state = COMMENT_S;
                    break;
                default:
                    // Unquoted names are upper-cased one character at a time, while quoted names
                    // keep their case.
                    state = NAME_S;
                    // first character of the name
                    s.append ( Character.toUpperCase ( (char) ch ) );
                    break;
                }
                break;
            case QNAME_S: // in middle of double quoted name
                if ( ch == '\"' ) { // got the name
                    return NAME;
                } else if ( ch == -1 ) { // EOF - but we return NAME
                    return NAME;
                }
                // Quoted text is stored as read, including spaces, < and :, until the closing
                // quote or end of input.
                s.append ( (char) ch );
                break;
            case COMMENT_S:
                if ( ch == '\n' || ch == -1 ) // a comment may end the file
                    state = START_S;
                break;
            case NAME_S:
                // A delimiter ends the name but belongs to the next token, so it is pushed back;
                // whitespace or end of input that ends a name is consumed instead.
                if ( ch == '<' || ch == '>' ||
                     ch == '{' || ch == '}' ||
                     ch == ':' )
                    {
                        // stream pushback
                        is.reset();
                        return NAME;
                    }
                else if ( ch == -1 ||
                          Character.isWhitespace ( (char) ch ) )
                    {
                        return NAME;
                    }
                else
                    s.append ( Character.toUpperCase ( (char) ch ) );
                break;
            }
        }
    }
}
