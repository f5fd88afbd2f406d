/*
 * Shows a summary dialog on a separate thread, chooses importance and long report, and presses
 * Generate on the event thread. It then checks that the dialog closed and reports those choices.
 */
package org.gardelia.BobbyJFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class summaryDialogTest {

    @Test
    public void dialogReturnsTheChosenReport() throws Exception {
        summaryDialog sd = new summaryDialog(new JFrame());
        // setVisible runs on its own thread, so the test can click buttons while it is showing.
        Thread shown = new Thread(() -> sd.setVisible(true));
        shown.start();
        // Polls every 50 milliseconds until the dialog is on screen, so the clicks reach a shown
        // dialog.
        while (!sd.isShowing())
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
            sd.importanceRB.doClick();
            sd.longReportRB.doClick();
            sd.generateButton.doClick();
        });
        shown.join(5000);
        assertFalse(sd.isShowing());
        assertEquals(summaryDialog.GENERATE, sd.getStatus());
        // The importance button maps to SEVERITY.
        assertEquals(summaryDialog.SEVERITY, sd.getReportType());
        assertEquals(summaryDialog.LONG_REPORT, sd.getReportStyle());
    }
}
