// Stand-in for the AndEngine engine's TiledSprite: written from the game's calls; headless, draws nothing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	/**
	 * Accepts any region, a non-tiled one counting as one tile; AndEngine requires
	 * ITiledTextureRegion.
	 */
	public TiledSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public int getTileCount() {
		return mTextureRegion instanceof ITiledTextureRegion ? ((ITiledTextureRegion) mTextureRegion).getTileCount() : 1;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}
}
