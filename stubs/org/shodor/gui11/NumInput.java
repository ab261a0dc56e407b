// Stand-in for org.shodor.gui11.NumInput, which can't be had here.
package org.shodor.gui11;

import java.awt.TextField;

public class NumInput extends TextField {

	public static final int POSDOUBLE = 0;
	private final int type;

	public NumInput(int columns, int type) {
		super(columns);
		this.type = type;
	}

	/** The typed number; NumberFormatException when the text is none or, for POSDOUBLE, not positive. */
	public double getDouble() {
		double value = Double.parseDouble(getText().trim());
		if (type == POSDOUBLE && !(value > 0)) {
			throw new NumberFormatException("not a positive number: " + getText());
		}
		return value;
	}
}
