/*
 * Where a check reports what it found: Bobby implements it and files each report under its
 * guideline id, the token's lines, the message arguments and the browser concerned.
 */
package org.gardelia.Bobby;

public interface embeddedError {
    void addError ( String id, Lines lines, Object[] args, String browser );
}
