/*
 * Holds the outcome of a collision test: an intersection flag and a point list, always allocated,
 * that addCollisionPoint appends to.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import android.graphics.PointF;

import java.util.ArrayList;

public class CollisionResult
{
	private boolean _intersecting;
	private ArrayList<PointF> _collisionPoints;
	
	public CollisionResult(boolean intersecting)
	{
		// Chains to the no-argument constructor so the list exists before the flag is set.
		this();
		_intersecting = intersecting;
	}
	
	public CollisionResult()
	{
		_collisionPoints = new ArrayList<PointF>();
	}
	
	public boolean isIntersecting()
	{
		return _intersecting;
	}
	
	public ArrayList<PointF> getCollisionPoints()
	{
		return _collisionPoints;
	}
	
	public void setIntersecting(boolean value)
	{
		_intersecting = value;
	}
	
	public void addCollisionPoint(PointF value)
	{
		_collisionPoints.add(value);
	}
}
