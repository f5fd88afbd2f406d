/*
 * Button with a label and icon that draws no focus outline and is skipped by keyboard focus
 * traversal.
 */
package org.gardelia.BobbyJFC;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/** A button that neither paints nor takes keyboard focus.
 */
public class JButton2 extends JButton
{
     public JButton2(String label, ImageIcon image)
     {
         super(label, image);
         setFocusPainted(false);
     }

     public boolean isFocusTraversable()
     {
         return false;
     }
}
