// Stand-in for the AndEngine engine's EaseBackInOut (overshooting back-in-out curve): written from the game's calls; headless.
package org.andengine.util.modifier.ease;

public class EaseBackInOut implements IEaseFunction {
	private static final EaseBackInOut INSTANCE = new EaseBackInOut();

	public static EaseBackInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float p = pSecondsElapsed / pDuration;
		final float s = 1.70158f * 1.525f;
		p *= 2;
		if (p < 1) {
			return 0.5f * (p * p * ((s + 1) * p - s));
		}
		p -= 2;
		return 0.5f * (p * p * ((s + 1) * p + s) + 2);
	}
}
