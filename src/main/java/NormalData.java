/*
 * Generates the random samples, bin counts and curve points that the plot shows, and turns mouse
 * drags on the graph paper into new standard deviations. updateGraph is the hub. It asks the
 * applet for bar heights, which calls back into getBins, calcHistogram and bin, then adds the
 * density curve, mean and ±stdev lines and two drag handles to the paper. The stdev field is
 * shared with Normal, which reads it for labels and writes it from the text field. newHistogram
 * and drawingHistogram decide whether a redraw resamples or reuses the applet's last bar heights.
 */
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;

import org.shodor.gui11.Colors;
import org.shodor.math11.Point2D;

/** 

This class calculates the data for the histogram.

**/

public class NormalData implements MouseListener, MouseMotionListener {

//-----Graph Dimensions-----
	private double xmin;
	private double xmax;
	private double ymin;
	private double ymax;
	/**
	 * Half-width, in graph units, of the square around each handle that a press must land in.
	 */
	private double handle_radius = 0.05;

	private boolean dragging = false;

//-----Data-----
	private Normal applet;
	private NormalGraphPaper gPaper;
	/**
	 * Upper limit on stdev, enforced both for typed values and for drags.
	 */
	public final double MAX_STDEV = 1.25;
	/**
	 * Set once by calcMinStdev from the window's top.
	 */
	public double min_stdev;
	public double stdev = 1.0;
	public double mean = 0.0;
	public double histogram[] = new double[0];
	public int bins[] = new int[0];
	public double binSize;
	public Random rand;

	public static final int HANDLE_SIZE = 8;
	public boolean drawingHistogram = true;
	/**
	 * True except during a redraw that must reuse the previous bars; a clamped drag and the
	 * histogram toggle clear it.
	 */
	public boolean newHistogram = true;


	public NormalData(Normal applet) {
		this.rand = new Random();
		this.gPaper = applet.graphPaper;
		gPaper.addMouseListener(this);
		gPaper.addMouseMotion(this);
		this.applet = applet;
		this.xmin = applet.minX;
		this.ymin = applet.minY;
		this.xmax = applet.maxX;
		this.ymax = applet.maxY;
		calcMinStdev();
	}


	public void calcHistogram(int sample_size, double _binSize) {
		binSize = _binSize;
		this.histogram = new double[sample_size];
		double x = 0.0;
		double test = Double.POSITIVE_INFINITY;
		double aa, bb;
		for (int i = 0; i < sample_size; i++) {
			// Rejection sampling: x is uniform over [xmin, xmax) and test is uniform under the
			// peak pdf(mean), which bounds the whole curve, so x is kept only when test falls
			// below pdf(x). test starts at infinity and is reset to it so each sample forces at
			// least one draw.
			while (test >= pdf(x)) {
				aa = rand.nextDouble();
				bb = rand.nextDouble();
				x = (xmin + aa * (xmax - xmin));
				test = bb * pdf(mean);
			}
			this.histogram[i] = x;
			test = Double.POSITIVE_INFINITY;
		}
		bin(binSize);
	}


	/**  Logical size of each bin is represented by binSize. */
	public void bin(double binWidth) {
		binSize = binWidth;
		int i;
		double length = xmax - xmin;
		// Enough bins to cover the window: a width of 4 with binWidth 0.3 gives ceil(13.33) = 14,
		// the last one overrunning xmax.
		int numBins = (int) Math.ceil(length / binWidth);
		bins = new int[numBins];
		for (i = 0; i < histogram.length; i++) {
			// Samples lie in [xmin, xmax), so this is (x - xmin) / binWidth rounded down.
			bins[(int) Math.floor(Math.abs(xmin - histogram[i]) / binWidth)] += 1;
		}
	}
	
	
	public double[] getBins(int sample_size, double binWidth) {
		calcHistogram(sample_size, binWidth);
		int i = 0;
		// Counts the bin boundaries below mean: with xmin -2, width 0.5 and mean 0 it passes -1.5,
		// -1 and -0.5 and picks bin 3.
		for (double d = xmin + binWidth; d < mean; d += binWidth) {
			i++;
		}
		int l = i - 1;
		int j = i + 1;
		// If that bin is empty, the nearest non-empty neighbour is taken, trying left before right
		// at each distance.
		while (bins[i] == 0) {
			if (i > 0 && bins[l] > 0) {
				i = l;
				break;
			}
			if (i < bins.length - 1 && bins[j] > 0) {
				i = j;
				break;
			}
			l--;
			j++;
		}
		double[] bs = new double[bins.length];
		double max = 0.0;
		// Scales counts so the chosen bin's bar is exactly as tall as the curve's peak.
		double factor = pdf(mean) / bins[i];
		for (int k = 0; k < bs.length; k++) {
			bs[k] = bins[k] * factor;
			if (bs[k] > max) {
				max = bs[k];
			}
		}
		// If the tallest bar reaches ymax, all bars shrink together so it sits at 99% of ymax;
		// ymax 1 and max 1.2 give a factor of 0.825.
		if (max >= ymax) {
			double compensate = ymax / max * 0.99; 
			for (int k = 0; k < bs.length; k++) {
				bs[k] *= compensate;
			}
		}
		return bs;
	}


