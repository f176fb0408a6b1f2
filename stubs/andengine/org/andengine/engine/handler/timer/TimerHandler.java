// Stand-in for the AndEngine engine's TimerHandler: fires after the owner's update time reaches the interval;
// one-shot timers then wait for reset(), auto-reset timers repeat until setAutoReset(false).
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private float mTimerSecondsElapsed;
	private boolean mTimerCallbackTriggered;
	private boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	public void setAutoReset(final boolean pAutoReset) {
		mAutoReset = pAutoReset;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mTimerCallbackTriggered) {
			return;
		}
		mTimerSecondsElapsed += pSecondsElapsed;
		while (!mTimerCallbackTriggered && mTimerSecondsElapsed >= mTimerSeconds) {
			mTimerCallbackTriggered = true;
			if (mAutoReset) {
				mTimerSecondsElapsed -= mTimerSeconds;
			}
			mTimerCallback.onTimePassed(this);
			// Auto-reset is read again after each callback, so a callback that turns it off stops
			// the repeats and leaves the timer waiting for reset(); AndEngine's own loop keeps
			// firing for every whole interval elapsed.
			if (mAutoReset && mTimerSeconds > 0) {
				mTimerCallbackTriggered = false;
			}
		}
	}

	@Override
	public void reset() {
		mTimerCallbackTriggered = false;
		mTimerSecondsElapsed = 0;
	}
}
