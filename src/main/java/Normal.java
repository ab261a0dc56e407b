/*
 * Runs as an applet or, through main, as a standalone application that plots a normal density
 * curve over a histogram of random samples drawn from it. init reads window bounds from a
 * parameter table and builds the graph paper. It then hands the paper to a NormalData that
 * samples, bins and draws, and lays out controls for standard deviation, sample size, bin width,
 * histogram visibility and grid style. Each control handler changes state on the NormalData or the
 * graph paper and then asks it to redraw. In application mode a NormalPersistance object saves and
 * restores the standard deviation, sample-size choice and bin width through the getters and
 * setDataFromExternalSource.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import org.shodor.gui11.BorderPanel;
import org.shodor.gui11.MenuCreator;
import org.shodor.gui11.MsgWindow;
import org.shodor.gui11.NumInput;
import org.shodor.gui11.NumberLine;
import org.shodor.gui11.ShodorApplicationFrame;
import org.shodor.gui11.ShodorCopyright;
import org.shodor.gui11.TextCanvas;
import org.shodor.io.ApplicationIO;
import org.shodor.io.ResourceRetriever;
import org.shodor.layout.FlexGridLayout;
import org.shodor.layout.HStackLayout;
import org.shodor.layout.StackLayout;
import org.shodor.listeners.GraphListener;
import org.shodor.util11.StrLib;

/** 

This applet displays normal distributions with a variable stdev.

**/

