// Stand-in for the AndEngine engine's VertexBufferObjectManager: an opaque handle, headless.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
