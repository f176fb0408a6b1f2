// Stand-in for the AndEngine engine's IEaseFunction: written from the game's calls; headless.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
