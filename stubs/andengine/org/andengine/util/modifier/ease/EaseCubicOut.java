// Stand-in for the AndEngine engine's EaseCubicOut ((p-1)^3+1): written from the game's calls; headless.
package org.andengine.util.modifier.ease;

public class EaseCubicOut implements IEaseFunction {
	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	public static EaseCubicOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float p = pSecondsElapsed / pDuration;
		p -= 1;
		return p * p * p + 1;
	}
}