	public Point2D[] getDistributionCurve(double min, double max, int resolution) {
		Point2D[] curve = new Point2D[resolution];
		double increment = (max - min) / resolution;
		int i = 0;
		// Points start at min and step by (max - min) / resolution; the break drops the extra
		// point at x == max that exact arithmetic would reach.
		for (double x = min; x <= max; x += increment) {
			if (i >= curve.length) {
				break;
			}
			curve[i] = new Point2D(x, pdf(x));
			i++;
		}
		return curve;
	}


	public Point2D[] getDistributionCurve(double min, double max) {
		return getDistributionCurve(min, max, 200);
	}


	public double[] getCurveXArray(Point2D[] curve) {
		double[] xs = new double[curve.length];
		for (int i = 0; i < curve.length; i++) {
			xs[i] = curve[i].x;
		}
		return xs;
	}


	public double[] getCurveYArray(Point2D[] curve) {
		double[] ys = new double[curve.length];
		for (int i = 0; i < curve.length; i++) {
			ys[i] = curve[i].y;
		}
		return ys;
	}


	public double pdf(double x) {
		return (1.0 / (stdev * Math.sqrt(2.0 * Math.PI))) * 
				Math.exp(-0.5 * (((x - mean) / stdev) * ((x - mean) / stdev)));
	}

//
// MOUSE EVENTS:

	public void mousePressed(MouseEvent e) {
		// A press starts a drag only within handle_radius of either handle, with |x| near stdev
		// and y near 0; the handles are drawn at y 0.02.
		Point2D mouse = gPaper.phys2log(e.getX(), e.getY());
		if ((Math.abs(mouse.x) <= (stdev + handle_radius)) && 
				(Math.abs(mouse.x) >= (stdev - handle_radius)) && 
				(Math.abs(mouse.y) <= handle_radius)) {
			dragging = true;
		}
	}


	public void mouseReleased(MouseEvent e) {
		dragging = false;
		// Restores resampling after a drag that ended at a clamp limit.
		newHistogram = true;
	}


	public void mouseDragged(MouseEvent e) {
		if (!dragging) {
			return;
		}
		newHistogram = true;
		Point2D mouse = gPaper.phys2log(e.getX(), e.getY());
		// The pointer's distance from x = 0 becomes the new stdev, so either handle works the same
		// way.
		stdev = Math.abs(mouse.x);
		if (stdev > MAX_STDEV) {
			stdev = MAX_STDEV;
			// At a limit the redraw reuses the last bars, so dragging past it does not resample on
			// every event.
			newHistogram = false;
		}
		if (stdev < min_stdev ) {
			stdev = min_stdev;
			newHistogram = false;
		}
		updateGraph();
		// The typed field is cleared because it no longer matches the dragged value.
		applet.niStdev_set.setText("");
		applet.setStandardDeviationLabel();
	}


	public void mouseExited(MouseEvent e) {
	}


	public void mouseEntered(MouseEvent e) {
	}


	public void mouseClicked(MouseEvent e) {
	}


	public void mouseMoved(MouseEvent e) {
	}


	public void updateGraph() {
		gPaper.removeAll();
		if (drawingHistogram) {
			if (newHistogram) {
				updateBarChart(applet.getHistogram());
			} else {
				updateBarChart(applet.histogramArray);
			}
		} else {
			// With the bars hidden a fresh sample is still taken, so histogramArray matches the
			// current settings when the bars are shown again.
			if (newHistogram) {
				applet.getHistogram();
			}
		}
		// The curve spans the first two entries of the paper's window with 200 points.
		Point2D[] distributionCurve = getDistributionCurve(gPaper.getWindow()[0], gPaper.getWindow()[1]);
		double[] X = getCurveXArray(distributionCurve);
		double[] Y = getCurveYArray(distributionCurve);
		gPaper.addDataSet(X, Y, Color.black, 0, false, true, 2);
		gPaper.addLine(mean, 0, mean, pdf(mean), Color.blue, true);
		gPaper.addLine(-1.0*stdev, 0, -1.0*stdev, pdf(-1.0*stdev), Color.red, true);
		gPaper.addLine(stdev, 0, stdev, pdf(stdev), Color.red, true);
		// The handles sit at ±stdev just above the axis, where mousePressed looks for them.
		gPaper.addDataSet(stdev, 0.02, Color.black, HANDLE_SIZE, false, false, -1);
		gPaper.addDataSet(-1.0*stdev, 0.02, Color.black, HANDLE_SIZE, false, false, -1);
		gPaper.updateAll();
		gPaper.repaint();
	}


	public void updateBarChart(double[] frequencies) {
		// Each bar is as wide as its bin; a last bin that overruns xmax is cut off by the paper.
		double width = binSize;
		for (int i = 0; i < frequencies.length; i++) {
			gPaper.addBar(xmin + i * width, frequencies[i], (xmin + (i + 1) * width) - (xmin + i * width), ymin + frequencies[i], true, false, Colors.forrestGreen, "", 0, 0, true);
		}
	}


	public void calcMinStdev() {//smallest stdev whose curve still fits in the window
		stdev = 0.01;
		while (pdf(mean) >= ymax * 0.99) { //could find a lesser minimum, but that involves a bit more sophistication
			stdev += 0.01;
		}
		// With ymax 1 the peak 1/(stdev·√(2π)) is 0.997 at 0.40 and 0.973 at 0.41, so min_stdev
		// comes out near 0.41; stdev then returns to its default 1.0.
		min_stdev = stdev;
		stdev = 1.0;
	}

}
