// Stand-in for the AndEngine engine's AnimatedSprite: written from the game's calls; headless, draws nothing.
// Frame durations are milliseconds of the sprite's update time; a loop count of -1 repeats forever.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private int mFrameIndex;
	private double mFrameProgressMs;
	private int mAnimationVersion;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long pFrameDurationEach) {
		animate(pFrameDurationEach, -1, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		animate(pFrameDurationEach, pLoop ? -1 : 1, pAnimationListener);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		animate(durations, null, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
		animate(pFrameDurations, null, pLoop ? -1 : 1, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		animate(pFrameDurations, pFrames, -1, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		animate(pFrameDurations, pFrames, pLoop ? -1 : 1, pAnimationListener);
	}

	public void animate(final IAnimationData pAnimationData) {
		animate(pAnimationData, null);
	}

	public void animate(final IAnimationData pAnimationData, final IAnimationListener pAnimationListener) {
		animate(pAnimationData.getFrameDurations(), pAnimationData.getFrames(), pAnimationData.getLoopCount(), pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		int[] frames = pFrames;
		if (frames == null) {
			frames = new int[pFrameDurations.length];
			for (int i = 0; i < frames.length; i++) {
				frames[i] = i;
			}
		}
		mFrameDurations = pFrameDurations;
		mFrames = frames;
		mLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mFrameIndex = 0;
		mFrameProgressMs = 0;
		mAnimationStartedFired = false;
		mAnimationRunning = true;
		mAnimationVersion++;
		setCurrentTileIndex(frames[0]);
	}

	public void stopAnimation() {
		mAnimationRunning = false;
		mAnimationVersion++;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		final int version = mAnimationVersion;
		final IAnimationListener listener = mAnimationListener;
		if (!mAnimationStartedFired) {
			mAnimationStartedFired = true;
			if (listener != null) {
				listener.onAnimationStarted(this, mLoopCount);
				if (version != mAnimationVersion) {
					return;
				}
			}
		}
		mFrameProgressMs += pSecondsElapsed * 1000.0;
		while (mFrameProgressMs >= Math.max(1, mFrameDurations[mFrameIndex])) {
			mFrameProgressMs -= Math.max(1, mFrameDurations[mFrameIndex]);
			final int oldFrameIndex = mFrameIndex;
			int newFrameIndex = oldFrameIndex + 1;
			if (newFrameIndex >= mFrames.length) {
				if (mRemainingLoopCount > 0) {
					mRemainingLoopCount--;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
					if (version != mAnimationVersion) {
						return;
					}
				}
				if (mRemainingLoopCount == 0) {
					mAnimationRunning = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
				newFrameIndex = 0;
			}
			mFrameIndex = newFrameIndex;
			setCurrentTileIndex(mFrames[newFrameIndex]);
			if (listener != null) {
				listener.onAnimationFrameChanged(this, oldFrameIndex, newFrameIndex);
				if (version != mAnimationVersion) {
					return;
				}
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
