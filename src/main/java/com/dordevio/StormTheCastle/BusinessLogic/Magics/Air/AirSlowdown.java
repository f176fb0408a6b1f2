/*
 * Slows the opposing side's soldiers to half speed for a fixed time, then restores full speed. The
 * start and end instructions are published through the timed-magic base class. Each instruction
 * acts only on objects whose empire differs from the caster's. It sets a stored speed factor on
 * the object, and applyImmediately makes the object use it.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Air;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.TimedInstructionMagic;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.SoldierInstruction;

public class AirSlowdown extends TimedInstructionMagic {
	
	public AirSlowdown() {
		// The arguments are the name, no drag, one click, no attacker search and a 10000 ms timer,
		// so full speed returns ten seconds after activation.
		super("airslowdown", false, true, false, 10000);
	}
	
	
	@Override
	protected SoldierInstruction prepareStartInstruction(
			String playerEmpire) {
		return new SpeedInstruction(playerEmpire, 0.5f);
	}
	
	@Override
	protected SoldierInstruction prepareEndInstruction(String playerEmpire) {
		return new SpeedInstruction(playerEmpire, 1f);
	}
	
	private class SpeedInstruction extends SoldierInstruction {
		
		private float _speed;
		
		public SpeedInstruction(String empire, float speed) {
			super(empire);
			_speed = speed;
		}

		@Override
		public void activate(ScreenObject object){
			// The caster's own soldiers are skipped, so only enemy objects get the 0.5 or 1
			// factor; innerActivate casts to MovingObject and assumes the object moves.
			if (!_empire.equals(object.getEmpireName()))
				innerActivate(object);
		}
		
		@Override
		protected void innerActivate(ScreenObject object) {
			MovingObject movingObject =(MovingObject) object;
			movingObject.setSpeed(_speed);
		}

		@Override
		public void applyImmediately(ScreenObject object) {
			MovingObject movingObject =(MovingObject) object;
			movingObject.applySpeed();
		}
	}
	
	}
