/*
 * Stand-in for the Internet Explorer WebBrowser ActiveX control. The control cannot be had off
 * Windows, and this blank control shows nothing and keeps no history.
 */
package com.ms.ie;

import com.ms.activeX.ActiveXControl;
import com.ms.com.Variant;

public class WebBrowser extends ActiveXControl {
    public void Navigate(String url, Variant flags, Variant targetFrameName, Variant postData, Variant headers) {
    }

    public void GoBack() {
    }

    public void GoForward() {
    }

    public void addWebBrowserEventListener(WebBrowserEventListener l) {
    }

    public void removeWebBrowserEventListener(WebBrowserEventListener l) {
    }
}
