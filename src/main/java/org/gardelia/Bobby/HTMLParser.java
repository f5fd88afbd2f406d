/*
 * Reads characters from a StoredInputReader and returns one token per call to next: an HTMLText
 * run, an HTMLTag with its name, open or closing flag and attributes, an HTMLComment, or an
 * HTMLEntity. Each call runs a character state machine from BEFORE_TAG with fresh buffers. Only
 * two things carry over between calls: lastChar, which holds one character to be read again, and
 * the running count of characters read. Text, tag and comment tokens take their line record from
 * the reader, whose content is then reset. Callers loop on next until it returns null at end of
 * input.
 */
package org.gardelia.Bobby;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * <code>HTMLParser</code> represents a parser for HTML.  It is not a
 * 100% "pure" parser.  It interprets the HTML as it parses, by keeping
 * track of content of the documented and returning that in the <code>HTMLToken
 * </code>s that it returns.
 *
 * @see org.gardelia.Bobby.HTMLToken
 * @see org.gardelia.Bobby.HTMLComment
 * @see org.gardelia.Bobby.HTMLTag
 * @see org.gardelia.Bobby.HTMLText
 * @see org.gardelia.Bobby.HTMLEntity
 * @see org.gardelia.Bobby.Lines
 * 
 */

public class HTMLParser {
    /**
     * States of the machine in next; each names the point reached in the text, and the POTENTIAL
     * states track a partial match of a longer opening or closing sequence.
     */
    private static final int BEFORE_TAG = 1; // before tag
    private static final int IN_COMMENT = 2; // no-parse content in a comment
    private static final int IN_TAG = 3; // in tag name
    private static final int BEFORE_ATTR_NAME = 4; // before attribute name
    private static final int IN_ATTR_NAME = 5; // in attribute name
    private static final int BEFORE_EQUAL = 6; // before equals
    private static final int AFTER_EQUAL = 7; // after equals
    private static final int IN_QUOTE = 8; // in double quoted
    private static final int IN_SQUOTE = 9; // in single quoted
    private static final int IN_NOQUOTE = 10; // in unquoted attribute
    private static final int POTENTIAL_COMMENT1 = 11; // potential comment
    private static final int POTENTIAL_COMMENT2 = 12; // potential comment
    private static final int POTENTIAL_COMMENT3 = 13; // potential comment
    private static final int POTENTIAL_END_COMMENT = 14; // possible end
    private static final int END_OF_COMMENT = 15; // at a double dash in a
    // comment
    private static final int IN_QUOTED_ATTR_NAME = 16; // in quoted attribute
    // name
    private static final int IN_ENTITY = 17; // in an entity
    private static final int ENTITY_NUMBER = 18; // in an entity numeric
    private static final int ENTITY_NAME = 19; // in an entity alphanumeric
    /**
     * The JIS states follow an escape sequence into and out of a Japanese run; pre_jis_state
     * records the state to resume when the sequence fails to match or when the run ends.
     */
    private static final int POTENTIAL_JIS1 = 20; // potential start of
    // Japanese
    private static final int POTENTIAL_JIS2 = 21; // potential start of
    // Japanese
    private static final int POTENTIAL_JIS3 = 22; // potential start of
    // Japanese
    private static final int IN_JIS = 23; // in Japanese
    private static final int POTENTIAL_END_JIS1 = 24; // potential end
    // Japanese
    private static final int POTENTIAL_END_JIS2 = 25; // potential end
    // Japanese

    /**
     * The state of this <code>HTMLParser</code>.
     */
    private int state = BEFORE_TAG;

    /** the last character that was read */

    private int lastChar = -1;

    /** the stream reader */

    private StoredInputReader sir;

    /** total number of characters read from the input */

    private int totalCharsRead;

    // Constructors

    public HTMLParser ( StoredInputReader sir ) {
        this.sir = sir;
    }

    // methods

    public void setReader ( StoredInputReader sir ) {
        this.sir = sir;
    }

    public StoredInputReader getReader() {
        return sir;
    }

