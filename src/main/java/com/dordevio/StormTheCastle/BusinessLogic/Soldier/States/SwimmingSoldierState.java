/*
 * A moving state with the same stuck check and move alerts, animated with tiles 6 to 9 instead.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;

public class SwimmingSoldierState extends MovingSoldierState
{
	public SwimmingSoldierState(Soldier soldier)
	{
		super(soldier);
	}
	
	@Override
	protected int[] getStateTiles()
	{
		return new int[] {6,7,8,9};
	}
}
