/*
 * Thrown by a Browser that cannot be created or cannot go where it is asked.
 */
package org.gardelia.BobbyJFC;

public class browserException extends Exception {
    public browserException(String message) {
	super(message);
    }
}
