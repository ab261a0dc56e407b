// Stand-in for org.shodor.gui11.NumberLine, which can't be had here.
package org.shodor.gui11;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import org.shodor.util11.StrLib;

/**
 * An axis with ticks and labels from min to max every step, spread over its whole length: orientation -1
 * stands at the left of a graph, -2 below it.
 */
public class NumberLine extends Canvas {

	private final Color lineColor;
	private final Color textColor;
	private final int min;
	private final int max;
	private final boolean vertical;
	private final double step;

	public NumberLine(Color lineColor, int width, int height, int unused, int min, int max, int orientation,
			Color textColor, double step) {
		this.lineColor = lineColor;
		this.textColor = textColor;
		this.min = min;
		this.max = max;
		this.vertical = orientation == -1;
		this.step = step;
		setPreferredSize(new Dimension(width, height));
	}

	public NumberLine(Color lineColor, int width, int height, int unused, int min, int max, int orientation,
			Color textColor) {
		this(lineColor, width, height, unused, min, max, orientation, textColor, 1);
	}

	public void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		FontMetrics fm = g.getFontMetrics();
		long ticks = Math.round((max - min) / step);
		for (long i = 0; i <= ticks; i++) {
			double value = min + i * step;
			String label = value == Math.rint(value) ? "" + (long) value : StrLib.round(value, 2);
			int at = (int) Math.round(i * step / (max - min) * ((vertical ? height : width) - 1));
			g.setColor(lineColor);
			if (vertical) {
				g.drawLine(width - 5, height - 1 - at, width - 1, height - 1 - at);
				g.setColor(textColor);
				int y = Math.max(fm.getAscent(), Math.min(height - 1, height - 1 - at + fm.getAscent() / 2));
				g.drawString(label, width - 7 - fm.stringWidth(label), y);
			} else {
				g.drawLine(at, 0, at, 4);
				g.setColor(textColor);
				int x = Math.max(0, Math.min(width - fm.stringWidth(label), at - fm.stringWidth(label) / 2));
				g.drawString(label, x, 5 + fm.getAscent());
			}
		}
		g.setColor(lineColor);
		if (vertical) {
			g.drawLine(width - 1, 0, width - 1, height - 1);
		} else {
			g.drawLine(0, 0, width - 1, 0);
		}
	}
}
