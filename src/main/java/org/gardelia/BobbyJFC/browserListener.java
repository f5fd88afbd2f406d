/*
 * Told by a Browser when its history changes: the property is "back" or "forward", and on says
 * whether that direction can now be taken.
 */
package org.gardelia.BobbyJFC;

public interface browserListener {
    public void propertyChanged(String prop, boolean on);
}
