/*
 * Drives Normal by building AWT events and dispatching them straight to its components, so its
 * listeners run at once on the test thread, and then reads the results back from its
 * package-visible fields. Coordinate helpers map logical points to pixels for the window from -3
 * to 3 across and 0 to 1 up that the first test asserts. Colours are read by painting the graph
 * paper into an offscreen image. Trial counts are the sum of the histogram's bin counts.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.shodor.gui11.Colors;
import org.shodor.gui11.MsgWindow;
import org.shodor.io.ShodorPersistenceAdapter;

/** Each test starts Normal as an applet host does, creating it and calling init(); AWT needs a display. */
class NormalTest {

	private static Normal started() {
		Normal normal = new Normal();
		normal.init();
		return normal;
	}

	private static int trials(Normal normal) {
		// The bins hold counts, so their sum is the number of trials drawn, for example 100
		// straight after init().
		return Arrays.stream(normal.graphData.bins).sum();
	}

	/** The checkbox with this label, found as a user finds it. */
	private static Checkbox checkbox(Container container, String label) {
		for (Component child : container.getComponents()) {
			if (child instanceof Checkbox && ((Checkbox) child).getLabel().equals(label)) {
				return (Checkbox) child;
			}
			// Searches depth first through nested containers and gives null when no checkbox has
			// the label.
			Checkbox found = child instanceof Container ? checkbox((Container) child, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(Checkbox box, boolean state) {
		// setState alone fires no ItemEvent, so the event is dispatched by hand to make Normal's
		// listener run.
		box.setState(state);
		box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	private static void slide(Normal normal, int value) {
		// Scrollbar.setValue fires no AdjustmentEvent, so one is dispatched to make the bin size
		// change.
		normal.sbBinSize.setValue(value);
		normal.sbBinSize.dispatchEvent(new AdjustmentEvent(normal.sbBinSize, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
	}

	private static void enter(Normal normal, Component source, String text) {
		// The text always goes into niStdev_set, whichever component fires the action, because
		// both the set button and the field read their value from it.
		normal.niStdev_set.setText(text);
		source.dispatchEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, text));
	}

	private static int px(Normal normal, double x) {
		// Maps -3 to pixel 0 and 3 to GRAPH_WIDTH - 1, so 0 lands on the middle column.
		return (int) Math.round((x + 3) / 6 * (normal.GRAPH_WIDTH - 1));
	}

	private static int py(Normal normal, double y) {
		// The y axis is flipped: y = 1 is row 0 and y = 0 is the bottom row, GRAPH_HEIGHT - 1.
		return (int) Math.round((1 - y) * (normal.GRAPH_HEIGHT - 1));
	}

	private static void mouse(Normal normal, int id, double x, double y) {
		normal.graphPaper.dispatchEvent(new MouseEvent(normal.graphPaper, id, 0, MouseEvent.BUTTON1_DOWN_MASK, px(normal, x), py(normal, y), 1, false));
	}

	/** The colour that the graph paper shows at a logical point. */
	private static Color pixel(Normal normal, double x, double y) {
		// The image matches the paper's GRAPH_WIDTH by GRAPH_HEIGHT size, so px and py index it
		// directly.
		BufferedImage image = new BufferedImage(normal.GRAPH_WIDTH, normal.GRAPH_HEIGHT, BufferedImage.TYPE_INT_RGB);
		normal.graphPaper.paint(image.getGraphics());
		return new Color(image.getRGB(px(normal, x), py(normal, y)));
	}

	@Test
	void startReadsTheParametersAndDrawsTheFirstHistogram() {
		Normal normal = started();
		assertArrayEquals(new double[] { -3, 3, 0, 1 }, new double[] { normal.minX, normal.maxX, normal.minY, normal.maxY });
		assertEquals(0.41, normal.graphData.min_stdev, 1e-9);
		// A width of 6 split into bins of 0.2 gives 30 bins.
		assertEquals(30, normal.graphData.bins.length);
		assertEquals(100, trials(normal));
	}

	@Test
	void typedStandardDeviationIsSetClampedOrRefused() {
		Normal normal = started();
		enter(normal, normal.set, "0.8");
		assertEquals(0.8, normal.graphData.stdev);
		assertEquals("Standard Deviation = 0.8", normal.tcStdDev.getText());

		// 5 is above the largest allowed spread, so it is clamped to 1.25, written back into the
		// field and reported in msg.
		enter(normal, normal.niStdev_set, "5");
		assertEquals(1.25, normal.graphData.stdev);
		assertEquals("1.25", normal.niStdev_set.getText());
		assertTrue(normal.msg.isShowing());
		// Disposing the window lets the next error open a new one.
		normal.msg.dispose();

		// 0.1 is below min_stdev, so it is raised to 0.41.
		enter(normal, normal.set, "0.1");
		assertEquals(normal.graphData.min_stdev, normal.graphData.stdev);
		assertEquals("0.41", normal.niStdev_set.getText());
		normal.msg.dispose();

		// Text that is not a number leaves the spread as it was.
		enter(normal, normal.set, "abc");
		assertEquals(normal.graphData.min_stdev, normal.graphData.stdev);
		assertTrue(normal.msg.isShowing());
		// While one error window is open, a second error opens none.
		MsgWindow open = normal.msg;
		enter(normal, normal.set, "-1");
		assertSame(open, normal.msg);
		assertEquals(normal.graphData.min_stdev, normal.graphData.stdev);
		open.dispose();
	}

	@Test
	void draggingAHandleSetsTheSpread() {
		Normal normal = started();
		normal.niStdev_set.setText("1.0");
		// A press at x = 1 just above the axis takes hold of a handle.
		mouse(normal, MouseEvent.MOUSE_PRESSED, 1, 0.02);
		mouse(normal, MouseEvent.MOUSE_DRAGGED, 0.7, 0.02);
		// The tolerance of 0.02 allows for pixel rounding in the pointer's position.
		assertEquals(0.7, normal.graphData.stdev, 0.02);
		assertEquals("", normal.niStdev_set.getText());
		// Dragging past the right edge of the window clamps the spread to MAX_STDEV.
		mouse(normal, MouseEvent.MOUSE_DRAGGED, 3.5, 0.02);
		assertEquals(normal.graphData.MAX_STDEV, normal.graphData.stdev);
		mouse(normal, MouseEvent.MOUSE_RELEASED, 3.5, 0.02);

		// A press away from the handles drags nothing.
		mouse(normal, MouseEvent.MOUSE_PRESSED, 0.5, 0.5);
		mouse(normal, MouseEvent.MOUSE_DRAGGED, 0.7, 0.02);
		assertEquals(normal.graphData.MAX_STDEV, normal.graphData.stdev);
	}

	@Test
	void gridLinesFollowTheShowButtons() {
		Normal normal = started();
		assertEquals(Color.white, pixel(normal, -2.5, 0.9));
		click(checkbox(normal, "Dark Grid Lines"), true);
		assertTrue(pixel(normal, -2.5, 0.9).getRed() < 160);
		click(checkbox(normal, "No Grid Lines"), true);
		assertEquals(Color.white, pixel(normal, -2.5, 0.9));
	}

	@Test
	void samplesFollowTheNormalDistribution() {
		Normal normal = started();
		NormalData data = normal.graphData;
		// Sets stdev directly and calls getBins, bypassing the user interface, so the sample size
		// and the bin width of 0.2 are fixed.
		data.stdev = 0.8;
		data.getBins(10000, 0.2);
		assertEquals(10000, trials(normal));
		// histogram holds the raw draws. With 10000 of them, the standard error of the mean is 0.8
		// / 100 = 0.008, so 0.05 is about six standard errors.
		double mean = Arrays.stream(data.histogram).average().getAsDouble();
		double variance = Arrays.stream(data.histogram).map(x -> (x - mean) * (x - mean)).average().getAsDouble();
		assertEquals(0, mean, 0.05);
		assertEquals(0.8, Math.sqrt(variance), 0.05);
	}

	@Test
	void trialsChoiceAndCreateDrawNewSamplesOfThatSize() {
		Normal normal = started();
		// Choice.select fires no event, so the ItemEvent is sent by hand. Index 2 is the
		// 1000-trial entry.
		normal.cSample_size.select(2);
		normal.cSample_size.dispatchEvent(new ItemEvent(normal.cSample_size, ItemEvent.ITEM_STATE_CHANGED, "1000 trials", ItemEvent.SELECTED));
		assertEquals(1000, trials(normal));
		double[] sample = normal.histogramArray;
		// Create must draw a new array of the same size, not reuse the old one.
		normal.bCreate.dispatchEvent(new ActionEvent(normal.bCreate, ActionEvent.ACTION_PERFORMED, ""));
		assertNotSame(sample, normal.histogramArray);
		assertEquals(1000, trials(normal));
	}

	@Test
	void drawHistogramHidesAndShowsTheSameSample() {
		Normal normal = started();
		double[] sample = normal.histogramArray;
		int tallest = 0;
		// On a tie the lowest index is kept.
		for (int i = 0; i < sample.length; i++) {
			tallest = sample[i] > sample[tallest] ? i : tallest;
		}
		// This is the centre of the tallest bar: index 15, for example, gives x = 0.1. Half the
		// bar's height lies inside the bar.
		double x = -3 + (tallest + 0.5) * 0.2;
		Checkbox draw = checkbox(normal, "Draw Histogram");
		click(draw, false);
		assertEquals(Color.white, pixel(normal, x, sample[tallest] / 2));
		click(draw, true);
		// Redrawing uses the same array, so hiding the histogram and showing it again draws no new
		// sample.
		assertSame(sample, normal.histogramArray);
		assertEquals(Colors.forrestGreen, pixel(normal, x, sample[tallest] / 2));
	}

	@Test
	void binSizeSliderRebinsAndDrawsEachBarOverItsBin() {
		Normal normal = started();
		// A slider value of 50 gives a bin size of 0.5, and 6 / 0.5 = 12 bins.
		slide(normal, 50);
		assertEquals("Bin Size:  0.5", normal.lBinSize.getText());
		assertEquals(12, normal.graphData.bins.length);

		// At 0.95 the bar holding the mean spans -0.15 to 0.8 and is as high as the curve's peak.
		slide(normal, 95);
		assertEquals(Colors.forrestGreen, pixel(normal, 0.6, 0.3));
	}

	@Test
	void savedStateOpensIntoAnotherNormal() throws Exception {
		Normal first = started();
		// These changes fire no events, so only the saved state carries them, not anything the
		// listeners have redrawn.
		first.sbBinSize.setValue(35);
		first.graphData.stdev = 0.9;
		first.cSample_size.select(2);
		NormalPersistance saved = new NormalPersistance();
		saved.saveSerialized(first);
		// Writes the adapter with Java serialization and reads it back, so the whole state must
		// survive a trip through a file.
		File file = File.createTempFile("state", ".nor");
		file.deleteOnExit();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(saved);
		}

		Normal second = started();
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			((ShodorPersistenceAdapter) in.readObject()).loadSerialized(second);
		}
		// Loading restores the values and also rebuilds the labels and a 1000-trial sample.
		assertEquals(first.getBinSize(), second.getBinSize());
		assertEquals(0.9, second.getStandardDeviation());
		assertEquals(2, second.getSelectedSampleIndex());
		assertEquals("Standard Deviation = 0.9", second.tcStdDev.getText());
		assertEquals("Bin Size:  0.35", second.lBinSize.getText());
		assertEquals(1000, trials(second));

		// Data supplied from outside leaves the trials choice at the index that the loaded state
		// set.
		second.setDataFromExternalSource(0.2, 1.0, first.trials.length);
		assertEquals(2, second.getSelectedSampleIndex());
	}
}
