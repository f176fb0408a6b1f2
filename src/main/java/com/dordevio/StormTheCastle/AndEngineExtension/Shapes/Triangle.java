/*
 * Draws a filled, single-colour triangle as an AndEngine shape, with its apex centred on one edge
 * of a width-by-height box and its base along the opposite edge. The shape holds the size and
 * colour, and a vertex buffer object implementing the nested interface turns them into floats.
 * Changes to width, height or colour reach that buffer through onUpdateVertices and onUpdateColor,
 * which rewrite the data and mark it dirty. Each frame, the buffer is bound in preDraw, drawn with
 * one GL_TRIANGLES call in draw, and unbound in postDraw.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Shapes;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.Shape;
import org.andengine.opengl.shader.PositionColorShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.LowMemoryVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

public class Triangle extends Shape {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final float LINE_WIDTH_DEFAULT = 1.0f;

	/**
	 * Offsets inside one vertex: x at 0, y at 1 and the packed colour at 2.
	 */
	public static final int VERTEX_INDEX_X = 0;
	public static final int VERTEX_INDEX_Y = Triangle.VERTEX_INDEX_X + 1;
	public static final int COLOR_INDEX = Triangle.VERTEX_INDEX_Y + 1;

	/**
	 * Floats per vertex: two coordinates plus one float slot that carries the four colour bytes
	 * read by the a_color attribute below.
	 */
	public static final int VERTEX_SIZE = 2 + 1;
	public static final int VERTICES_PER_TRIANGLE = 3;
	/**
	 * 3 floats per vertex times 3 vertices gives 9, the capacity handed to the default buffer.
	 */
	public static final int TRIANGLE_SIZE = Triangle.VERTEX_SIZE * Triangle.VERTICES_PER_TRIANGLE;

	/**
	 * Position reads 2 floats, and colour reads 4 unsigned bytes from the packed float slot,
	 * normalised to the 0..1 range.
	 */
	@SuppressLint("InlinedApi")
	public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT = new VertexBufferObjectAttributesBuilder(2)
			.add(0, "a_position", 2, GLES20.GL_FLOAT, false)
			.add(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true)
			.build();

	// ===========================================================
	// Fields
	// ===========================================================

	protected final ITriangleVertexBufferObject mTriangleVertexBufferObject;

	/**
	 * Box size, from which the vertex positions and the rotation and scale centres are computed.
	 */
	protected float mWidth;
	protected float mHeight;

	/**
	 * Handed to GL as the line width in preDraw.
	 */
	protected float mLineWidth;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Triangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Uses the default line width of 1.
		this(pX, pY, pWidth, pHeight, Triangle.LINE_WIDTH_DEFAULT, pVertexBufferObjectManager);
	}

	public Triangle(final float pX, final float pY, final float pWidth, final float pHeight, final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Uses a static draw type.
		this(pX, pY, pWidth, pHeight, pLineWidth, pVertexBufferObjectManager, DrawType.STATIC);
	}

	public Triangle(final float pX, final float pY, final float pWidth, final float pHeight, final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		// Default path: a high-performance buffer sized for exactly one triangle (9 floats), with
		// auto-dispose on and the default attribute layout.
		this(pX, pY, pWidth, pHeight, pLineWidth, new HighPerformanceTriangleVertexBufferObject(pVertexBufferObjectManager, Triangle.TRIANGLE_SIZE, pDrawType, true, Triangle.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT));
	}

	public Triangle(final float pX, final float pY, final float pWidth, final float pHeight,
			final float lineWidth,
			final ITriangleVertexBufferObject triangleVertexBufferObject) {
		super(pX, pY, PositionColorShaderProgram.getInstance());

		// The buffer, width and height must all be set before onUpdateVertices and onUpdateColor
		// below, because those calls write through the buffer using the size.
		this.mTriangleVertexBufferObject = triangleVertexBufferObject;

		this.mWidth = pWidth;
		this.mHeight = pHeight;

		this.mLineWidth = lineWidth;

		this.onUpdateVertices();
		this.onUpdateColor();

		// Centres sit at the box midpoint, so a 100 by 60 triangle gets (50, 30). They are
		// computed only here.
		this.resetRotationCenter();
		this.resetScaleCenter();

		// Blending lets the alpha channel of the packed colour take effect.
		this.setBlendingEnabled(true);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	/**
	 * @return the width of this {@link Triangle} in pixels.
	 */
	public float getWidth() {
		return this.mWidth;
	}

	/**
	 * @return the height of this {@link Triangle} in pixels.
	 */
	public float getHeight() {
		return this.mHeight;
	}

	/**
	 * @param pWidth the width to set in pixels
	 */
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
		// Rebuilds the vertex floats only. Rotation and scale centres keep their old midpoint
		// unless resetRotationCenter and resetScaleCenter are called again.
		this.onUpdateVertices();
	}

	/**
	 * @param pHeight the height to set in pixels.
	 */
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
		this.onUpdateVertices();
	}

	protected void resetRotationCenter() {
		this.mRotationCenterX = this.mWidth * 0.5f;
		this.mRotationCenterY = this.mHeight * 0.5f;
	}

	protected void resetScaleCenter() {
		this.mScaleCenterX = this.mWidth * 0.5f;
		this.mScaleCenterY = this.mHeight * 0.5f;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		// Exposes the triangle buffer to the engine as a generic vertex buffer.
		return this.mTriangleVertexBufferObject;
	}

	@Override
	public boolean isCulled(final Camera pCamera) {
		// Culled when the bounding rectangle is not visible.
		return !pCamera.isRectangularShapeVisible(this.mX, this.mY, this.mWidth, this.mHeight, this.getLocalToSceneTransformation());
	}

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		// The superclass preDraw runs first, then the buffer is bound to the same shader program
		// that draw uses.
		super.preDraw(pGLState, pCamera);

		pGLState.lineWidth(this.mLineWidth);

		this.mTriangleVertexBufferObject.bind(pGLState, this.mShaderProgram);
	}

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
		// Renders the three buffered vertices as one filled triangle.
		this.mTriangleVertexBufferObject.draw(GLES20.GL_TRIANGLES, VERTICES_PER_TRIANGLE);
	}

	@Override
	protected void postDraw(final GLState pGLState, final Camera pCamera) {
		// Mirrors preDraw in reverse order: the buffer is released before the superclass postDraw
		// runs.
		this.mTriangleVertexBufferObject.unbind(pGLState, this.mShaderProgram);

		super.postDraw(pGLState, pCamera);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Reports no point as inside, so touch hit tests against this shape never match.
		return false;
	}

	@Override
	protected void onUpdateColor() {
		this.mTriangleVertexBufferObject.onUpdateColor(this);
	}

	@Override
	protected void onUpdateVertices() {
		this.mTriangleVertexBufferObject.onUpdateVertices(this);
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return false;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public interface ITriangleVertexBufferObject extends IVertexBufferObject {
		/**
		 * Implementations read the triangle's colour or size and write the matching values into
		 * their own buffer data.
		 */
		public void onUpdateColor(final Triangle pTriangle);
		public void onUpdateVertices(final Triangle pTriangle);
	}

	public static class HighPerformanceTriangleVertexBufferObject extends HighPerformanceVertexBufferObject implements ITriangleVertexBufferObject {
		public HighPerformanceTriangleVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
			super(pVertexBufferObjectManager, pCapacity, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
		}

		@Override
		public void onUpdateColor(final Triangle pTriangle) {
			final float[] bufferData = this.mBufferData;

			// One packed ABGR float is copied into slot 2 of each vertex (indices 2, 5 and 8), so
			// all three corners share a single colour.
			final float packedColor = pTriangle.getColor().getABGRPackedFloat();

			bufferData[Triangle.COLOR_INDEX] = packedColor;
			bufferData[Triangle.COLOR_INDEX + Triangle.VERTEX_SIZE] = packedColor;
			bufferData[Triangle.COLOR_INDEX + 2*Triangle.VERTEX_SIZE] = packedColor;

			// Flags the changed floats so the engine sends them to the GPU again before the next
			// draw.
			this.setDirtyOnHardware();
		}

		@Override
		public void onUpdateVertices(final Triangle pTriangle) {
			final float[] bufferData = this.mBufferData;

			final float width = pTriangle.getWidth();
			final float height = pTriangle.getHeight();

			// For width 100 and height 60, the vertices become (50, 0), (0, 60) and (100, 60),
			// stored at indices 0–1, 3–4 and 6–7.
			bufferData[Triangle.VERTEX_INDEX_X] = width / 2;
			bufferData[Triangle.VERTEX_INDEX_Y] = 0;

			bufferData[Triangle.VERTEX_SIZE + Triangle.VERTEX_INDEX_X] = 0;
			bufferData[Triangle.VERTEX_SIZE + Triangle.VERTEX_INDEX_Y] = height;

			bufferData[2*Triangle.VERTEX_SIZE + Triangle.VERTEX_INDEX_X] = width;
			bufferData[2*Triangle.VERTEX_SIZE + Triangle.VERTEX_INDEX_Y] = height;

			this.setDirtyOnHardware();
		}
	}

	public static class LowMemoryTriangleVertexBufferObject extends LowMemoryVertexBufferObject implements ITriangleVertexBufferObject {

		public LowMemoryTriangleVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
			super(pVertexBufferObjectManager, pCapacity, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
		}

		@Override
		public void onUpdateColor(final Triangle pTriangle) {

		}

		@Override
		public void onUpdateVertices(final Triangle pTriangle) {
		}

	}
}
