// Stand-in for the AndEngine engine's ShaderProgram: headless, compiles nothing.
package org.andengine.opengl.shader;

public class ShaderProgram {
	protected ShaderProgram() {
	}
}
