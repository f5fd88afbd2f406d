/*
 * A Vector that sorts itself with its Sorter: after sort(ascending), comp(a, b, ascending) is at
 * most zero for each element a and the one after it.
 */
package org.gardelia.Bobby;

import java.util.Vector;

public class sVector extends Vector {
    private Sorter sorter;

    public sVector(Sorter sorter) {
	this.sorter = sorter;
    }

    public sVector(Sorter sorter, int initialCapacity) {
	super(initialCapacity);
	this.sorter = sorter;
    }

    public synchronized void sort(final boolean ascending) {
	super.sort((o1, o2) -> sorter.comp(o1, o2, ascending));
    }
}
