/*
 * A point that carries the id of the shore it lies on; River hands that id to the segment starting
 * here.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import android.graphics.PointF;

public class RiverPoint extends PointF
{
	protected int shoreId;
	
	public RiverPoint(float x, float y, int shoreId)
	{
		super();
		
		this.x = x;
		this.y = y;
		this.shoreId = shoreId;
	}
	
	public int getShoreId()
	{
		return shoreId;
	}
}
