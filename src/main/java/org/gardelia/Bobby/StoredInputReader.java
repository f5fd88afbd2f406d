/*
 * The reader HTMLParser reads through. It keeps the HTML read since the last resetContent, so
 * that each token's source can be printed back, and counts the lines and characters read.
 */
package org.gardelia.Bobby;

import java.io.IOException;
import java.io.Reader;

public class StoredInputReader extends Reader {
    private Reader in;
    private StringBuffer content = new StringBuffer();
    private int line = 1;        // line of the next character
    private int startLine = 1;   // line of the first character in content
    private int charsRead = 0;

    public StoredInputReader ( Reader in ) {
        this.in = in;
    }

    public int read() throws IOException {
        int ch = in.read();
        if ( ch == -1 )
            return ch;
        if ( content.length() == 0 )
            startLine = line;
        content.append ( (char) ch );
        charsRead++;
        if ( ch == '\n' )
            line++;
        return ch;
    }

    public int read ( char[] buf, int off, int len ) throws IOException {
        int i = 0;
        for ( int ch; i < len && ( ch = read() ) != -1; i++ )
            buf[off + i] = (char) ch;
        return ( i == 0 && len > 0 ) ? -1 : i;
    }

    /** A token never ends with the < or & that the parser reads again to start the next one. */
    private int tokenLength() {
        int n = content.length();
        if ( n > 1 && ( content.charAt ( n - 1 ) == '<' || content.charAt ( n - 1 ) == '&' ) )
            return n - 1;
        return n;
    }

    /** The lines and source of what was read since the last resetContent. */
    public Lines getLines() {
        String html = content.substring ( 0, tokenLength() );
        int end = startLine;
        for ( int i = 0; i < html.length() - 1; i++ )
            if ( html.charAt ( i ) == '\n' )
                end++;
        return new Lines ( startLine, end, html );
    }

    public void resetContent() {
        content.delete ( 0, tokenLength() );
        startLine = line;
    }

    /** The number of characters read so far. */
    public int getCharsRead() {
        return charsRead;
    }

    public void close() throws IOException {
        in.close();
    }
}
