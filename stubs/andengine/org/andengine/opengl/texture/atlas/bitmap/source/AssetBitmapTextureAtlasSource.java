// Stand-in for the AndEngine engine's AssetBitmapTextureAtlasSource: reads the PNG size from its IHDR through the AssetManager.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final int mTextureWidth;
	private final int mTextureHeight;
	private final String mAssetPath;

	private AssetBitmapTextureAtlasSource(final int pTextureWidth, final int pTextureHeight, final String pAssetPath) {
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
		mAssetPath = pAssetPath;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			final byte[] header = new byte[16];
			data.readFully(header);
			// Only PNG data passes. The width and height come from the two big-endian ints after
			// the IHDR tag, whereas AndEngine decodes bounds for any image format Android can
			// read.
			if ((header[1] != 'P') || (header[2] != 'N') || (header[3] != 'G') || (header[12] != 'I') || (header[13] != 'H') || (header[14] != 'D') || (header[15] != 'R')) {
				throw new IllegalArgumentException("Not a PNG asset: " + pAssetPath);
			}
			return new AssetBitmapTextureAtlasSource(data.readInt(), data.readInt(), pAssetPath);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read texture asset: " + pAssetPath, e);
		}
	}

	@Override
	public int getTextureWidth() {
		return mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return mTextureHeight;
	}

	@Override
	public String toString() {
		return mAssetPath;
	}
}