    private boolean isSpace ( int ch ) {
        // Only space, tab, carriage return and newline count here, so tag and attribute splitting
        // uses a narrower set than the Character.isWhitespace tests in the entity states.
        if ( ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n' )
            return false;
        return true;
    }

    public int getCharsRead() {
        // Counts every call to the reader's read, including the one that returns -1, but not
        // characters replayed from lastChar.
        return totalCharsRead;
    }

    /** The gathered text as a token, with the reader's lines; the reader's content is reset. */
    private HTMLText textToken ( StringBuffer buffer ) {
        HTMLText text = new HTMLText ( buffer.toString() );
        text.setLines ( sir.getLines() );
        sir.resetContent();
        return text;
    }

    public HTMLToken next()
        throws IOException {
        // buffer collects the current text, tag name, attribute value or entity; attr holds an
        // attribute name while its value is gathered.
        StringBuffer buffer = new StringBuffer();
        StringBuffer attr = null;
        // The local state starts at BEFORE_TAG on every call and shadows the field of the same
        // name, so no parse position survives between calls except through lastChar.
        int ch, state = BEFORE_TAG, pre_jis_state = BEFORE_TAG;

        // A fresh open tag is built on each call and becomes a closing tag only when </ is seen.
        HTMLTag ht = new HTMLTag ( "", true );
        HTMLEntity ent;
        // digitCount limits numeric entities to three digits and charCount limits named entities
        // to six characters; both start at zero on each call.
        int digitCount = 0, charCount = 0;

        while (true) {
            // A character left in lastChar by the previous call is handled first, before anything
            // new is read.
            if ( lastChar != -1 ) {
                ch = lastChar;
                lastChar = -1;
            } else {
                try {
                    ch = sir.read();
                } catch ( IOException e ) {
                    throw new IOException ( "Can't read from input stream" );
                }
                totalCharsRead++;
            }

            // End of input ends the token stream with null; text still gathered in buffer, or an
            // unfinished entity put back as text, is returned first.
            if ( ch == -1 ) {
                if ( state == IN_ENTITY || state == ENTITY_NUMBER || state == ENTITY_NAME )
                    buffer.insert ( 0, '&' );
                else if ( state != BEFORE_TAG || buffer.length() == 0 )
                    return null;
                return textToken ( buffer );
            }

            switch ( state ) {
            case BEFORE_TAG:
                // A < after gathered text ends that text. The < is saved in lastChar so the next
                // call starts a tag with it; with an empty buffer the tag starts at once.
                if ( ch == '<' ) {
                    state = POTENTIAL_COMMENT1;

                    // if there is an collected entity or text, we have to
                    // return it

                    if ( buffer.length() > 0 ) {
                        lastChar = ch;
                        return textToken ( buffer );
                    }
                } else if ( ch == '&' ) {
                    // The & itself is not stored: IN_ENTITY gathers only what follows, and a
                    // failed entity puts the & back in front. Text gathered before it is returned
                    // first, as with <.
                    state = IN_ENTITY;

                    // if we collected some text earlier, return it
                    if ( buffer.length() > 0 ) {
                        lastChar = ch;
                        return textToken ( buffer );
                    }
                } else if ( ch == '\033' ) {
                    // An escape may open a Japanese run; it is kept in the text, and the machine
                    // comes back here if no run follows.
                    buffer.append ( (char) ch );
                    pre_jis_state = BEFORE_TAG;
                    state = POTENTIAL_JIS1;
                } else
                    buffer.append ( (char) ch );
                break;
            case IN_COMMENT:
                // A single dash might begin the closing -->, so it is held back in
                // POTENTIAL_END_COMMENT instead of being added.
                if ( ch == '-' ) {
                    state = POTENTIAL_END_COMMENT;
                } else if ( ch == '\033' ) {
                    buffer.append ( (char) ch );
                    pre_jis_state = IN_COMMENT;
                    state = POTENTIAL_JIS1;
                } else
                    buffer.append ( (char) ch );
                break;
            case IN_TAG:
                // The tag name is whatever came before the first space or >, with its case kept;
                // <br> sets the name br and returns at once with no attributes.
                if ( isSpace ( ch ) ) {
                    ht.setTagName ( buffer.toString() );
                    buffer.setLength ( 0 );
                    state = BEFORE_ATTR_NAME;
                } else if ( ch == '>' ) {
                    ht.setTagName ( buffer.toString() );
                    // Each finished token takes the reader's lines first and then calls
                    // resetContent; the same pair of calls ends every text, tag and comment token.
                    ht.setLines ( sir.getLines() );
                    sir.resetContent();
                    return ht;
                } else
                    buffer.append ( (char) ch );
                break;
            case BEFORE_ATTR_NAME:
                if ( isSpace ( ch ) ) {
                    // Ignore
                } else if ( ch == '>' ) { // end of tag
                    ht.setLines ( sir.getLines() );
                    sir.resetContent();
                    return ht;
                } else if ( ch == '"' ) { // start double quoted string
                    // A double quote at the start of a name begins a quoted name, and the quotes
                    // stay part of the stored name.
                    buffer.append ( (char) ch );
                    state = IN_QUOTED_ATTR_NAME;
                } else { // start non-quoted string
                    buffer.append ( (char) ch );
                    state = IN_ATTR_NAME;
                }
                break;
            case IN_ATTR_NAME:
                if ( isSpace ( ch ) ) {
                    // After a space the name may be followed by = or by another attribute, so the
                    // name waits in attr until BEFORE_EQUAL decides.
                    attr = new StringBuffer ( buffer.toString() );
                    state = BEFORE_EQUAL;
                    buffer.setLength ( 0 );
                } else if ( ch == '=' ) {
                    attr = new StringBuffer ( buffer.toString() );
                    state = AFTER_EQUAL;
                    buffer.setLength ( 0 );
                } else if ( ch == '>' ) {
                    attr = new StringBuffer ( buffer.toString() );
                    ht.setLines ( sir.getLines() );
                    sir.resetContent();
                    // An attribute that ends the tag, as in <option selected>, is added with a
                    // null value.
                    ht.addAttribute ( attr.toString(), null );
                    return ht;
                } else if ( ch == '\033' ) {
                    buffer.append ( (char) ch );
                    pre_jis_state = IN_ATTR_NAME;
                    state = POTENTIAL_JIS1;
                } else
                    buffer.append ( (char) ch );
                break;
            case BEFORE_EQUAL:
                if ( isSpace ( ch ) ) {
                    // Ignore
                } else if ( ch == '=' ) {
                    state = AFTER_EQUAL;
                } else if ( ch == '>' ) {
                    ht.addAttribute ( attr.toString(), null );
                    ht.setLines ( sir.getLines() );
                    sir.resetContent();
                    return ht;
                } else {
                    // Another name after a bare one means the first had no value: for <input
                    // checked name=x>, checked is added with null and n starts the next name.
                    ht.addAttribute ( attr.toString(), null );
                    buffer.setLength ( 0 );
                    buffer.append ( (char) ch );
                    state = IN_ATTR_NAME;
                }
                break;
            case AFTER_EQUAL:
                if ( isSpace ( ch ) ) {
                    // Ignore
                } else if ( ch == '"' ) {
                    // The opening quote decides which character closes the value; an unquoted
                    // value ends at a space or >.
                    state = IN_QUOTE;
                } else if ( ch == '\'' ) {
                    state = IN_SQUOTE;
                } else {
                    state = IN_NOQUOTE;
                    buffer.append ( (char) ch );
                }
                break;
            case IN_NOQUOTE:
                if ( isSpace ( ch ) ) {
                    ht.addAttribute ( attr.toString(), buffer.toString() );
                    state = BEFORE_ATTR_NAME;
                    buffer.setLength ( 0 );
                } else if ( ch == '>' ) {
                    ht.setLines ( sir.getLines() );
                    sir.resetContent();
                    ht.addAttribute ( attr.toString(), buffer.toString() );
                    return ht;
                } else if ( ch == '\033' ) {
                    buffer.append ( (char) ch );
                    pre_jis_state = IN_NOQUOTE;
                    state = POTENTIAL_JIS1;
                } else
                    buffer.append ( (char) ch );
                break;
            case IN_QUOTE:
                // Only the matching quote ends a quoted value, so alt="a > b" keeps the > inside
                // the value.
                if ( ch == '"' ) {
                    ht.addAttribute ( attr.toString(), buffer.toString() );
                    state = BEFORE_ATTR_NAME;
                    buffer.setLength ( 0 );
                } else if ( ch == '\033' ) {
                    buffer.append ( (char) ch );
                    pre_jis_state = IN_QUOTE;
                    state = POTENTIAL_JIS1;
                } else
                    buffer.append ( (char) ch );
                break;
            case IN_SQUOTE:
                if ( ch == '\'' ) {
                    ht.addAttribute ( attr.toString(), buffer.toString() );
                    state = BEFORE_ATTR_NAME;
                    buffer.setLength ( 0 );
                } else if ( ch == '\033' ) {
                    buffer.append ( (char) ch );
                    pre_jis_state = IN_SQUOTE;
                    state = POTENTIAL_JIS1;
                } else
                    buffer.append ( (char) ch );
                break;
            case POTENTIAL_COMMENT1:
                // After <, an ! may begin <!--, a / marks a closing tag such as </p>, and anything
                // else is the first character of a tag name.
                if ( ch == '!' ) {
                    state = POTENTIAL_COMMENT2;
                } else if ( ch == '/' ) {
                    ht.setOpen ( false );
                    state = IN_TAG;
                } else {
                    // we got '<' followed by letter

                    buffer.append ( (char) ch );
                    state = IN_TAG;
                }
                break;
            case POTENTIAL_COMMENT2:
                if ( ch == '-' ) {
                    state = POTENTIAL_COMMENT3;
                } else { // we got <!, not a tag
                    // A partial match puts back what was held, so <!DOCTYPE html> becomes a tag
                    // named !DOCTYPE with an attribute html that has no value.
                    buffer.append ( '!' );
                    buffer.append ( (char) ch );
                    state = IN_TAG;
                }
                break;
            case POTENTIAL_COMMENT3:
                if ( ch == '-' ) {
                    state = IN_COMMENT;
                } else { // we got <!-, not a tag
                    // Likewise, <!- followed by anything but a dash becomes a tag whose name
                    // starts with !-.
                    buffer.append ( '!' );
                    buffer.append ( '-' );
                    buffer.append ( (char) ch );
                    state = IN_TAG;
                }
                break;
            case POTENTIAL_END_COMMENT:
                if ( ch == '-' ) { // we've got it
                    state = END_OF_COMMENT;
                } else { // just a '-' alone
                    buffer.append ( '-' );
                    buffer.append ( (char) ch );
                    state = IN_COMMENT;
                }
                break;
            case END_OF_COMMENT:
                // The text between <!-- and --> is returned without the delimiters, and extra
                // dashes before > are dropped, so <!--a---> yields a.
                if ( ch == '>' ) { // end of the comment
                    HTMLComment comment = new HTMLComment ( buffer.toString() );
                    comment.setLines ( sir.getLines() );
                    sir.resetContent();
                    return comment;
                } else if ( ch == '-' ) {
                    // nothing happens, extra dash
                } else { // store away what we have
                    // Two dashes not followed by > were content after all, so both are restored
                    // along with the current character.
                    state = IN_COMMENT;
                    buffer.append ( '-' );
                    buffer.append ( '-' );
                    buffer.append ( (char) ch );
                }
                break;
            case IN_QUOTED_ATTR_NAME:
                // For "x y"=1 the name stored in attr is "x y" with both quotes, and BEFORE_EQUAL
                // then looks for the =.
                if ( ch == '"' ) {
                    // the closing quote is kept as part of the name
                    buffer.append ( (char) ch );
                    attr = new StringBuffer ( buffer.toString() );
                    state = BEFORE_EQUAL;
                    buffer.setLength ( 0 );
                } else if ( ch == '\033' ) {
                    buffer.append ( (char) ch );
                    pre_jis_state = IN_QUOTED_ATTR_NAME;
                    state = POTENTIAL_JIS1;
                } else
                    buffer.append ( (char) ch );
                break;
            case IN_ENTITY:
                // # begins a numeric entity and a letter begins a named one, and both are kept in
                // buffer. Any other character means the & was plain text, so both go back into
                // buffer and text gathering resumes.
                if ( ch == '#' ) {
                    buffer.append ( (char) ch );
                    state = ENTITY_NUMBER;
                } else if ( Character.isLetter ( (char) ch ) ) {
                    charCount++;
                    buffer.append ( (char) ch );
                    state = ENTITY_NAME;
                } else {
                    // unknown start of entity
                    buffer.append ( '&' );
                    buffer.append ( (char) ch );
                    state = BEFORE_TAG;
                }
                break;
            case ENTITY_NUMBER:
                // Whitespace or ; ends the entity and is consumed; < ends it too but is saved in
                // lastChar so it starts the next tag.
                if ( Character.isWhitespace ( (char) ch ) || ch == ';' ||
                     ch == '<' ) {
                    digitCount = 0;
                    // reconsume the starting bracket
                    if ( ch == '<' )
                        lastChar = ch;
                    ent = new HTMLEntity ( buffer );
                    // evaluate returns -1 when the entity is not recognized, so the & is put back
                    // in front and everything stays as plain text.
                    if ( ent.evaluate() == -1 ) {
                        buffer.insert ( 0, '&' );
                        if ( ch != '<' )
                            buffer.append ( (char) ch );
                        state = BEFORE_TAG;
                        digitCount = 0;
                    } else
                        return ent;
                } else if ( Character.isDigit ( (char) ch ) ) {
                    digitCount++;
                    // A fourth digit ends the attempt: in &#1234 the digits 1, 2 and 3 bring the
                    // count to 3, and 4 raises it to 4, so the whole run stays text.
                    if ( digitCount > 3 ) { // failed to parse
                        buffer.insert ( 0, '&' );
                        buffer.append ( (char) ch );
                        digitCount = 0;
                        state = BEFORE_TAG;
                    } else
                        buffer.append ( (char) ch );
                } else { // failed to parse
                    buffer.insert ( 0, '&' );
                    buffer.append ( (char) ch );
                    state = BEFORE_TAG;
                    digitCount = 0;
                }
                break;
            case ENTITY_NAME:
                if ( Character.isWhitespace ( (char) ch ) || ch == ';' ||
                     ch == '<' ) {
                    charCount = 0;
                    // reconsume the starting bracket
                    if ( ch == '<' )
                        lastChar = ch;
                    ent = new HTMLEntity ( buffer );
                    if ( ent.evaluate() == -1 ) {
                        buffer.insert ( 0, '&' );
                        if ( ch != '<' )
                            buffer.append ( (char) ch );
                        state = BEFORE_TAG;
                        digitCount = 0;
                    } else
                        return ent;
                } else if ( Character.isLetterOrDigit ( (char) ch ) ) {
                    charCount++;
                    // charCount already includes the first letter counted in IN_ENTITY, so
                    // &abcdef; is tried as an entity, while the g in &abcdefg turns it into text.
                    if ( charCount > 6 ) { // failed to parse
                        buffer.insert ( 0, '&' );
                        buffer.append ( (char) ch );
                        charCount = 0;
                        state = BEFORE_TAG;
                    } else
                        buffer.append ( (char) ch );
                } else { // failed to parse
                    buffer.insert ( 0, '&' );
                    buffer.append ( (char) ch );
                    state = BEFORE_TAG;
                    charCount = 0;
                }
                break;
            case POTENTIAL_JIS1:
                // Only ESC $ B enters a Japanese run; any other next character returns to the
                // state that saw the escape, with every character kept.
                if ( ch == '$' ) {
                    buffer.append ( (char) ch );
                    state = POTENTIAL_JIS2;
                } else if ( ch == '\033' ) { // repeated escape
                    // A repeated escape keeps waiting for the $ of the same sequence.
                    buffer.append ( (char) ch );
                } else {
                    buffer.append ( (char) ch );
                    state = pre_jis_state;
                }
                break;
            case POTENTIAL_JIS2:
                if ( ch == 'B' ) {
                    buffer.append ( (char) ch );
                    state = IN_JIS;
                } else if ( ch == '\033' ) {
                    buffer.append ( (char) ch );
                    state = POTENTIAL_JIS1;
                } else { // found an ESC-$ with no B
                    buffer.append ( (char) ch );
                    state = pre_jis_state;
                }
                break;
            case POTENTIAL_JIS3:
                if ( ch == '2' ) {
                    buffer.append ( (char) ch );
                    state = IN_JIS;
                } else if ( ch == '\033' ) { // could end start, test for
                    // it
                    buffer.append ( (char) ch );
                    state = POTENTIAL_JIS1;
                } else { // could be a lot of junk, just don't go immediately
                    // into Japanese mode
                    buffer.append ( (char) ch );
                    state = pre_jis_state;
                }
                break;
            case IN_JIS:
                // Inside a run every character is stored and none is treated as markup, so a > or
                // quote there does not end a tag, value or comment.
                buffer.append ( (char) ch );
                if ( ch == '\033' )
                    state = POTENTIAL_END_JIS1;
                break;
            case POTENTIAL_END_JIS1:
                buffer.append ( (char) ch );
                // ESC ( J closes the run; a partial match goes back to IN_JIS, while a further
                // escape may start the closing sequence again.
                if ( ch == '(' )
                    state = POTENTIAL_END_JIS2;
                else if ( ch != '\033' ) // continue on
                    state = IN_JIS;
                break;
            case POTENTIAL_END_JIS2:
                buffer.append ( (char) ch );
                // Once the run is closed, parsing resumes in the state that saw the opening
                // escape.
                if ( ch == 'J' ) {
                    // end => rest of buffer nonjapanese
                    state = pre_jis_state;
                } else if ( ch == '\033' )
                    state = POTENTIAL_END_JIS1;
                else
                    state = IN_JIS;
                break;
            default:
                // A state not handled above falls back to BEFORE_TAG.
                state = BEFORE_TAG;
                break;
            }
        }
    }

    public static void main ( String[] args ) {
        HTMLToken token;

        StoredInputReader sis;

        try {
            // The first argument names the file to parse; the loop prints each token with its line
            // range and stored HTML until next returns null.
            sis = new StoredInputReader ( new FileReader ( args[0] ) );
        } catch ( FileNotFoundException e ) {
            System.out.println ( "File not found: " + args[0] );
            return;
        }

        System.out.println ( "Starting Parser" );

        HTMLParser parser = new HTMLParser ( sis );

        while (true) {
            try {
                token = parser.next();
            } catch ( IOException e ) {
                System.out.println ( "IO problem." );
                return;
            }

            if ( token == null ) {
                System.out.flush();
                return;
            }

            if ( token instanceof HTMLText ) {
                HTMLText text = (HTMLText) token;
                System.out.println ( "-->TEXT (" +
                                     text.getLines().getStartLineNo() +
                                     "," +
                                     text.getLines().getEndLineNo() +
                                     "): " +
                                     text.toString() +
                                     "\n" +
                                     text.getLines().outputHTML() );
            } else if ( token instanceof HTMLTag ) {
                HTMLTag tag = (HTMLTag) token;
                System.out.println ( "-->TAG (" +
                                     tag.getLines().getStartLineNo() +
                                     "," +
                                     tag.getLines().getEndLineNo() +
                                     "): " +
                                     tag.toString() +
                                     "\n" +
                                     tag.getLines().outputHTML() );
            } else if ( token instanceof HTMLComment ) {
                HTMLComment comment = (HTMLComment) token;
                System.out.println ( "-->COMMENT: " +
                                     comment.toString() +
                                     "\n" +
                                     comment.getLines().outputHTML() );
            } else if ( token instanceof HTMLEntity ) {
                // Entities are printed without line information.
                HTMLEntity ent = (HTMLEntity) token;
                System.out.println ( "-->ENTITY: " + ent.toString() );
            } else {
                System.out.println ( "-->UNKNOWN PARSER OUTPUT TYPE." );
            }
        }
    }
}
