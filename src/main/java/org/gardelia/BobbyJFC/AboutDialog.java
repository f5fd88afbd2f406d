/*
 * Builds a modal About box: a splash image whose alt text is formatted from the build string, over
 * a black strip holding the version text on the left and Credits, Sponsors and OK buttons on the
 * right. One shared actionHandler routes every button click by comparing the event source. Credits
 * and Sponsors open further dialogs owned by the same parent frame, while OK only hides this one.
 * The constructor lays everything out, packs it, then centers the dialog on the screen.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.utility;

public class AboutDialog extends JDialog
{
    /**
     * Sources are compared by identity; anything that is neither the credits nor the sponsors
     * button falls through to okPressed, which covers OK clicks and Enter through the default
     * button.
     */
    class actionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == creditsButton)
                creditsPressed();
            else if (e.getSource() == sponsorsButton)
                sponsorsPressed();
            else
                okPressed();
        }
    }

    /**
     * Loaded once when the class is first initialized, for the default locale at that moment, and
     * shared by every instance; later locale changes have no effect on it.
     */
    private static ResourceBundle bobJFCRes = ResourceBundle.getBundle(
                "org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());
    JButton okButton;
    JButton creditsButton;
    JButton sponsorsButton;
    /**
     * Kept so the credits and sponsors dialogs are owned by the main frame rather than by this
     * dialog.
     */
    JFrame parent;

    public AboutDialog(JFrame parent)
    {
        // The true flag makes the dialog modal, so showing it blocks input to the parent until it
        // is hidden.
        super(parent, bobJFCRes.getString("dialog_about_title"), true);
        this.parent = parent;
        JPanel container = new JPanel();

        container.setLayout(new BorderLayout());

        JPanel imagePanel = new JPanel();

        imagePanel.setLayout(new BorderLayout());

        // MessageFormat takes its arguments as an array, so the build string sits at index 0 to
        // fill the {0} in the alt-text pattern.
        String[] versionInfo = new String[1];
        versionInfo[0] = bobJFCRes.getString("dialog_about_string_build");

        // The second ImageIcon argument is the icon's description, giving the splash image
        // readable text for assistive tools.
        ImageIcon aboutImage = new ImageIcon(utility.getFileResource(bobJFCRes
                    .getString("image_splash_filename")),
                MessageFormat.format(bobJFCRes.getString(
                "image_alt_splash"), versionInfo));
        JLabel logo = new JLabel(aboutImage);

        imagePanel.add(logo, BorderLayout.CENTER);

        actionHandler ah = new actionHandler();

        // ===========================
        // build the button panel
        // ===========================
        JPanel bottomPanel = new JPanel();

        bottomPanel.setBackground(Color.black);
        bottomPanel.setForeground(Color.white);
        bottomPanel.setLayout(new BorderLayout());

        JPanel buttonPanel = new JPanel();

        buttonPanel.setBackground(Color.black);
        buttonPanel.setForeground(Color.white);
        buttonPanel.setLayout(new FlowLayout(
                              FlowLayout.RIGHT));

        // --- build the ok button
        okButton = new JButton(bobJFCRes.getString("button_ok"));
        okButton.setBackground(Color.black);
        okButton.setForeground(Color.white);
        okButton.addActionListener(ah);
        // --- end bldg ok button

        // --- build the credits button
        creditsButton = new JButton(bobJFCRes.getString(
                "dialog_about_button_credits"));
        creditsButton.setBackground(Color.black);
        creditsButton.setForeground(Color.white);
        creditsButton.addActionListener(ah);
        // --- end bldg credits button

        // --- build the sponsors button
        sponsorsButton = new JButton(bobJFCRes.getString(
                "dialog_about_button_sponsors"));
        sponsorsButton.setBackground(Color.black);
        sponsorsButton.setForeground(Color.white);
        sponsorsButton.addActionListener(ah);
        // --- end bldg sponsors button

        buttonPanel.add(creditsButton);
        buttonPanel.add(sponsorsButton);
        buttonPanel.add(okButton);
        // ===========================
        // end building the button panel
        // ===========================

        JPanel revisionPanel = new JPanel();

        revisionPanel.setBackground(Color.black);
        revisionPanel.setForeground(Color.white);
        revisionPanel.setLayout(new FlowLayout(
                               FlowLayout.LEFT));

        JLabel revision = new JLabel(Bobby.getVersion());

        revision.setBackground(Color.black);
        revision.setForeground(Color.white);
        revisionPanel.add(revision);

        bottomPanel.add(revisionPanel, BorderLayout.WEST);
        bottomPanel.add(buttonPanel, BorderLayout.EAST);

        // Makes Enter press OK, which reaches okPressed through the handler.
        getRootPane().setDefaultButton(okButton);

        container.add(imagePanel, BorderLayout.CENTER);
        container.add(bottomPanel, BorderLayout.SOUTH);
        getContentPane().add(container);

        // Must run before getSize below, since the dialog has no real size until pack sets it from
        // the preferred sizes.
        pack();

        // find out where we should locate the dialog so it's centered
        Dimension screenSize;
        Dimension size;

        screenSize = this.getToolkit().getScreenSize();
        size = this.getSize();
        // Halves both sizes and subtracts so the dialog's center meets the screen's center. For a
        // 1024x768 screen and a 400x300 dialog: x = 512 - 200 = 312 and y = 384 - 150 = 234.
        // Integer division can leave it one pixel off center for odd sizes.
        screenSize.height = screenSize.height / 2;
        screenSize.width = screenSize.width / 2;
        size.height = size.height / 2;
        size.width = size.width / 2;

        int y = screenSize.height - size.height;
        int x = screenSize.width - size.width;

        setLocation(x, y);
    }

    void okPressed()
    {
        // Hides without disposing, so the same instance can be shown again later.
        setVisible(false);
    }

    void creditsPressed()
    {
        // Builds a new dialog on each press rather than reusing one.
        new creditsDialog(parent).setVisible(true);
    }

    void sponsorsPressed()
    {
        new sponsorsDialog(parent).setVisible(true);
    }
}
