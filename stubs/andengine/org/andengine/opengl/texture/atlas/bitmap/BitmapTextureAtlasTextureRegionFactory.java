// Stand-in for the AndEngine engine's BitmapTextureAtlasTextureRegionFactory: builds tiled regions from source sizes.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	public static ITiledTextureRegion createTiledFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pSource, final int pX, final int pY, final int pTileColumns, final int pTileRows) {
		// pX and pY are ignored: the source is neither placed nor bounds-checked, and the region
		// always covers the whole source.
		pBitmapTextureAtlas.mTextureAtlasSources.add(pSource);
		return new TiledTextureRegion(pSource, pSource.getTextureWidth(), pSource.getTextureHeight(), pTileColumns, pTileRows);
	}
}
