// Stand-in for the AndEngine engine's DrawType.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC
}
