/*
 * Abstract panel declaring navigation, history, printing and reload operations, all with empty or
 * false defaults. A subclass that overrides nothing reports no history and no printing.
 */
package org.gardelia.BobbyJFC;

import javax.swing.JPanel;

abstract class Browser extends JPanel
{
    // ============================================================
    // navigation methods
    // ============================================================
    public void navigate(String url) throws browserException
    {
    }

    public void goBack() throws browserException
    {
    }

    public void goForward() throws browserException
    {
    }

    public boolean isNextDocumentAvailable()
    {
        return false;
    }

    public boolean isLastDocumentAvailable()
    {
        return false;
    }

    public void clearHistory()
    {
    }

    public void print()
    {
    }

    /**
     * The default false tells callers printing is unsupported, so print is a no-op.
     */
    public boolean isPrintAvailable()
    {
        return false;
    }

    public void reload()
    {
    }
}
