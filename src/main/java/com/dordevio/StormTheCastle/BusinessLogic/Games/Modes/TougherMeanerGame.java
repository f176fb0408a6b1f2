/*
 * Game mode that keeps the base game's alert handling and also listens for soldier initialization,
 * boosting the combat stats of each newly set-up enemy soldier.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.ISoldier;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class TougherMeanerGame extends Game {
	@Override
	public void takeAction(Alerts alert, Object sender) {
		// Base handling runs first, so the boost is applied after the base game reacts to the same
		// alert.
		super.takeAction(alert, sender);
		switch (alert) {
			case SoldierInitializeEnded:
				// The sender of this alert is cast to ISoldier, so a non-soldier sender would
				// throw ClassCastException.
				doubleSoldierPower((ISoldier)sender);
			default:
		}
	}
	
	@Override
	protected void subscribe() {
		super.subscribe();
		// Adds the soldier-init alert to the base subscriptions so that takeAction receives it.
		GamePublisher.instance().subscribe(this, Alerts.SoldierInitializeEnded);
	}
	
	
	// Soldiers of enemy (non-player, non-neutral) empires get 30% more defense and offense.
	private void doubleSoldierPower(ISoldier soldier) {
		if (soldier != null && !soldier.getEmpireName().equals(Context.getPlayerEmpire()) && !soldier.getEmpireName().equals("neutral")) {
			// Example: a defense of 10 becomes 13.
			soldier.setDefense(soldier.getDefense()*1.3f);
			soldier.setOffense(soldier.getOffense()*1.3f);
		}
	}
}
