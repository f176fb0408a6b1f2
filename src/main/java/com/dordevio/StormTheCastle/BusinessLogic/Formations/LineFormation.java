/*
 * Spreads attackers out along the formation's direction, each one offset further than the one
 * before it, and exit applies the same offsets negated.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Formations;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;

import java.util.ArrayList;

public class LineFormation extends Formation
{
	public static String Name = "line";
	private int _constant = 10;

	public LineFormation(PointF directionVector) 
	{
		super(Name, directionVector);
	}
	
	@Override
	public void enter(ArrayList<MovingAttacker> attackers)
	{
		setLine(attackers, _directionVector, 1);
	}

	@Override
	public void exit(ArrayList<MovingAttacker> attackers)
	{
		setLine(attackers, _directionVector, -1);
	}
	
	/**
	 * Attacker i gets a scale of 10*i*state, so with state 1 the first stays put and the third
	 * moves by 20 times the direction vector.
	 */
	private void setLine(ArrayList<MovingAttacker> attackers, PointF directionVector, int state)
	{
		for(int i = 0; i < attackers.size(); i++)
		{
			addOpening(attackers.get(i), directionVector, _constant * i * state);
		}
	}

}
