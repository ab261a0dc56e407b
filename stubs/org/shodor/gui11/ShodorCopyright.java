// Stand-in for org.shodor.gui11.ShodorCopyright, which can't be had here.
package org.shodor.gui11;

import java.applet.Applet;
import java.awt.Label;

/** The copyright line, its text from the applet's "copyright" parameter. */
public class ShodorCopyright extends Label {

	public ShodorCopyright(Applet app) {
		super(app.getParameter("copyright"), CENTER);
	}
}
