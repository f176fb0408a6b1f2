// Stand-in for the AndEngine engine's GLState: headless, no GL calls.
package org.andengine.opengl.util;

public class GLState {
	public void lineWidth(final float pLineWidth) {
	}
}
