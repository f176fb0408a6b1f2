/*
 * Builds extra movement steps that make a group of attackers spread into a shape and later
 * regroup. The static factory picks a subclass by name. Each subclass's enter and exit give every
 * attacker a direction and a scale through addOpening or addClosing, which wrap the scaled vector
 * in a two-second move and add it to that attacker's path builder.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Formations;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;

import java.util.ArrayList;

import org.andengine.entity.modifier.MoveByModifier;

public abstract class Formation
{
	protected String _name;
	protected PointF _directionVector;
	
	public String getName()
	{
		return _name;
	}
	
	public PointF getDirectionVector()
	{
		return _directionVector;
	}
	
	public Formation(String name, PointF directionVector)
	{
		_name = name;
		_directionVector = directionVector;
	}
	
	/**
	 * Returns null for any name other than the two known ones, and ranks are always built with
	 * rows of three.
	 */
	public static Formation factory(String formationName, PointF directionVector)
	{
		return 
			formationName.equals(RanksFormation.Name) 
			? new RanksFormation(directionVector, 3) :
			formationName.equals(LineFormation.Name) 
			? new LineFormation(directionVector) :
			null;
	}
	
	public abstract void enter(ArrayList<MovingAttacker> attackers);
	public abstract void exit(ArrayList<MovingAttacker> attackers);
	
	protected void addOpening(MovingAttacker attacker, PointF vector, int scale)
	{
		attacker.getPathBuilder().enrich("0", buildModifier(vector, scale));
	}
	
	protected void addClosing(MovingAttacker attacker, PointF vector, int scale)
	{
		attacker.getPathBuilder().addToLast(buildModifier(vector, scale));
	}
	
	private MoveByModifier buildModifier(PointF vector, int scale)
	{
		return new MoveByModifier(2, vector.x * scale, vector.y * scale);
	}
}
