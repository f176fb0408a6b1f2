// Stand-in for the AndEngine engine's IFont: a font that can be measured; headless.
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();
}
