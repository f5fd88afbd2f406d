/*
 * Stand-in for the ActiveX control host of Microsoft's Java VM, which exists only on Windows with
 * that VM. It is an empty component; no control is ever created, so its listeners are never told.
 */
package com.ms.activeX;

import java.awt.Canvas;

public class ActiveXControl extends Canvas {
    public void addActiveXControlListener(ActiveXControlListener l) {
    }

    public void removeActiveXControlListener(ActiveXControlListener l) {
    }
}
