// Stand-in for the AndEngine engine's Shape: written from the game's calls; headless, draws nothing.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements IShape {
	protected ShaderProgram mShaderProgram;
	protected VertexBufferObjectManager mVertexBufferObjectManager;

	public Shape(final float pX, final float pY, final ShaderProgram pShaderProgram) {
		super(pX, pY);
		mShaderProgram = pShaderProgram;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public IVertexBufferObject getVertexBufferObject() {
		return null;
	}

	protected void onUpdateVertices() {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	public boolean collidesWith(final IShape pOtherShape) {
		return false;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * The blend factors are dropped; in the engine they only change how the shape is drawn.
	 */
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}

	public void setBlendingEnabled(final boolean pBlendingEnabled) {
	}
}
