/*
 * Immutable holder of one frame's x/y offset and horizontal scale, set only through the
 * constructor.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.ElementSelection;

public class FrameChangeset
{
	private float _offsetX;
	private float _offsetY;
	private float _scaleX;

	public FrameChangeset(float offsetX, float offsetY, float scaleX)
	{
		_offsetX = offsetX;
		_offsetY = offsetY;
		_scaleX = scaleX;
	}

	public float getOffsetX()
	{
		return _offsetX;
	}
	
	public float getOffsetY()
	{
		return _offsetY;
	}
	
	public float getScaleX()
	{
		return _scaleX;
	}
}
