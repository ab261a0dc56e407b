// Stand-in for org.shodor.listeners.GraphListener, which can't be had here.
package org.shodor.listeners;

public interface GraphListener {

	boolean setWindow(double[] window);

	void windowChanged(double minx, double maxx, double miny, double maxy);
}
