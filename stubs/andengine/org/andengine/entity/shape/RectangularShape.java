// Stand-in for the AndEngine engine's RectangularShape: written from the game's calls; headless, draws nothing.
package org.andengine.entity.shape;

import android.graphics.PointF;

import org.andengine.opengl.shader.ShaderProgram;

public abstract class RectangularShape extends Shape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final ShaderProgram pShaderProgram) {
		super(pX, pY, pShaderProgram);
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = mScaleCenterX = pWidth / 2;
		mRotationCenterY = mScaleCenterY = pHeight / 2;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
		onUpdateVertices();
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
		onUpdateVertices();
	}

	public float getWidthScaled() {
		return getWidth() * mScaleX;
	}

	public float getHeightScaled() {
		return getHeight() * mScaleY;
	}

	public float getCenterX() {
		return mX + getWidth() / 2;
	}

	public float getCenterY() {
		return mY + getHeight() / 2;
	}

	public PointF getCenter() {
		return new PointF(getCenterX(), getCenterY());
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		if (!(pOtherShape instanceof RectangularShape)) {
			return false;
		}
		// This compares axis-aligned boxes around the transformed corners, so rotated shapes may
		// collide where only their boxes overlap. The engine tests the rotated rectangles
		// themselves and also handles a Line.
		final float[] a = getSceneBounds();
		final float[] b = ((RectangularShape) pOtherShape).getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	// Axis-aligned scene-space box {minX, minY, maxX, maxY} around the transformed corners.
	private float[] getSceneBounds() {
		final float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		for (int i = 0; i < 4; i++) {
			final float[] p = convertLocalToSceneCoordinates((i & 1) == 0 ? 0 : getWidth(), i < 2 ? 0 : getHeight());
			bounds[0] = Math.min(bounds[0], p[0]);
			bounds[1] = Math.min(bounds[1], p[1]);
			bounds[2] = Math.max(bounds[2], p[0]);
			bounds[3] = Math.max(bounds[3], p[1]);
		}
		return bounds;
	}
}
