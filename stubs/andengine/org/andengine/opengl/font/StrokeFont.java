// Stand-in for the AndEngine engine's StrokeFont: a Font; the outline is not drawn headless.
package org.andengine.opengl.font;

public class StrokeFont extends Font {
	StrokeFont(final java.awt.Font pAwtFont, final boolean pAntiAlias) {
		super(pAwtFont, pAntiAlias);
	}
}
