/*
 * Orders strongholds by Utils.distance from a fixed target point in descending order, so a sort
 * puts the farthest one first.
 */
package com.dordevio.StormTheCastle.AI;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.Utils;

import java.util.Comparator;

public class StrongHoldDTODistanceComparator implements Comparator<StrongHoldDTO>
{
	/**
	 * Stored by reference, so changing this PointF later changes the ordering.
	 */
	private PointF _target;
	
	public StrongHoldDTODistanceComparator(PointF target)
	{
		_target = target;
	}
	
	public int compare(StrongHoldDTO strongHold1, StrongHoldDTO strongHold2)
	{
		double distance1 = Utils.distance(strongHold1._location, _target);
		double distance2 = Utils.distance(strongHold2._location, _target);
		
		// Farthest first.
		return Double.compare(distance2, distance1);
	}
}
