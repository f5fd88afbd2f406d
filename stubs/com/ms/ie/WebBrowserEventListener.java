/*
 * Stand-in for the event interface of the Internet Explorer WebBrowser control: command 1
 * (forward) or 2 (back) has become enabled or disabled.
 */
package com.ms.ie;

public interface WebBrowserEventListener {
    public void CommandStateChange(int command, boolean enable);
}
