/*
 * Starts the Swing program: loads the preferences, applies the proxy server they name, shows the
 * splash screen while the main window is built, and then the quickstart page when the
 * preferences ask for it.
 */
package org.gardelia.BobbyJFC;

import java.io.IOException;
import java.net.URL;

public class BobbyApp {

    public static void main (String[] args) throws IOException {
        Preferences prefs = Preferences.load();
        // The proxy is read once here, which is why proxyDialog warns that a change takes effect
        // after a restart.
        if (prefs.useProxy()) {
            URL proxy = prefs.getProxy();
            System.setProperty("http.proxyHost", proxy.getHost());
            System.setProperty("http.proxyPort", String.valueOf(proxy.getPort() < 0 ? proxy.getDefaultPort() : proxy.getPort()));
        }
        splashScreen splash = new splashScreen();
        splash.setVisible(true);
        mainFrame frame = new mainFrame(prefs);
        frame.setVisible(true);
        splash.dispose();
        if (prefs.getQuickstart())
            mainFrame.showQuickstart(prefs);
    }
}
