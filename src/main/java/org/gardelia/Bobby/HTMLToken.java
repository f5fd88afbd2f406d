/*
 * Base of every token that HTMLParser returns: it holds the Lines record of the source it was
 * read from.
 */
package org.gardelia.Bobby;

import java.io.Serializable;

public abstract class HTMLToken implements Cloneable, Serializable {
    protected Lines lines;

    public Lines getLines() {
        return lines;
    }

    public void setLines ( Lines lines ) {
        this.lines = lines;
    }
}
