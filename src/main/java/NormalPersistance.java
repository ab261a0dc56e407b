/*
 * Holds the standard deviation, bin width and sample-size index so the application's file
 * persistence can serialize them. saveSerialized copies these from a Normal, and loadSerialized
 * hands them back through setDataFromExternalSource.
 */
import java.applet.Applet;
import java.io.Serializable;

import org.shodor.io.ShodorPersistenceAdapter;

public class NormalPersistance extends ShodorPersistenceAdapter implements Serializable {

	private static final long serialVersionUID = 8829685199056520835L;

	private double stddev;
	private double binsize;
	private int sampleSizeIndex;


	//####################################################################################
	// OVERRIDDEN METHODS
	//####################################################################################

	/**
	 * @see org.shodor.io.ShodorPersistenceAdapter#saveSerialized(java.applet.Applet)
	 */
	public void saveSerialized(Applet app) {
		// The applet passed in must be a Normal, or this cast throws ClassCastException.
		Normal normal = (Normal) app;
		binsize = normal.getBinSize();
		stddev = normal.getStandardDeviation();
		sampleSizeIndex = normal.getSelectedSampleIndex();
	}


	/**
	 * 
	 * @see org.shodor.io.ShodorPersistenceAdapter#loadSerialized(java.applet.Applet)
	 */
	public void loadSerialized(Applet app) {
		((Normal) app).setDataFromExternalSource(binsize, stddev, sampleSizeIndex);
	}
}
