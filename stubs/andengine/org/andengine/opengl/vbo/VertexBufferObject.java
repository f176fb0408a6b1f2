// Stand-in for the AndEngine engine's VertexBufferObject: headless, uploads nothing.
package org.andengine.opengl.vbo;

import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public abstract class VertexBufferObject implements IVertexBufferObject {
	public VertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
	}

	/**
	 * Empty here, whereas in AndEngine it makes the next bind upload the buffer again.
	 */
	public void setDirtyOnHardware() {
	}
}
