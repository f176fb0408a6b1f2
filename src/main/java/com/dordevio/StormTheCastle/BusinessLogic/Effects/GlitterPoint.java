/*
 * Position for one Glitter sprite, plus an optional tint and an extra width and height that
 * Glitter.start adds to the texture size. A null color leaves the sprite's color unchanged.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import android.graphics.PointF;

import org.andengine.util.color.Color;

public class GlitterPoint extends PointF
{
	private Color _color;
	private float _width;
	private float _height;

	public GlitterPoint(float pX, float pY, Color color, float width, float height) 
	{
		super(pX, pY);
		this._color = color;
		_width = width;
		_height = height;
	}
	
	public Color getColor()
	{
		return this._color;
	}
	
	public float getWidth() 
	{
		return _width;
	}
	
	public float getHeight() 
	{
		return _height;
	}
}
