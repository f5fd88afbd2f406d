/*
 * Gets each page's links by running a full Bobby analysis on it through bobbyAnalysisThread. The
 * analysisStatus callbacks pass progress to linkExtractorStatus; success sets st to the page's
 * links and connected sets reroutedURL. extractLinks returns that stack with reroutedURL pushed on
 * top. firstTime marks the first page: its errors are reported as initial errors, and its failure
 * throws "fatal". Later failures throw "ignore". update maps the reason codes BEGIN, OK and END to
 * begin, added and end.
 */
package org.gardelia.BobbyJFC;

import java.io.IOException;
import java.net.URL;
import java.util.Stack;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.browserSet;
import org.gardelia.Bobby.linkExtractor;

public class linkExtractorThread extends linkExtractor {

  private linkExtractorStatus les;
  private bobbyTable          table;
  private browserSet          bs;
  private boolean             calcDownloadTime;
  private Stack               st;
  private URL                 reroutedURL;
  private boolean             firstTime = true;
  private String              userAgent;
  private String              versionInfo;

  public void  update(URL url, URL orig, int reason) {
    // BEGIN maps to begin, OK to added with the original URL, and END to end; other reasons are
    // ignored.
    if (reason == BEGIN) {
      les.begin();
    } else if (reason == OK) {
      les.added(orig);
    } else if (reason == END) {
      les.end();
    }
  }

  public linkExtractorThread(URL url, int pageFilter, int levels,
      linkExtractorStatus st,bobbyTable table, browserSet bs,
      boolean calcDownloadTime, String userAgent, String versionInfo) {
    super(url, pageFilter, levels);
    this.table = table;
    this.bs = bs;
    this.calcDownloadTime = calcDownloadTime;
    this.les = st;
    this.userAgent = userAgent;
    this.versionInfo = versionInfo;
  }

  protected Stack extractLinks(URL url) throws IOException {
    bobbyAnalysisThread bat =
      new bobbyAnalysisThread(new analysisStatus(),
                              table, bs, calcDownloadTime, userAgent, versionInfo);

    // st is cleared so that the stack returned comes only from this run's success callback.
    st = null;
    // The exception message tells the caller whether the failure was on the first page ("fatal")
    // or on a later one ("ignore").
    if (!bat.singleBobbyRun(url)) {
      if (firstTime) {
        throw new IOException("fatal");
      } else {
        throw new IOException("ignore");
      }
    }
    // reroutedURL comes from the last connected callback, so it is pushed on top of the links.
    st.push(reroutedURL);
    // This is cleared only after a successful first page, so "fatal" and the initial-error reports
    // apply to the first page alone.
    firstTime = false;
    return st;
  }

  public void cleanUp() {
    // Tells the status object that extraction has stopped.
    les.stopped();
  }

  /**
   * Passes analysis events to les; begin, end and stopped are empty, and the error callbacks
   * report only while firstTime is set.
   */
  class analysisStatus implements bobbyAnalysisStatus {
    public void begin() {
    }

    public void end() {
    }

    public void stopped() {
    }

    public void error(URL url) {
      if (firstTime) {
        les.initialError(url);
      }
    }

    public void notAnHTMLFile(URL url) {
      if (firstTime) {
        les.initialNotAnHTMLFile(url);
      }
    }

    public void invalidURL() {
      if (firstTime) {
        les.initialInvalidURL();
      }
    }

    public void invalidProtocol(String protocol) {
       if (firstTime) {
         les.initialInvalidProtocol(protocol);
       }
    }

    public void unknownHost(String hostname) {
      if (firstTime) {
        les.initialUnknownHost(hostname);
      }
    }

    public void fileNotFound(URL url) {
      if (firstTime) {
        les.initialFileNotFound(url);
      }
    }

    public void notModified(URL url) {
      // A page that was not modified reuses the Bobby already held in the table and is treated as
      // a fresh success, so its stored links are returned; when the table lacks the URL, nothing
      // is reported.
      Bobby b=null;
      try {
        b = table.getBobby(url);
        this.success(url, b);
      } catch (ItemNotFoundException e) {
        // ignored
      }
      return;
    }

    public void connecting(URL url) {
      les.connecting(url);
    }

    public void connected(URL url) {
      les.connected(url);
      // Keeps the URL that was actually reached for extractLinks to push.
      reroutedURL=url;
    }

    public void analyzing(URL url) {
      les.analyzing(url);
    }

    public void success(URL url, Bobby b) {
      les.success(url, b);
      // The analysed page's links become the stack that extractLinks returns.
      st = b.getLinks();
    }

    public void fatalError() {
      les.fatalError();
    }

    public void IOError() {
      les.IOError();
    }
  }
}
