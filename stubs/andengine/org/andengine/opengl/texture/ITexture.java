// Stand-in for the AndEngine engine's ITexture: a headless texture handle.
package org.andengine.opengl.texture;

public interface ITexture {
}
