/*
 * A falling death that leaves the soldier on the ground for five seconds, blackens it and each of
 * its direct children, and then publishes SoldierBurned.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.IEntity;
import org.andengine.util.color.Color;

public class BurnedSoldierState extends FallingSoldierState
{
	public BurnedSoldierState()
	{
		// These replace the DyingSoldierState defaults of 0 seconds and 80 degrees, so this body
		// tips the opposite way.
		_onGroundTime = 5f;
		_toRotation = -80f;
	}
	
	@Override
	public void change(Soldier soldier) 
	{
		super.change(soldier);
		
		soldier.setColor(Color.BLACK);
		for (int i=0; i<soldier.getChildCount(); i++)
		{
			IEntity child = soldier.getChildByIndex(i);
			child.setColor(Color.BLACK);
		}
		
		GamePublisher.instance().publish(soldier, Alerts.SoldierBurned);
	}
}
