// Stand-in for org.shodor.math11.Randomnyu, which can't be had here.
package org.shodor.math11;

import java.util.Random;

/** nextDouble() is uniform in [0, 1), as Random's is. */
public class Randomnyu extends Random {
}
