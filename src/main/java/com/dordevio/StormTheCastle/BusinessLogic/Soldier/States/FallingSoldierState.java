/*
 * A non-animated death in which the soldier tips over in a 0.6-second bouncing rotation, after
 * which the shared ground delay and fade follow. Equipment animation is stopped as well.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;

public class FallingSoldierState extends DyingSoldierState
{
	private static float FallingDuration = 0.6f;
	
	public FallingSoldierState()
	{
		super(false);
	}

	@Override
	public void change(Soldier soldier)
	{
		dieWithModifier(soldier, createFallingModifier(FallingDuration));
		
		soldier.stopAnimateEquipment();
	}

	@Override
	public void onPositionUpdate() {}
}
