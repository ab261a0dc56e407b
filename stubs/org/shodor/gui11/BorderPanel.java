// Stand-in for org.shodor.gui11.BorderPanel, which can't be had here.
package org.shodor.gui11;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/** A Panel with a titled frame round its children. */
public class BorderPanel extends Panel {

	private final String title;

	public BorderPanel(String title, int unused) {
		this.title = title;
	}

	public Insets getInsets() {
		return new Insets(20, 10, 10, 10);
	}

	public void paint(Graphics g) {
		g.setColor(Color.gray);
		g.drawRect(4, 9, getWidth() - 9, getHeight() - 14);
		g.setColor(getBackground());
		g.fillRect(10, 0, g.getFontMetrics().stringWidth(title) + 6, 18);
		g.setColor(getForeground());
		g.drawString(title, 13, 14);
		super.paint(g);
	}
}
