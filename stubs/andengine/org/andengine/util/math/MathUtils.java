// Stand-in for the AndEngine engine's MathUtils: written from the game's calls.
package org.andengine.util.math;

public class MathUtils {
	public static float atan2(final float pY, final float pX) {
		return (float) Math.atan2(pY, pX);
	}

	public static float radToDeg(final float pRad) {
		return (float) Math.toDegrees(pRad);
	}
}
