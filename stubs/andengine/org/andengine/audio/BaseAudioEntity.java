// Stand-in for the AndEngine engine's BaseAudioEntity: written from the game's calls; headless, plays no sound, keeps state.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	protected boolean mPlaying;
	protected boolean mLooping;
	protected boolean mReleased;
	protected float mVolume = 1;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public float getVolume() {
		return mVolume;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}

	public boolean isReleased() {
		return mReleased;
	}

	public void release() {
		mPlaying = false;
		mReleased = true;
	}
}
