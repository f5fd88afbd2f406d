/*
 * Builds an undecorated window showing the splash image and centres it on the screen. The image's
 * description is the splash pattern filled in with the build string.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import org.gardelia.Bobby.utility;

public class splashScreen extends JWindow {

    private static ResourceBundle bobJFCRes =  ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());

    public splashScreen() {

	JPanel p = new JPanel();
	p.setLayout( new BorderLayout() ); 
	
	Object args[] = {
                           bobJFCRes.getString("dialog_about_string_build")
	};
	ImageIcon ai = new ImageIcon( utility.getFileResource( bobJFCRes.getString("image_splash_filename")), MessageFormat.format( bobJFCRes.getString("image_alt_splash"), args ) );

	JLabel jl = new JLabel( ai );
	p.add(jl, BorderLayout.CENTER);

	getContentPane().add(p);
	// pack must run before getSize; without it the size would be zero and the window's corner
	// would sit at the screen centre.
	pack();
	
	Dimension screenSize = getToolkit().getScreenSize();
	Dimension labelSize = getSize();
	// For example, a 1024 by 768 screen and a 400 by 300 window give the position (312, 234).
	int x = (screenSize.width - labelSize.width) / 2;
	int y = (screenSize.height - labelSize.height) / 2;
	setLocation(x, y);
    }
}
