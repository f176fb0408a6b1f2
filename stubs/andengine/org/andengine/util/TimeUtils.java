// Stand-in for the AndEngine engine's TimeUtils: whole seconds as "m:ss".
package org.andengine.util;

public class TimeUtils {
	public static String formatSeconds(final int pSecondsTotal) {
		return String.format("%d:%02d", pSecondsTotal / 60, pSecondsTotal % 60);
	}
}
