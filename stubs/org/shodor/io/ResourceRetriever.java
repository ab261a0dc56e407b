// Stand-in for org.shodor.io.ResourceRetriever, which can't be had here.
package org.shodor.io;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class ResourceRetriever {

	/** The applet's parameters, from the resource named after its class (Normal.properties); null when there is none. */
	public static Hashtable getParameters(Applet app) {
		InputStream in = app.getClass().getResourceAsStream(app.getClass().getSimpleName() + ".properties");
		if (in == null) {
			return null;
		}
		Properties parameters = new Properties();
		try (in) {
			parameters.load(in);
		} catch (IOException e) {
			return null;
		}
		return parameters;
	}
}
