// Stand-in for the AndEngine engine's ZoomCamera (with bounds): zoom shrinks the visible area to size / zoom,
// and with bounds enabled the centre is clamped so the visible area stays inside them.
package org.andengine.engine.camera;

/**
 * This stub does not override getWidth or getHeight, so they return the unzoomed size; AndEngine's
 * ZoomCamera returns the visible size divided by the zoom factor.
 */
public class ZoomCamera extends Camera {
	private float mZoomFactor = 1;
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		mZoomFactor = pZoomFactor;
		setCenter(getCenterX(), getCenterY());
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		if (mBoundsEnabled) {
			super.setCenter(clamp(pCenterX, getWidth() / (2 * mZoomFactor), mBoundsXMin, mBoundsXMax),
					clamp(pCenterY, getHeight() / (2 * mZoomFactor), mBoundsYMin, mBoundsYMax));
		} else {
			super.setCenter(pCenterX, pCenterY);
		}
	}

	private static float clamp(final float pCenter, final float pHalfExtent, final float pMin, final float pMax) {
		if (pMax - pMin < 2 * pHalfExtent) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pHalfExtent, Math.min(pMax - pHalfExtent, pCenter));
	}
}
