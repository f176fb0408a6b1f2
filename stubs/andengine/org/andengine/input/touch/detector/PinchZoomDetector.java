// Stand-in for the AndEngine engine's PinchZoomDetector: two pointers of the MotionEvent; factor = distance / starting distance.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class PinchZoomDetector extends BaseDetector {
	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private boolean mZooming;
	private float mInitialDistance;
	private float mZoomFactor;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) {
		mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() {
		return mZooming;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
		final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();
		final int action = motionEvent.getActionMasked();
		if ((motionEvent.getPointerCount() >= 2) && ((action == MotionEvent.ACTION_POINTER_DOWN) || (action == MotionEvent.ACTION_MOVE))) {
			final float distance = (float) Math.hypot(motionEvent.getX(1) - motionEvent.getX(0), motionEvent.getY(1) - motionEvent.getY(0));
			if (!mZooming) {
				if (distance > 0) {
					mZooming = true;
					mInitialDistance = distance;
					mZoomFactor = 1;
					mPinchZoomDetectorListener.onPinchZoomStarted(this, pSceneTouchEvent);
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				mZoomFactor = distance / mInitialDistance;
				mPinchZoomDetectorListener.onPinchZoom(this, pSceneTouchEvent, mZoomFactor);
			}
			return true;
		}
		if (mZooming && ((action == MotionEvent.ACTION_POINTER_UP) || (action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))) {
			mZooming = false;
			mPinchZoomDetectorListener.onPinchZoomFinished(this, pSceneTouchEvent, mZoomFactor);
			return true;
		}
		return false;
	}

	public interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent);

		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
