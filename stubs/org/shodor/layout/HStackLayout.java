// Stand-in for org.shodor.layout.HStackLayout, which can't be had here.
package org.shodor.layout;

/** Lines the children up left to right, each aligned down by its word, as StackLayout does across. */
public class HStackLayout extends StackLayout {

	public HStackLayout(String word) {
		super(word);
		horizontal = true;
	}
}
