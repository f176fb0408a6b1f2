// Stand-in for the AndEngine engine's EaseBackOut (overshooting back-out curve): written from the game's calls; headless.
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float p = pSecondsElapsed / pDuration;
		final float s = 1.70158f;
		p -= 1;
		return p * p * ((s + 1) * p + s) + 1;
	}
}
