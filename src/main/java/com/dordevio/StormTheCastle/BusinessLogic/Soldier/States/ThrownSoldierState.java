/*
 * A non-animated death that hurls the soldier along an arc, after which the shared ground delay
 * and fade follow.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;

import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.RotationByModifier;

public class ThrownSoldierState extends DyingSoldierState
{
	private static float ThrowDuration = 1.2f;
	private static float OffsetX = 100;
	private static float OffsetY = 0;
	private static float ThrowHeight = 40;
	
	public ThrownSoldierState()
	{
		super(false);
	}

	@Override
	public void change(Soldier soldier) 
	{
		// Arcs from the current position to 100 units right at the same height, peaking 40 units
		// up, over 1.2 seconds.
		JumpModifier jump = new JumpModifier(ThrowDuration, soldier.getX(), soldier.getX() + OffsetX, soldier.getY(), soldier.getY() + OffsetY, ThrowHeight);
		dieWithModifier(soldier, jump);
		
		// Spins 80 degrees over 0.9 seconds (1.2 minus 0.3), so the turn ends before the landing.
		// It is registered separately and carries no listener.
		RotationByModifier rotation = new RotationByModifier(ThrowDuration-0.3f, 80);
		soldier.registerEntityModifier(rotation);
	}

	@Override
	public void onPositionUpdate() {}
}
