// Stand-in for the AndEngine engine's ITiledTextureRegion: getWidth()/getHeight() are one tile's size.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
