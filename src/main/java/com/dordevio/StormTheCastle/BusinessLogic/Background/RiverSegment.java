/*
 * A segment between two river points, tagged with a shore id; River.build() passes the shore id of
 * the segment's starting point.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Point;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Segment;

public class RiverSegment extends Segment
{
	protected int _shoreId;
	
	public RiverSegment(Point left, Point right, int shoreId)
	{
		super(left, right);
		
		_shoreId = shoreId;
	}
	
	public int getShoreId()
	{
		return _shoreId;
	}
}
