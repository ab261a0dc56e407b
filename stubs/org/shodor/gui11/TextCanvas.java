// Stand-in for org.shodor.gui11.TextCanvas, which can't be had here.
package org.shodor.gui11;

import java.awt.Dimension;
import java.awt.Label;

/** Text in a component of the given preferred size; align is Label's LEFT, CENTER or RIGHT. */
public class TextCanvas extends Label {

	public TextCanvas(String text, int width, int height, int align) {
		super(text, align);
		setPreferredSize(new Dimension(width, height));
	}
}
