// Stand-in for org.shodor.gui11.MenuCreator, which can't be had here.
package org.shodor.gui11;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.shodor.io.ApplicationIO;

public class MenuCreator {

	private static final String OPEN = "Open...";
	private static final String SAVE = "Save...";

	/** A File menu with Open... and Save..., which report to the listener. */
	public static MenuBar createSingleFileTypePersistenceMenu(int type, ActionListener listener) {
		Menu file = new Menu("File");
		for (String label : new String[] { OPEN, SAVE }) {
			MenuItem item = new MenuItem(label);
			item.addActionListener(listener);
			file.add(item);
		}
		MenuBar bar = new MenuBar();
		bar.add(file);
		return bar;
	}

	/** Runs io's open or save for an event from those items and returns true; false for any other event. */
	public static boolean processPersistenceEvent(ActionEvent e, ApplicationIO io) {
		if (!(e.getSource() instanceof MenuItem)) {
			return false;
		}
		if (OPEN.equals(e.getActionCommand())) {
			io.open();
		} else if (SAVE.equals(e.getActionCommand())) {
			io.save();
		} else {
			return false;
		}
		return true;
	}
}
