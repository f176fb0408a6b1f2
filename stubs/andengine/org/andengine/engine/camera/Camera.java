// Stand-in for the AndEngine engine's Camera: a view of the scene with a centre, a HUD and an optional chase entity.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.util.adt.transformation.Transformation;

public class Camera {
	private float mCenterX;
	private float mCenterY;
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	// Engine hook: follow the chase entity (setCenter applies any bounds), then update the HUD.
	public void onUpdate(final float pSecondsElapsed) {
		final IEntity chaseEntity = mChaseEntity;
		if (chaseEntity != null) {
			final float[] center = chaseEntity.getSceneCenterCoordinates();
			setCenter(center[0], center[1]);
		} else {
			setCenter(mCenterX, mCenterY);
		}
		final HUD hud = mHUD;
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public void offsetCenter(final float pX, final float pY) {
		setCenter(getCenterX() + pX, getCenterY() + pY);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}

	/**
	 * Both planes are ignored in this stub, while AndEngine's Camera stores them as the near and
	 * far Z planes of its projection.
	 */
	public void setZClippingPlanes(final float pNearZClippingPlane, final float pFarZClippingPlane) {
	}

	/**
	 * Always true in this stub, unlike AndEngine's Camera, which tests the rectangle against the
	 * area the camera shows.
	 */
	public boolean isRectangularShapeVisible(final float pX, final float pY, final float pWidth, final float pHeight, final Transformation pLocalToSceneTransformation) {
		return true;
	}
}
