/*
 * Told by Bobby, as it reads a page, how many characters it has read so far.
 */
package org.gardelia.Bobby;

public interface progressListener {
    void progressUpdate(int charsRead);
}
