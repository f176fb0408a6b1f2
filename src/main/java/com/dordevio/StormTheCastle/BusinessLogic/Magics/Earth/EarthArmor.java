/*
 * Builds the start and end instructions for a timed magic. The start instruction sets a soldier's
 * delta scale to 0.2 and adds 2 to its defense. The end instruction sets the delta scale to 0 and
 * subtracts 2 from the defense.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Earth;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.TimedInstructionMagic;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.SoldierInstruction;

public class EarthArmor extends TimedInstructionMagic {

	public EarthArmor() {
		super("eartharmor", false, true, false, 10000);

	}

	@Override
	protected SoldierInstruction prepareStartInstruction(String playerEmpire) {
		return new ArmorInstruction(playerEmpire, 0.2f, 2);
	}

	@Override
	protected SoldierInstruction prepareEndInstruction(String playerEmpire) {
		return new ArmorInstruction(playerEmpire, 0, -2);
	}

	private class ArmorInstruction extends SoldierInstruction {

		private float _deltaScale;
		private int _defense;

		public ArmorInstruction(String empire, float deltaScale, int defense) {
			super(empire);

			_deltaScale = deltaScale;
			_defense = defense;
		}

		@Override
		protected void innerActivate(ScreenObject object) {
			// Any object this instruction is applied to must be a Soldier, or this cast throws
			// ClassCastException.
			Soldier soldier = (Soldier) object;
			soldier.setDeltaScale(_deltaScale);
			// Defense is changed by adding to the current value, so the end instruction's -2
			// cancels the start's +2 whatever the defense was before. Delta scale is overwritten,
			// so the end value 0 replaces it outright.
			soldier.setDefense(soldier.getDefense() + _defense);
		}

	}

}
