// Stand-in for the AndEngine engine's FontManager: headless, fonts need no upload.
package org.andengine.opengl.font;

public class FontManager {
	public void loadFont(final IFont pFont) {
	}
}
