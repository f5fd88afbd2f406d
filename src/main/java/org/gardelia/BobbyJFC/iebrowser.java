/*
 * Puts the ActiveX WebBrowser control into a Browser panel. The first navigation waits until
 * activexHandler hears that the control has been created. browserHandler watches the control's
 * command-state events and keeps the forward and back flags, which answer the availability queries
 * and are also passed to the browserListener. Back and forward go straight to the control.
 * Printing and clearing history do nothing, and finalize removes both listeners that the
 * constructor added.
 */
package org.gardelia.BobbyJFC;

import com.ms.activeX.ActiveXControl;
import com.ms.activeX.ActiveXControlListener;
import com.ms.com.Variant;
import com.ms.ie.WebBrowser;
import com.ms.ie.WebBrowserEventListener;

import java.awt.CardLayout;
import java.awt.Color;
import java.beans.PropertyChangeListener;

class iebrowser extends Browser
{
  WebBrowser browser;
  String startingURL;

  PropertyChangeListener propertyChangeListener;
  activexHandler ah;
  browserHandler bh;
  browserListener bl;
  /**
   * forward and back hold the control's last reported command state; both stay false until the
   * first CommandStateChange arrives.
   */
  boolean forward = false;

  class activexHandler implements ActiveXControlListener
  {
    public
    void controlCreated(Object e)
    {
      // Navigation to the starting URL waits for this callback, so it runs only once the control
      // has been created.
      navigate(startingURL);      
    }
  }

  class browserHandler implements WebBrowserEventListener
  {
    /**
     * This and the other empty methods are needed by WebBrowserEventListener; only
     * CommandStateChange acts.
     */
    public void StatusTextChange(String Text) {}
    public void ProgressChange(int Progress, int ProgressMax) {}
    /**
     * Command 1 updates forward and command 2 updates back, and each change is passed to the
     * listener; other command ids are ignored.
     */
    public void CommandStateChange(int Command, boolean Enable) 
    {
      switch (Command)
      {
        case 1:  // forward
          forward = Enable;
          bl.propertyChanged("forward", Enable);
          break;
        case 2:  // back
          back = Enable;
          bl.propertyChanged("back", Enable);
          break;
        default:
          break;
      } 
    }
    public void DownloadBegin() {}
    public void DownloadComplete() {}
    public void TitleChange(String Text) {}
    public void PropertyChange(String szProperty) {}
    public void BeforeNavigate2(Object pDisp, Variant URL, Variant Flags, Variant TargetFrameName, Variant PostData, Variant Headers,  boolean[] Cancel) {}
    public void NewWindow2(Object[] ppDisp, boolean[] Cancel) {}
    public void NavigateComplete2(Object pDisp, Variant URL) {}
    public void DocumentComplete(Object pDisp, Variant URL) {}
    public void OnQuit() {}
    public void OnVisible(boolean Visible) {}
    public void OnToolBar(boolean ToolBar) {}
    public void OnMenuBar(boolean MenuBar) {}
    public void OnStatusBar(boolean StatusBar) {}
    public void OnFullScreen(boolean FullScreen) {}
    public void OnTheaterMode(boolean TheaterMode) {}
  }

  public iebrowser(String startingURL, browserListener l) 
  {
    this.setLayout(new CardLayout());
    this.setBackground(Color.white);
    browser = new WebBrowser();
    this.add("card1", browser);
    bl = l;
    this.startingURL = startingURL;
    ah = new activexHandler();
    bh = new browserHandler();
    ((ActiveXControl)browser).addActiveXControlListener(ah);
    browser.addWebBrowserEventListener(bh);
  }

  boolean back = false;

  /**
   * Removes the two listeners that the constructor registered when the object is garbage
   * collected.
   */
  public void finalize()
  {
    browser.removeWebBrowserEventListener(bh);       
    ((ActiveXControl)browser).removeActiveXControlListener(ah);
  }

  public void clearHistory()
  {
  }

  public void print()
  {
  }

  public boolean isPrintAvailable()
  {
    return false;
  }

  public void navigate(String url)
  { 
    // A null URL is ignored; the other Navigate arguments are left null.
    if (url!=null)
      browser.Navigate(url, null, null, null, null);
  }

  public void goBack()
  {
    browser.GoBack();    
  }

  public void goForward()
  {
    browser.GoForward(); 
  }

  public boolean isNextDocumentAvailable()
  {
    // Returns the cached flag from CommandStateChange instead of asking the control.
    return forward;
  }

  public boolean isLastDocumentAvailable()
  {
    return back;
  }

}
