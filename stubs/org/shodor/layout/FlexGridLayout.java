// Stand-in for org.shodor.layout.FlexGridLayout, which can't be had here.
package org.shodor.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Fills rows x cols cells row by row, each column as wide and each row as high as its largest child.
 * "Hfill" and "Vfill" in a child's word stretch it across or down its cell; "West", "East", "North" and
 * "South" anchor it, else it is centred.
 */
public class FlexGridLayout extends StackLayout {

	private final int rows;
	private final int cols;

	public FlexGridLayout(int rows, int cols) {
		super("Center");
		this.rows = rows;
		this.cols = cols;
	}

	/** The columns' widths and the rows' heights. */
	private int[][] cells(Component[] children) {
		int[][] cells = { new int[cols], new int[rows] };
		for (int i = 0; i < children.length && i < rows * cols; i++) {
			Dimension d = children[i].getPreferredSize();
			cells[0][i % cols] = Math.max(cells[0][i % cols], d.width);
			cells[1][i / cols] = Math.max(cells[1][i / cols], d.height);
		}
		return cells;
	}

	public Dimension preferredLayoutSize(Container parent) {
		int[][] cells = cells(parent.getComponents());
		Insets in = parent.getInsets();
		Dimension size = new Dimension(in.left + in.right, in.top + in.bottom);
		for (int width : cells[0]) {
			size.width += width;
		}
		for (int height : cells[1]) {
			size.height += height;
		}
		return size;
	}

	public void layoutContainer(Container parent) {
		Component[] children = parent.getComponents();
		int[][] cells = cells(children);
		Insets in = parent.getInsets();
		int y = in.top;
		for (int row = 0, i = 0; row < rows; y += cells[1][row++]) {
			int x = in.left;
			for (int col = 0; col < cols && i < children.length; x += cells[0][col++], i++) {
				Dimension d = children[i].getPreferredSize();
				String word = word(children[i]);
				int width = word.contains("hfill") ? cells[0][col] : d.width;
				int height = word.contains("vfill") ? cells[1][row] : d.height;
				children[i].setBounds(x + anchor(word, cells[0][col] - width, "west", "east"),
						y + anchor(word, cells[1][row] - height, "north", "south"), width, height);
			}
		}
	}
}
