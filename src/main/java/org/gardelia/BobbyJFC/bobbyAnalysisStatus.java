/*
 * Receives each step of a bobbyAnalysisThread run: begin, then for each page connecting,
 * connected, analyzing and success or one of the failures, then end (or stopped).
 */
package org.gardelia.BobbyJFC;

import java.net.URL;

import org.gardelia.Bobby.Bobby;

public interface bobbyAnalysisStatus {
    public void begin();
    public void end();
    public void stopped();
    public void error(URL url);
    public void notAnHTMLFile(URL url);
    public void invalidURL();
    public void invalidProtocol(String protocol);
    public void unknownHost(String hostname);
    public void fileNotFound(URL url);
    public void notModified(URL url);
    public void connecting(URL url);
    public void connected(URL url);
    public void analyzing(URL url);
    public void success(URL url, Bobby b);
    public void fatalError();
    public void IOError();
}