public class Normal extends Applet
		implements ActionListener, AdjustmentListener, ItemListener, GraphListener {
	/**
	 * Set by main before the instance is built; when true, actionPerformed first offers each
	 * action event to the persistence menu handler.
	 */
	private static boolean isApplication = false;
	/**
	 * Static so that main can load the table once and init reuses it instead of fetching it again;
	 * getParameter reads from it in both modes.
	 */
	private static Hashtable parameters;
	/**
	 * The one error window oops may show, kept so a second message is not opened while it is still
	 * visible.
	 */
	MsgWindow msg;
	/**
	 * Precision passed to StrLib.round whenever a standard deviation is turned into text.
	 */
	private static final int SIGS = 3;
	public final int GRAPH_WIDTH = 400;
	public final int GRAPH_HEIGHT = 200;
	public final int SLIDER_SIZE = 252;
	public NormalGraphPaper graphPaper;
	public double maxX;
	public double maxY;
	public double minX;
	public double minY;
	/**
	 * Scaled bar heights from the latest getHistogram call; updateGraph redraws these when only
	 * the histogram toggle changes, so the bars are not resampled.
	 */
	public double[] histogramArray;
	NormalData graphData;
	Label lStdev_set;
	TextCanvas tcStdDev;
	TextCanvas lBinSize;
	NumInput niStdev_set;
	Choice cSample_size;
	BorderPanel bpHistogram;
	Button set;
	Button bCreate;
	Scrollbar sbBinSize;
	private Checkbox cbDrawHistogram;
	private Checkbox cbNoGridLines;
	private Checkbox cbLightGridLines;
	private Checkbox cbDarkGridLines;
	/**
	 * Sample sizes in the same order as the choice's items, so the selected index picks the sample
	 * count directly.
	 */
	public final int[] trials = { 100, 500, 1000, 2000, 5000, 10000 };
	private NumberLine nlX;
	private NumberLine nlY;
	private static ApplicationIO applicationIO;

	public void init() {
		// main may already have filled the table, so it is fetched here only when init runs first.
		if (parameters == null) {
			parameters = ResourceRetriever.getParameters(this);
		}

		if (parameters == null) {
			System.exit(1);
		}

		setBackground(Color.white);

		// Any bound with no parameter stays at 0.0; all four must be read before the graph paper
		// and NormalData are built from them.
		if (getParameter("maxx") != null)
			maxX = (new Double(getParameter("maxx"))).doubleValue();
		if (getParameter("maxy") != null)
			maxY = (new Double(getParameter("maxy"))).doubleValue();
		if (getParameter("minx") != null)
			minX = (new Double(getParameter("minx"))).doubleValue();
		if (getParameter("miny") != null)
			minY = (new Double(getParameter("miny"))).doubleValue();

		graphPaper = new NormalGraphPaper(minX, minY, maxX, maxY);
		graphPaper.setSize(GRAPH_WIDTH, GRAPH_HEIGHT);
		graphPaper.addGraphListener(this);
		graphPaper.setDrawOnlyGrid(true);
		// NormalData reads graphPaper and the four bounds in its constructor, so it must come
		// after them; it also sets the starting standard deviation that the label below shows.
		graphData = new NormalData(this);		

		cbDrawHistogram = new Checkbox("Draw Histogram", true);
		cbDrawHistogram.addItemListener(this);				
		tcStdDev = new TextCanvas("Standard Deviation = " + StrLib.round(graphData.stdev, SIGS), 175, 30, 0);
		lStdev_set = new Label("New Standard Deviation:");
		niStdev_set = new NumInput(5, NumInput.POSDOUBLE);
		niStdev_set.addActionListener(this);
		set = new Button("Set");
		set.addActionListener(this);
		bpHistogram = new BorderPanel("Histogram", 2);
		bCreate = new Button("Create new Histogram with ");
		bCreate.addActionListener(this);
		cSample_size = new Choice();
		for (int i = 0; i < trials.length; i++) {
			cSample_size.addItem("" + trials[i] + " trials");
		}
		cSample_size.addItemListener(this);
		lBinSize = new TextCanvas("Bin Size:  0.2   ", 100, 30, 0);
		// Value 20, visible amount 5, range 5 to 100; getBinSize divides by the maximum, so 20
		// gives the 0.2 in the label, and since AWT caps the value at maximum minus visible
		// amount, widths run from 0.05 to 0.95.
		sbBinSize = new Scrollbar(Scrollbar.HORIZONTAL, 20, 5, 5, 100);
		sbBinSize.addAdjustmentListener(this);

		CheckboxGroup box = new CheckboxGroup();
		cbNoGridLines = new Checkbox("No Grid Lines", box, true);
		cbNoGridLines.addItemListener(this);
		cbLightGridLines = new Checkbox("Light Grid Lines", box, false);
		cbLightGridLines.addItemListener(this);
		cbDarkGridLines = new Checkbox("Dark Grid Lines", box, false);
		cbDarkGridLines.addItemListener(this);

		BorderPanel bpGrid = new BorderPanel("Show", 4);
		bpGrid.setLayout(new StackLayout());
		bpGrid.add(cbNoGridLines);
		bpGrid.add(cbLightGridLines);
		bpGrid.add(cbDarkGridLines);



// Standard Deviation Panel
		Panel pStdev = new Panel(new HStackLayout("West"));		
		pStdev.add("West", lStdev_set);		
		pStdev.add("Center", niStdev_set);		
		// Blank canvas used as a fixed gap between the input field and the Set button.
		pStdev.add("West", new TextCanvas("", 20, 0, 2));		
		pStdev.add("West", set);
		
// Options Panel
		Panel pOptions = new Panel(new HStackLayout("West"));
		pOptions.add("West", bpGrid);
		pOptions.add("East", pStdev);

// Standard Deviation/Option Panel
		Panel pSDO = new Panel(new StackLayout("Left"));
		pSDO.add("Left", tcStdDev);
		pSDO.add("Right", pOptions);

// Create New Histogram Panel
		Panel pCreate = new Panel(new HStackLayout("North"));
		pCreate.add("Center", bCreate);
		pCreate.add("Center", cSample_size);
		pCreate.add("Center", cbDrawHistogram);		

// Slider Panel
		Panel pSlider = new Panel(new StackLayout("North"));
		pSlider.add("Center", new TextCanvas("", SLIDER_SIZE, 2, 2));
		pSlider.add("Fill", sbBinSize);

// Need a Panel so I can align Bin Size with the top of the Scrollbar
		Panel pBinSize = new Panel(new HStackLayout("West"));
		pBinSize.add("East", lBinSize);
		pBinSize.add("West", pSlider);

		bpHistogram.setLayout(new StackLayout("North"));
		bpHistogram.add("Center", pCreate);
		bpHistogram.add("Center", pBinSize);
		
		setLayout(new StackLayout("North"));
		
		//Add Coordinates
		nlY = new NumberLine(Color.black, 30, GRAPH_HEIGHT, 0, (int) minY, (int) maxY, -1, Color.black, 0.1);
		// The axes take the window bounds truncated to whole numbers, so a bound of -2.5 is
		// labelled from -2.
		nlX = new NumberLine(Color.black, GRAPH_WIDTH, 30, 0, (int) minX, (int) maxX, -2, Color.black);
		
		Panel panel = new Panel(new FlexGridLayout(2, 2));
		panel.add("Vfillwest", nlY);
		panel.add("Center", graphPaper);
		panel.add("West", new TextCanvas("", 0, 0, 2));
		panel.add("Hfillsouth", nlX);
		
		add("Center", panel);		
		add("Center", pSDO);
		add("Center", bpHistogram);
		add("Center", new ShodorCopyright(this));
		validate();
		// First plot, using the choice's first item (100 trials) and bin width 0.2.
		graphData.updateGraph();
	}


	public void actionPerformed(ActionEvent e) {
		// In application mode the persistence menu's events are consumed here and nothing else
		// runs for them.
		if (isApplication && MenuCreator.processPersistenceEvent(e, applicationIO)) {
			return;
		}
		
		// The Set button and pressing Enter in the field share this path. A value above MAX_STDEV
		// or below min_stdev is clamped, reported and written back; typing 2 leaves stdev at 1.25
		// and the field showing 1.25.
		if (e.getSource() == set || e.getSource() == niStdev_set) {
			try {
				graphData.stdev = niStdev_set.getDouble();
				if (graphData.stdev > graphData.MAX_STDEV) {
					graphData.stdev = graphData.MAX_STDEV;
					oops("You have entered " + StrLib.round(niStdev_set.getDouble(), SIGS) + " as the standard deviation. " + "The maximum value allowed is " + graphData.MAX_STDEV + ". " + "Standard deviation has defaulted to the maximum value.");
					niStdev_set.setText("" + graphData.MAX_STDEV);
				} else {
					if (graphData.stdev < graphData.min_stdev) {
						graphData.stdev = graphData.min_stdev;
						oops("You have entered " + StrLib.round(niStdev_set.getDouble(), SIGS) + " as the standard deviation. " + "The minimum value allowed is " + StrLib.round(graphData.min_stdev, SIGS) + ". " + "Standard deviation has defaulted " + "to the minimum value.");
						niStdev_set.setText(StrLib.round(graphData.min_stdev, SIGS));
					}
				}
			} catch (NumberFormatException ex) {
				oops("I can't understand what you typed for the standard deviation.  Please check your input and try again.");
				return;
			}
			// Label and plot are refreshed only after clamping, so both show the value actually in
			// use.
			setStandardDeviationLabel();
			graphData.updateGraph();
		}

		// newHistogram is normally true here, so this draws a fresh sample with the current sample
		// size and bin width.
		if (e.getSource() == bCreate) {
			graphData.updateGraph();
		}
	}


	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (e.getSource() == sbBinSize) {
			// The label shows the raw quotient from getBinSize; slider value 35 reads 0.35.
			lBinSize.setText("Bin Size:  " + getBinSize());
			// The stored samples are rebinned first; updateGraph then resamples through
			// getHistogram while newHistogram is true.
			graphData.bin(getBinSize());
			graphData.updateGraph();
		}
	}


	public void itemStateChanged(ItemEvent e) {
		// A new sample size takes effect only through the resample that updateGraph performs.
		if (e.getSource() == cSample_size) {
			graphData.updateGraph();
		}

		if (e.getSource() == cbDrawHistogram) {
			// newHistogram is cleared for this one redraw so that showing the bars again reuses
			// histogramArray instead of a fresh sample, then set back so later redraws resample.
			graphData.newHistogram = false;
			graphData.drawingHistogram = cbDrawHistogram.getState();
			graphData.updateGraph();
			graphData.newHistogram = true;
		}
		
		// The three grid boxes share one CheckboxGroup, so exactly one is on; each sets the grid
		// flag and thickness and rebuilds the paper's layers without resampling.
		if (e.getSource() == cbNoGridLines) {
			graphPaper.gridOn(false);
			graphPaper.setDrawThickGrid(false);
			graphPaper.updateAll();
		}
		
		if (e.getSource() == cbLightGridLines) {
			graphPaper.gridOn(true);
			graphPaper.setDrawThickGrid(false);
			graphPaper.updateAll();
		}
		
		if (e.getSource() == cbDarkGridLines) {
			graphPaper.gridOn(true);
			graphPaper.setDrawThickGrid(true);
			graphPaper.updateAll();
		}
	}


	/**
	 * GraphListener hook; it always answers false and changes nothing.
	 */
	public boolean setWindow(double[] window) {
		return false;
	}


	public void windowChanged(double minx, double maxx, double miny, double maxy) {
		// required by GraphListener; nothing to do here
	}

	
	/**
	 * Draws a fresh sample of the selected size through getBins, which also scales the counts to
	 * the curve; the result is kept in histogramArray for later redraws that skip resampling.
	 */
	public double[] getHistogram() {
		histogramArray = graphData.getBins(
			trials[cSample_size.getSelectedIndex()],
			getBinSize()
		);
		return histogramArray;
	}
	
	
	public double getBinSize() {
		// Divides by the scrollbar maximum of 100, so the slider value is the bin width in
		// hundredths: 20 gives 0.2.
		return ((double) sbBinSize.getValue()) / sbBinSize.getMaximum();
	}
	
	
	/** Logical domain is bin size. */
	private int logicalToScrollbar(double logical) {
		// Inverse of getBinSize: 0.35 times 100 rounds to 35; results outside the scrollbar's
		// minimum and maximum are pinned to them.
		int value = (int) Math.round(logical * sbBinSize.getMaximum());
		if (value < sbBinSize.getMinimum()) {
			return sbBinSize.getMinimum();
		} else if (value > sbBinSize.getMaximum()) {
			return sbBinSize.getMaximum();
		} else {
			return value;
		}
	}
	
	
	public double getStandardDeviation() {
		return graphData.stdev;
	}
	
	
	public int getSelectedSampleIndex() {
		return cSample_size.getSelectedIndex();
	}
	
	
	/** Restores sample size, standard deviation and bin size (same scale as getBinSize()). */
	public void setDataFromExternalSource(double binWidth, double standardDeviation, int sampleIndex) {
		// An out-of-range index keeps the current choice.
		if (sampleIndex >= 0 && sampleIndex < cSample_size.getItemCount()) {
			cSample_size.select(sampleIndex);
		}
		// The restored value skips the clamping applied to typed input, and it is stored before
		// the synthetic event below so that redraw already uses it.
		graphData.stdev = standardDeviation;
		niStdev_set.setText(StrLib.round(standardDeviation, SIGS));
		sbBinSize.setValue(logicalToScrollbar(binWidth));
		// A synthetic adjustment event from sbBinSize runs the same label update, rebin and redraw
		// as moving the slider.
		adjustmentValueChanged(new AdjustmentEvent(sbBinSize, 0, 0, sbBinSize.getValue()));
		setStandardDeviationLabel();
	}
	

	public void setStandardDeviationLabel() {
		tcStdDev.setText("Standard Deviation = " + StrLib.round(graphData.stdev, SIGS));
	}


	public void oops(String text) {
		// While an error window is still showing, further messages are dropped rather than
		// stacked.
		if (msg == null || !msg.isShowing()) {
			msg = new MsgWindow(MsgWindow.getFrame(getParent()), "Error", text);
			msg.setVisible(true);
		}
	}


	/********************************************
	 * METHODS FOR WORKING WITH PARAMETERS      *
	 ********************************************/

	/** Returns value of specified parameter. */
	public String getParameter(String name) {
		// Overrides Applet.getParameter so lookups come from the shared table, which also works
		// when the code runs as an application.
		return (String) parameters.get(name);
	}


	public static void main(String args[]) {
		// Set before the frame exists so actionPerformed routes persistence menu actions from the
		// start.
		isApplication = true;
		Normal app = new Normal();
		// Loading the table here lets init skip its own lookup.
		parameters = ResourceRetriever.getParameters(app);
		ShodorApplicationFrame shodorFrame = new ShodorApplicationFrame(
			parameters,
			app,
			MenuCreator.createSingleFileTypePersistenceMenu(0, app)
		);
		// File persistence for the nor type, using NormalPersistance to capture and restore the
		// applet's state.
		applicationIO = new ApplicationIO(
			app,
			new NormalPersistance(),
			"Normal Distribution Data (nor)",
			"nor",
			false,
			false
		);
		shodorFrame.validate();
	}

}
