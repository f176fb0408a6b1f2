/*
 * Arranges attackers into rows of a fixed length. Within a row, each attacker after the first is
 * offset sideways, perpendicular to the direction, and is moved back by the same amount at the end
 * of its path, while each later row gets a longer delay.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Formations;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

public class RanksFormation extends Formation 
{
	public static String Name = "ranks";
	private int _constant = 10;
	private int _rowLength;
	private static float DelayOffsetTime = 0.25f;
	
	public RanksFormation(PointF directionVector, int rowLength) 
	{
		super(Name, directionVector);
		_rowLength = rowLength;
	}

	@Override
	public void enter(ArrayList<MovingAttacker> attackers)
	{
		setRanks(attackers, _directionVector, 1);
	}

	@Override
	public void exit(ArrayList<MovingAttacker> attackers) 
	{
		setRanks(attackers, _directionVector, -1);
	}

	private void setRanks(ArrayList<MovingAttacker> attackers, PointF directionVector, int state)
	{
		PointF verticalVector = Utils.perpendicularVector(Utils.multiply(directionVector, -1.0f));
		int index = 0; int verticalIndex = 0; int row = 0;
		
		while(index < attackers.size())
		{
			// Example with row length 3 and five attackers: indices 0 to 2 form row 0 with side
			// scales 0, 10 and 20 and a delay of 0. Indices 3 and 4 form row 1 with scales 0 and
			// 10 and a delay of 0.25.
			while(verticalIndex < _rowLength && index < attackers.size())
			{
				MovingAttacker attacker = attackers.get(index);
				int verticalScale = _constant * verticalIndex * state;

				// The first attacker in each row has scale zero, so it gets no sideways moves.
				if(verticalIndex > 0)
				{
					addOpening(attacker, verticalVector, verticalScale);
					addClosing(attacker, verticalVector, -verticalScale);
				}
				
				attacker.setDelayTime(row * DelayOffsetTime);
				verticalIndex++; 
				index++; 
			}
			
			verticalIndex = 0; 
			row++;
		}
	}
}
