// Stand-in for org.shodor.io.ApplicationIO, which can't be had here.
package org.shodor.io;

import java.applet.Applet;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.shodor.gui11.MsgWindow;

/** Saves the applet's state to a file of one type through the adapter, and opens it again. */
public class ApplicationIO {

	private final Applet app;
	private final ShodorPersistenceAdapter adapter;
	private final String description;
	private final String extension;

	public ApplicationIO(Applet app, ShodorPersistenceAdapter adapter, String description, String extension,
			boolean unusedA, boolean unusedB) {
		this.app = app;
		this.adapter = adapter;
		this.description = description;
		this.extension = "." + extension;
	}

	public void save() {
		File file = ask(FileDialog.SAVE);
		if (file == null) {
			return;
		}
		if (!file.getName().endsWith(extension)) {
			file = new File(file.getPath() + extension);
		}
		adapter.saveSerialized(app);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(adapter);
		} catch (IOException e) {
			error(file + " could not be written: " + e);
		}
	}

	public void open() {
		File file = ask(FileDialog.LOAD);
		if (file == null) {
			return;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			((ShodorPersistenceAdapter) in.readObject()).loadSerialized(app);
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			error(file + " could not be read as " + description + ": " + e);
		}
	}

	/** The file chosen in a file dialog, or null when it is cancelled. */
	private File ask(int mode) {
		FileDialog dialog = new FileDialog(MsgWindow.getFrame(app), description, mode);
		dialog.setFilenameFilter((dir, name) -> name.endsWith(extension));
		dialog.setVisible(true);
		return dialog.getFile() == null ? null : new File(dialog.getDirectory(), dialog.getFile());
	}

	private void error(String text) {
		new MsgWindow(MsgWindow.getFrame(app), "Error", text).setVisible(true);
	}
}
