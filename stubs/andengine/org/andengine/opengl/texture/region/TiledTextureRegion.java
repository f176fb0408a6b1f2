// Stand-in for the AndEngine engine's TiledTextureRegion: a grid of equal tiles over a texture; headless.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final float mTileWidth;
	private final float mTileHeight;
	private final int mTileCount;
	private final Object mSource;

	/**
	 * Every tile gets the same size, width / columns and height / rows, and unlike AndEngine there
	 * is no current tile index to select.
	 */
	public TiledTextureRegion(final Object pSource, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		mSource = pSource;
		mTileWidth = pWidth / pTileColumns;
		mTileHeight = pHeight / pTileRows;
		mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public float getWidth() {
		return mTileWidth;
	}

	@Override
	public float getHeight() {
		return mTileHeight;
	}

	@Override
	public int getTileCount() {
		return mTileCount;
	}

	@Override
	public String toString() {
		return String.valueOf(mSource);
	}
}
