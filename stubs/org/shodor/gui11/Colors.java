// Stand-in for org.shodor.gui11.Colors, which can't be had here.
package org.shodor.gui11;

import java.awt.Color;

public class Colors {

	public static final Color forrestGreen = new Color(34, 139, 34);
}
