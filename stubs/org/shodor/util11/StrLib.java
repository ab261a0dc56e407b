// Stand-in for org.shodor.util11.StrLib, which can't be had here.
package org.shodor.util11;

public class StrLib {

	/** The value rounded to that many decimals: 0.41000000000000003 gives "0.41", 1.0 gives "1.0". */
	public static String round(double value, int places) {
		double scale = Math.pow(10, places);
		return "" + Math.round(value * scale) / scale;
	}
}
