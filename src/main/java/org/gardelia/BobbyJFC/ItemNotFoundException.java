/*
 * Thrown by bobbyTable when a URL or row it is asked for has no entry.
 */
package org.gardelia.BobbyJFC;

public class ItemNotFoundException extends Exception {
    public ItemNotFoundException(String message) {
	super(message);
    }
}
