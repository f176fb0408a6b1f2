// Stand-in for the AndEngine engine's VertexBufferObjectAttributes: an opaque handle, headless.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	VertexBufferObjectAttributes() {
	}
}
