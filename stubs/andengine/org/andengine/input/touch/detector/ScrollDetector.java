// Stand-in for the AndEngine engine's ScrollDetector: reports drags as deltas since the last report.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private int mPointerID = -1;
	private boolean mTriggering;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	public void reset() {
		mPointerID = -1;
		mTriggering = false;
	}

	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int pointerID = BaseDetector.getPointerID(pSceneTouchEvent);
		final float x = getX(pSceneTouchEvent);
		final float y = getY(pSceneTouchEvent);
		if (pSceneTouchEvent.isActionDown()) {
			mPointerID = pointerID;
			mTriggering = false;
			mLastX = x;
			mLastY = y;
			return true;
		}
		if (pointerID != mPointerID) {
			return false;
		}
		final float distanceX = x - mLastX;
		final float distanceY = y - mLastY;
		if (pSceneTouchEvent.isActionMove()) {
			if (mTriggering) {
				mScrollDetectorListener.onScroll(this, pointerID, distanceX, distanceY);
			} else if ((Math.abs(distanceX) > TRIGGER_SCROLL_MINIMUM_DISTANCE) || (Math.abs(distanceY) > TRIGGER_SCROLL_MINIMUM_DISTANCE)) {
				mTriggering = true;
				mScrollDetectorListener.onScrollStarted(this, pointerID, distanceX, distanceY);
			} else {
				return true;
			}
			mLastX = x;
			mLastY = y;
			return true;
		}
		if (mTriggering) {
			mScrollDetectorListener.onScrollFinished(this, pointerID, distanceX, distanceY);
		}
		reset();
		return true;
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
