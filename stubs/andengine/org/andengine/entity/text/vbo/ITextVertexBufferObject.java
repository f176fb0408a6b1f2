// Stand-in for the AndEngine engine's ITextVertexBufferObject: headless.
package org.andengine.entity.text.vbo;

import org.andengine.opengl.vbo.IVertexBufferObject;

public interface ITextVertexBufferObject extends IVertexBufferObject {
}
