/*
 * An animated pose using tiles 6 and 7. On change it shows the first tile through the base class,
 * then passes -0.6 to setDeltaScale. Position updates are ignored.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;

public class SittingSoldierState extends SoldierState
{
	public SittingSoldierState() 
	{
		super(true);
	}

	@Override
	public void change(Soldier soldier) 
	{
		super.change(soldier);
		
		soldier.setDeltaScale(-0.6f);
	}

	@Override
	public void onPositionUpdate() {}
	
	@Override
	protected int[] getStateTiles()
	{
		return new int[]{6, 7};
	}
}
