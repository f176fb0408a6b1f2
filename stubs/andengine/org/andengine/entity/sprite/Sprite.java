// Stand-in for the AndEngine engine's Sprite: written from the game's calls; headless, draws nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
	protected ITextureRegion mTextureRegion;
	private boolean mFlippedHorizontal;
	private boolean mFlippedVertical;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), null);
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public ITextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	// The sprite takes the new region's size.
	public void setTextureRegion(final ITextureRegion pTextureRegion) {
		mTextureRegion = pTextureRegion;
		mWidth = pTextureRegion.getWidth();
		mHeight = pTextureRegion.getHeight();
	}

	public boolean isFlippedHorizontal() {
		return mFlippedHorizontal;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}

	public void setFlipped(final boolean pFlippedHorizontal, final boolean pFlippedVertical) {
		mFlippedHorizontal = pFlippedHorizontal;
		mFlippedVertical = pFlippedVertical;
	}
}
