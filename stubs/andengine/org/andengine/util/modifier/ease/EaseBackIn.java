// Stand-in for the AndEngine engine's EaseBackIn (overshooting back-in curve): written from the game's calls; headless.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float p = pSecondsElapsed / pDuration;
		final float s = 1.70158f;
		return p * p * ((s + 1) * p - s);
	}
}
