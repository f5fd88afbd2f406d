/*
 * Sets the default viewer to HOTJAVA so a browserFrame builds an hjbrowser. It then drives
 * navigation, the Back menu and the copy key, and finally builds a frame under NATIVE. The default
 * viewer is global state, so the finally block restores it for other tests.
 */
package org.gardelia.BobbyJFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

import org.gardelia.Bobby.utility;
import org.junit.Test;

public class hjbrowserTest {

    @Test
    public void hotJavaViewerOpensAFrameThatFollowsItsHistory() throws Exception {
        int viewer = browserFactory.getDefaultBrowser();
        browserFactory.setDefaultBrowser(browserFactory.HOTJAVA);
        try {
            String faq = utility.getFileResource("/html/faq.html").toString();
            // The one-element array lets the lambda run on the event thread hand the frame back.
            browserFrame[] bf = new browserFrame[1];
            SwingUtilities.invokeAndWait(() -> bf[0] = new browserFrame(faq, "FAQ", new Rectangle(0, 0, 300, 200)));
            assertTrue(bf[0].browser instanceof hjbrowser);
            // The bean tells its history listeners later, through EventQueue.invokeLater. Each
            // invokeAndWait therefore runs only after the events queued before it, so the history
            // is up to date when Back is clicked.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    bf[0].browser.navigate(utility.getFileResource("/html/quickstart.html").toString());
                } catch (browserException e) {
                    throw new RuntimeException(e);
                }
            });
            // The history is now faq, then quickstart. Back returns to faq, the first entry, which
            // disables Back and enables Forward.
            SwingUtilities.invokeAndWait(() -> bf[0].miBack.doClick());
            assertFalse(bf[0].miBack.isEnabled());
            assertTrue(bf[0].miForward.isEnabled());

            // the copy key puts the bean's selection, here empty, on the clipboard
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            // Setting the clipboard to "old" first means an empty string afterwards proves the
            // copy wrote to it.
            cb.setContents(new StringSelection("old"), null);
            Component bean = ((hjbrowser) bf[0].browser).browser;
            // Calls the bean's key listeners directly with a Ctrl+C press instead of posting an
            // event.
            for (KeyListener kl : bean.getKeyListeners())
                kl.keyPressed(new KeyEvent(bean, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, 'c'));
            // The bean's selection text is "", so the clipboard now holds an empty string.
            assertEquals("", cb.getData(DataFlavor.stringFlavor));

            // with the Native viewer a frame has no browser of its own
            browserFactory.setDefaultBrowser(browserFactory.NATIVE);
            // Under NATIVE the frame has no browser, and clearHistory and reload are expected to
            // run without an exception.
            browserFrame nf = new browserFrame(faq, "FAQ", new Rectangle(0, 0, 300, 200));
            nf.clearHistory();
            nf.reload();
        } finally {
            browserFactory.setDefaultBrowser(viewer);
        }
    }
}
