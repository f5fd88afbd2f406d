/*
 * Receives the progress of a linkExtractorThread: begin, each URL added, end or stopped, the
 * analysis steps of each page, and the failures of the first page as initial errors.
 */
package org.gardelia.BobbyJFC;

import java.net.URL;

import org.gardelia.Bobby.Bobby;

public interface linkExtractorStatus {
    public void begin();
    public void added(URL url);
    public void end();
    public void stopped();
    public void initialError(URL url);
    public void initialNotAnHTMLFile(URL url);
    public void initialInvalidURL();
    public void initialInvalidProtocol(String protocol);
    public void initialUnknownHost(String hostname);
    public void initialFileNotFound(URL url);
    public void connecting(URL url);
    public void connected(URL url);
    public void analyzing(URL url);
    public void success(URL url, Bobby b);
    public void fatalError();
    public void IOError();
}
