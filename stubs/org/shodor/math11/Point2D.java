// Stand-in for org.shodor.math11.Point2D, which can't be had here.
package org.shodor.math11;

public class Point2D {

	public double x;
	public double y;

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
