// Stand-in for the AndEngine engine's IAnimationData: written from the game's calls.
package org.andengine.entity.sprite;

public interface IAnimationData {
	long[] getFrameDurations();

	int[] getFrames();

	int getLoopCount();
}
