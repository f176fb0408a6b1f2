/*
 * Switches a soldier between swimming and walking when it reaches a river trigger point. A soldier
 * that is swimming or sitting leaves the river and goes into the moving state. Any other soldier
 * enters the swimming state, but only if it still has triggers.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.WaterSkill;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.MovingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SittingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SwimmingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Unit;

public class CrossingDecisionMaker {
	public void makeDecision(TriggerCommand command) {
		// A null attacker returns early, but an attacker that is not a Soldier makes this cast
		// throw a ClassCastException.
		Soldier soldier = (Soldier)command.attacker;
		if(soldier == null) return;

		if(soldier.getState() instanceof SwimmingSoldierState || soldier.getState() instanceof SittingSoldierState) {
			outgoingRiver(command.trigger, soldier, command.unit);
		} else {
			// A soldier with no triggers left keeps its current state.
			if(soldier.getTriggers().size() > 0) {
				incomingRiver(command.trigger,  soldier, command.unit);
			}
		}
	}
	
	private void incomingRiver(PointF trigger, Soldier soldier, Unit unit) {
		soldier.changeState(new SwimmingSoldierState(soldier));
	}
	 
	private void outgoingRiver(PointF trigger, Soldier soldier, Unit unit) {
		soldier.changeState(new MovingSoldierState(soldier));
	}
	
}
