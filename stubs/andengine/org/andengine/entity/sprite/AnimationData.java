// Stand-in for the AndEngine engine's AnimationData: written from the game's calls.
package org.andengine.entity.sprite;

public class AnimationData implements IAnimationData {
	private final long[] mFrameDurations;
	private final int[] mFrames;
	private final int mLoopCount;

	public AnimationData(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
	}

	@Override
	public long[] getFrameDurations() {
		return mFrameDurations;
	}

	@Override
	public int[] getFrames() {
		return mFrames;
	}

	@Override
	public int getLoopCount() {
		return mLoopCount;
	}
}
