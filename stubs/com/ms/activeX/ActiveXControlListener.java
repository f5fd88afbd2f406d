/*
 * Stand-in for the listener of the ActiveX control host: told when the control has been created.
 */
package com.ms.activeX;

public interface ActiveXControlListener {
    public void controlCreated(Object e);
}
