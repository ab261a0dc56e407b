// Stand-in for org.shodor.gui11.ShodorApplicationFrame, which can't be had here.
package org.shodor.gui11;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/** Runs an applet as an application: a window titled from the parameters, with the menu bar; closing it ends the program. */
public class ShodorApplicationFrame extends Frame {

	public ShodorApplicationFrame(Hashtable params, Applet app, MenuBar menu) {
		super((String) params.get("title"));
		setMenuBar(menu);
		add(app);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		app.init();
		app.start();
		pack();
		setVisible(true);
	}
}
