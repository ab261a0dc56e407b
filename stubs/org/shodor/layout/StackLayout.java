// Stand-in for org.shodor.layout.StackLayout, which can't be had here.
package org.shodor.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Map;

/**
 * Stacks the children top to bottom at their preferred sizes, each aligned across by the word it was
 * added with ("Left", "West", "North": start; "Right", "East", "South": end; "Center"; "Fill":
 * stretched), or by the constructor's word.
 */
public class StackLayout implements LayoutManager {

	private final Map<Component, String> words = new HashMap<>();
	private final String word;
	boolean horizontal;

	public StackLayout() {
		this("Left");
	}

	public StackLayout(String word) {
		this.word = word;
	}

	public void addLayoutComponent(String name, Component component) {
		words.put(component, name);
	}

	public void removeLayoutComponent(Component component) {
		words.remove(component);
	}

	String word(Component component) {
		return words.getOrDefault(component, word).toLowerCase();
	}

	/** The offset in the spare room: none after a start word, all of it after an end word, else half. */
	static int anchor(String word, int spare, String starts, String ends) {
		return word.matches(".*(" + starts + ").*") ? 0 : word.matches(".*(" + ends + ").*") ? spare : spare / 2;
	}

	public Dimension preferredLayoutSize(Container parent) {
		int along = 0;
		int across = 0;
		for (Component child : parent.getComponents()) {
			Dimension d = child.getPreferredSize();
			along += horizontal ? d.width : d.height;
			across = Math.max(across, horizontal ? d.height : d.width);
		}
		Insets in = parent.getInsets();
		return horizontal ? new Dimension(along + in.left + in.right, across + in.top + in.bottom)
				: new Dimension(across + in.left + in.right, along + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int room = horizontal ? parent.getHeight() - in.top - in.bottom : parent.getWidth() - in.left - in.right;
		int at = horizontal ? in.left : in.top;
		for (Component child : parent.getComponents()) {
			Dimension d = child.getPreferredSize();
			String word = word(child);
			int size = word.equals("fill") ? room : horizontal ? d.height : d.width;
			int offset = anchor(word, room - size, "left|west|north", "right|east|south");
			if (horizontal) {
				child.setBounds(at, in.top + offset, d.width, size);
				at += d.width;
			} else {
				child.setBounds(in.left + offset, at, size, d.height);
				at += d.height;
			}
		}
	}
}
