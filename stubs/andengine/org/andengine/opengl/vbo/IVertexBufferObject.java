// Stand-in for the AndEngine engine's IVertexBufferObject: headless, nothing reaches a GPU.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;

public interface IVertexBufferObject {
	default void bind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	default void unbind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	default void draw(final int pPrimitiveType, final int pCount) {
	}
}
