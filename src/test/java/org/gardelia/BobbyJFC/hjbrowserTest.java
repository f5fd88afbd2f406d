package org.gardelia.BobbyJFC;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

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
            browserFrame[] bf = new browserFrame[1];
            SwingUtilities.invokeAndWait(() -> bf[0] = new browserFrame(faq, "FAQ", new Rectangle(0, 0, 300, 200)));
            assertTrue(bf[0].browser instanceof hjbrowser);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    bf[0].browser.navigate(utility.getFileResource("/html/quickstart.html").toString());
                } catch (browserException e) {
                    throw new RuntimeException(e);
                }
            });
            SwingUtilities.invokeAndWait(() -> bf[0].miBack.doClick());
            assertFalse(bf[0].miBack.isEnabled());
            assertTrue(bf[0].miForward.isEnabled());
        } finally {
            browserFactory.setDefaultBrowser(viewer);
        }
    }
}
