// Stand-in for the AndEngine engine's ClickDetector: a tap is a down and an up close in time and place.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector extends BaseDetector {
	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;
	private static final float TRIGGER_CLICK_MAXIMUM_DISTANCE = 16;

	private final IClickDetectorListener mClickDetectorListener;
	private int mPointerID = -1;
	private long mDownTime;
	private float mDownX;
	private float mDownY;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		mClickDetectorListener = pClickDetectorListener;
	}

	public void reset() {
		mPointerID = -1;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
		final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();
		final int pointerID = BaseDetector.getPointerID(pSceneTouchEvent);
		if (pSceneTouchEvent.isActionDown()) {
			mPointerID = pointerID;
			mDownTime = motionEvent.getEventTime();
			mDownX = motionEvent.getX();
			mDownY = motionEvent.getY();
			return true;
		}
		if (pointerID != mPointerID) {
			return false;
		}
		// The 16-unit distance limit belongs to this stub, and so does requiring an up rather than
		// a cancel. AndEngine's ClickDetector decides by the time between down and up alone.
		final boolean inPlace = Math.hypot(motionEvent.getX() - mDownX, motionEvent.getY() - mDownY) <= TRIGGER_CLICK_MAXIMUM_DISTANCE;
		if (pSceneTouchEvent.isActionMove()) {
			if (!inPlace) {
				reset();
			}
			return true;
		}
		reset();
		if (pSceneTouchEvent.isActionUp() && inPlace && (motionEvent.getEventTime() - mDownTime <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS)) {
			mClickDetectorListener.onClick(this, pointerID, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			return true;
		}
		return false;
	}

	public interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
