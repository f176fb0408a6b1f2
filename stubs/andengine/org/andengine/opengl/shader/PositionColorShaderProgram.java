// Stand-in for the AndEngine engine's PositionColorShaderProgram: a headless singleton.
package org.andengine.opengl.shader;

public class PositionColorShaderProgram extends ShaderProgram {
	private static final PositionColorShaderProgram INSTANCE = new PositionColorShaderProgram();

	public static PositionColorShaderProgram getInstance() {
		return INSTANCE;
	}
}
