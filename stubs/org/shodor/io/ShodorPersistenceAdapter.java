// Stand-in for org.shodor.io.ShodorPersistenceAdapter, which can't be had here.
package org.shodor.io;

import java.applet.Applet;

/** State that ApplicationIO writes to a file and reads back: saveSerialized takes it from the applet, loadSerialized gives it back. */
public abstract class ShodorPersistenceAdapter {

	public abstract void saveSerialized(Applet app);

	public abstract void loadSerialized(Applet app);
}
