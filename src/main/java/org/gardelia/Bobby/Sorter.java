/*
 * The comparison that an sVector sorts by: negative, zero or positive as o1 goes before, with or
 * after o2 in the order asked for (ascending or not).
 */
package org.gardelia.Bobby;

public interface Sorter {
    int comp(Object o1, Object o2, boolean ascending);
}
