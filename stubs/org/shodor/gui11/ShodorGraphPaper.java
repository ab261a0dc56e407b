// Stand-in for org.shodor.gui11.ShodorGraphPaper, which can't be had here.
package org.shodor.gui11;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.shodor.listeners.GraphListener;
import org.shodor.math11.Point2D;

/**
 * Graph paper over a logical window. It draws in layers, each an image as big as the component: the
 * grid, the bars, the data (data sets and lines), and the display that paint shows.
 */
public class ShodorGraphPaper extends Canvas {

	private final double minx;
	private final double miny;
	private final double maxx;
	private final double maxy;
	private boolean grid;
	private boolean thickGrid;
	private final List<Consumer<Graphics2D>> bars = new ArrayList<>();
	private final List<Consumer<Graphics2D>> data = new ArrayList<>();
	protected BufferedImage gridImg;
	protected BufferedImage barsImg;
	protected BufferedImage dataGridImg;
	protected BufferedImage dispImg;
	protected Graphics2D barsBuf;
	protected Graphics2D dataGridBuf;
	protected Graphics2D dispBuf;

	public ShodorGraphPaper(double minx, double miny, double maxx, double maxy) {
		this.minx = minx;
		this.miny = miny;
		this.maxx = maxx;
		this.maxy = maxy;
	}

	public double[] getWindow() {
		return new double[] { minx, maxx, miny, maxy };
	}

	private int x2phys(double x) {
		return (int) Math.round((x - minx) / (maxx - minx) * (getWidth() - 1));
	}

	private int y2phys(double y) {
		return (int) Math.round((maxy - y) / (maxy - miny) * (getHeight() - 1));
	}

	public Point2D phys2log(int x, int y) {
		return new Point2D(minx + x * (maxx - minx) / (getWidth() - 1), maxy - y * (maxy - miny) / (getHeight() - 1));
	}

	public void addMouseMotion(MouseMotionListener listener) {
		addMouseMotionListener(listener);
	}

	/** Taken and left unused: this paper's window never changes, so there is nothing to tell it. */
	public void addGraphListener(GraphListener listener) {
	}

	public void gridOn(boolean on) {
		grid = on;
	}

	public void setDrawThickGrid(boolean thick) {
		thickGrid = thick;
	}

	/** Taken and left unused: its callers don't show what it would change. */
	public void setDrawOnlyGrid(boolean only) {
	}

	/** Clears the bars, data sets and lines. */
	public void removeAll() {
		bars.clear();
		data.clear();
	}

	public void addDataSet(double[] xs, double[] ys, Color color, int pointSize, boolean unused, boolean connect,
			int lineWidth) {
		data.add(g -> {
			g.setColor(color);
			g.setStroke(new BasicStroke(Math.max(lineWidth, 1)));
			for (int i = 0; i < xs.length; i++) {
				if (connect && i > 0) {
					g.drawLine(x2phys(xs[i - 1]), y2phys(ys[i - 1]), x2phys(xs[i]), y2phys(ys[i]));
				}
				if (pointSize > 0) {
					g.fillOval(x2phys(xs[i]) - pointSize / 2, y2phys(ys[i]) - pointSize / 2, pointSize, pointSize);
				}
			}
		});
	}

	public void addDataSet(double x, double y, Color color, int pointSize, boolean unused, boolean connect,
			int lineWidth) {
		addDataSet(new double[] { x }, new double[] { y }, color, pointSize, unused, connect, lineWidth);
	}

	public void addLine(double x1, double y1, double x2, double y2, Color color, boolean unused) {
		addDataSet(new double[] { x1, x2 }, new double[] { y1, y2 }, color, 0, false, true, 1);
	}

	/** A bar from x to x + width, reaching down from top by height. */
	public void addBar(double x, double height, double width, double top, boolean unusedA, boolean unusedB,
			Color color, String label, int unusedC, int unusedD, boolean unusedE) {
		bars.add(g -> {
			g.setColor(color);
			g.fillRect(x2phys(x), y2phys(top), x2phys(x + width) - x2phys(x), y2phys(top - height) - y2phys(top));
		});
	}

	/** Makes the layers at the component's size and draws the background and grid onto the first. */
	protected void drawGrid() {
		int width = getWidth();
		int height = getHeight();
		if (gridImg == null || gridImg.getWidth() != width || gridImg.getHeight() != height) {
			gridImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			barsImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			dataGridImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			dispImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			barsBuf = barsImg.createGraphics();
			dataGridBuf = dataGridImg.createGraphics();
			dispBuf = dispImg.createGraphics();
		}
		Graphics g = gridImg.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		if (grid) {
			g.setColor(thickGrid ? Color.gray : Color.lightGray);
			// Lines at round steps, e.g. every 1 from -3 to 3 and every 0.1 from 0 to 1.
			double xStep = Math.pow(10, Math.floor(Math.log10((maxx - minx) / 2)));
			for (long i = (long) Math.ceil(minx / xStep); i * xStep <= maxx; i++) {
				g.drawLine(x2phys(i * xStep), 0, x2phys(i * xStep), height);
			}
			double yStep = Math.pow(10, Math.floor(Math.log10((maxy - miny) / 2)));
			for (long i = (long) Math.ceil(miny / yStep); i * yStep <= maxy; i++) {
				g.drawLine(0, y2phys(i * yStep), width, y2phys(i * yStep));
			}
		}
		g.dispose();
	}

	protected void drawGraphBars() {
		bars.forEach(bar -> bar.accept(barsBuf));
	}

	protected void drawData() {
		data.forEach(set -> set.accept(dataGridBuf));
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		if (dispImg != null) {
			g.drawImage(dispImg, 0, 0, this);
		}
	}
}
