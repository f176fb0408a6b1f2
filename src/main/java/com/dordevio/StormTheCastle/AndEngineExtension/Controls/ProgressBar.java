/*
 * Builds the bar from three child rectangles attached in the order frame, back, fill, so the fill
 * is drawn over the back and the frame sits beneath both. Only the fill changes size: setProgress
 * and setMax both recompute its width from the stored value, max and full width, while the color
 * setters touch one rectangle each.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Controls;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A bar filled from the left by value/max of its width, over a back rectangle inside a one-pixel frame.
 */
public class ProgressBar extends Entity {
	private static final float FrameWidth = 1f;

	private Rectangle _frame;
	private Rectangle _back;
	private Rectangle _progress;
	private float _width;
	private float _max;
	private float _currentValue;

	public ProgressBar(float x, float y, float width, float height, float max, float value, VertexBufferObjectManager vbom) {
		super(x, y);
		_width = width;
		_max = max;
		// Shifted by -1 and grown by 2 on each axis, so exactly one pixel of frame shows around
		// the back on every side.
		_frame = new Rectangle(-FrameWidth, -FrameWidth, width + 2 * FrameWidth, height + 2 * FrameWidth, vbom);
		_back = new Rectangle(0, 0, width, height, vbom);
		// Starts at zero width; the setProgress call at the end of the constructor gives it its
		// real width.
		_progress = new Rectangle(0, 0, 0, height, vbom);
		attachChild(_frame);
		attachChild(_back);
		attachChild(_progress);
		setProgress(value);
	}

	public void setProgress(float value) {
		// Kept unclamped, so getCurrentValue and a later setMax see the value exactly as passed.
		_currentValue = value;
		// The ratio is clamped to 0..1, so a value above max fills the bar and a negative one
		// empties it; e.g. width 100, max 40, value 20 gives 0.5 and a fill of 50.
		_progress.setWidth(_width * Math.max(0, Math.min(1, value / _max)));
	}

	public void setMax(float max) {
		_max = max;
		// Re-applies the stored value so the fill matches the new max.
		setProgress(_currentValue);
	}

	public float getCurrentValue() {
		return _currentValue;
	}

	public void setBackColor(float r, float g, float b, float a) {
		_back.setColor(r, g, b, a);
	}

	public void setProgressColor(float r, float g, float b, float a) {
		_progress.setColor(r, g, b, a);
	}

	public void setFrameColor(float r, float g, float b, float a) {
		_frame.setColor(r, g, b, a);
	}
}
