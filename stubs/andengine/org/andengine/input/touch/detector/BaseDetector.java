// Stand-in for the AndEngine engine's BaseDetector: feeds scene touches to a gesture detector unless disabled.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	private boolean mEnabled = true;

	public void setEnabled(final boolean pEnabled) {
		mEnabled = pEnabled;
	}

	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return onTouchEvent(pSceneTouchEvent);
	}

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		return mEnabled && onManagedTouchEvent(pSceneTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent);

	/**
	 * Not in AndEngine: reads the ID from the MotionEvent, as this TouchEvent stores none.
	 */
	static int getPointerID(final TouchEvent pSceneTouchEvent) {
		final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();
		return motionEvent.getPointerId(motionEvent.getActionIndex());
	}
}
