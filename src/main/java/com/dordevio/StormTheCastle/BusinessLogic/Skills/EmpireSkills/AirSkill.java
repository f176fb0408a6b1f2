/*
 * Adds a fixed amount to the speed of the soldier sent with each SoldierInitialize alert, having
 * subscribed to that alert with the game publisher in its constructor.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.ISoldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

/**
 * Makes the soldiers faster
 */
public class AirSkill extends EmpireSkill
{
	public static final float AirAddition = 0.4f;

	public AirSkill()
	{
		super("air");

		// Will make the soldiers faster
		GamePublisher.instance().subscribe(this, Alerts.SoldierInitialize);
	}

	@Override
	public void innerTakeAction(Alerts alert, Object sender)
	{
		switch (alert)
		{
			case SoldierInitialize:
				soldierInitialize((ISoldier)sender);
			default:
				break;
		}
	}

	private void soldierInitialize(ISoldier soldier)
	{
		// A soldier with speed 1.0 ends up at 1.4.
		soldier.setSpeed(soldier.getSpeed() + AirAddition);
	}
}
