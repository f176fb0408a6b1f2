// Stand-in for the AndEngine engine's ITextureRegion: a region of known size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
