// Stand-in for the AndEngine engine's BitmapTextureAtlas: keeps its sources; headless, no pixels.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas implements ITexture {
	private final TextureManager mTextureManager;
	final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

	/**
	 * Width, height and texture options are ignored, so unlike AndEngine nothing checks that added
	 * sources fit inside the atlas.
	 */
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
	}

	public void clearTextureAtlasSources() {
		mTextureAtlasSources.clear();
	}

	public void unload() {
		mTextureManager.unloadTexture(this);
	}
}
