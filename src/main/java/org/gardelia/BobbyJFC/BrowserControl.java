/*
 * Hands a URL to the system's own web browser, for the NATIVE browser type.
 */
package org.gardelia.BobbyJFC;

import java.awt.Desktop;
import java.net.URI;

public class BrowserControl {
    public static void displayURL(String url) {
	try {
	    Desktop.getDesktop().browse(new URI(url));
	} catch (Exception e) {
	    System.out.println("BrowserControl: cannot display " + url + ": " + e);
	}
    }
}
