/*
 * Turns a timed magic into a pair of soldier instructions. On start it publishes the subclass's
 * start instruction under StartSoldierInstruction, and on timer expiry it publishes the end
 * instruction under EndSoldierInstruction. Each instruction carries the player's empire.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.SoldierInstruction;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public abstract class TimedInstructionMagic extends TimedMagic {


	public TimedInstructionMagic(String magicName, boolean isDragRequired,
			boolean isOneClick, boolean isFindAttacker, long time) {
		super(magicName, isDragRequired, isOneClick, isFindAttacker, time);
	}

	@Override
	protected void executeOnStart() {
		// The empire is read from Context separately at start and at end, so each instruction
		// carries the value current when it is built.
		String playerEmpire = Context.getPlayerEmpire();
		GamePublisher.instance().publish(prepareStartInstruction(playerEmpire),
				Alerts.StartSoldierInstruction);
	}

	@Override
	protected void executeOnEnd() {
		String playerEmpire = Context.getPlayerEmpire();
		GamePublisher.instance().publish(prepareEndInstruction(playerEmpire),
				Alerts.EndSoldierInstruction);
	}

	protected abstract SoldierInstruction prepareEndInstruction(String playerEmpire);

	protected abstract SoldierInstruction prepareStartInstruction(
			String playerEmpire);


}
