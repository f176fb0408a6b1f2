/*
 * Holds the trigger point, the attacker that reached it and its unit for
 * CrossingDecisionMaker.makeDecision, which casts the attacker to Soldier.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.WaterSkill;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Unit;

public class TriggerCommand {
	public Unit unit;
	public MovingAttacker attacker;
	public PointF trigger;

	public TriggerCommand(PointF trigger, MovingAttacker movingAttacker, Unit unit) {
		this.attacker = movingAttacker;
		this.unit = unit;
		this.trigger = trigger;
	}
}
