// Stand-in for the AndEngine engine's IBitmapTextureAtlasSource: an image source of known size.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();
}
