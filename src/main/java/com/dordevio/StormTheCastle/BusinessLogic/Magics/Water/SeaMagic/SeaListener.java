/*
 * Reacts to soldiers entering the sea between start and end by subscribing to creation and move
 * alerts. Each alert checks the soldier against the waves of the given Sea. A water-empire soldier
 * in a wave has its triggers cleared and is switched to swimming. Any other soldier is reported
 * dead and gets a splash at its position.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water.SeaMagic;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Splash;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SittingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SwimmingSoldierState;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class SeaListener implements IActionTaker {

	private Sea _sea;
	private String _waterEmpireName = "water";

	public SeaListener(Sea sea) {
		_sea = sea;
	}

	public void start() {
		// Subscriptions stay until end is called, so each start needs a matching end.
		GamePublisher.instance().subscribe(this, Alerts.SoldierCreated);
		GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
	}
	
	public void end() {
		GamePublisher.instance().unsubscribe(this, Alerts.SoldierCreated);
		GamePublisher.instance().unsubscribe(this, Alerts.SoldierMove);
	}

	@Override
	public void takeAction(Alerts alert, Object sender) {
		switch (alert) {
		case SoldierMove:
			handleSoldier((Soldier)sender);
			break;
		case SoldierCreated:
			handleSoldier((Soldier)sender);
			break;
		default:
			break;
		}
		
	}

	private void handleSoldier(Soldier soldier) {
		SeaWave collidedWave = null;
		
		// Only the first colliding wave matters, so the loop stops there. With no collision the
		// soldier is left untouched.
		for(SeaWave seaWave : _sea.getSeaWaves()) {
			if(seaWave.collidesWith(soldier)) {
				collidedWave = seaWave; 
				break;
			}
		}
		
		if (collidedWave != null) { // Soldier is in the sea
			if(_waterEmpireName.equals(soldier.getEmpireName())) {
				soldier.getTriggers().clear();
				
				// Move alerts repeat while the soldier stays in the water, so the state is only
				// replaced when it is neither swimming nor sitting. This keeps the current
				// swimming state and leaves sitting soldiers sitting.
				if(!(soldier.getState() instanceof SwimmingSoldierState) && !(soldier.getState() instanceof SittingSoldierState))
					soldier.changeState(new SwimmingSoldierState(soldier));
			}
			else {
				// The death alert is published before the splash starts, and the splash uses the
				// soldier's coordinates at that moment.
				GamePublisher.instance().publish(soldier, Alerts.AttackerDead);
				
				Splash splash = new Splash(soldier.getX(), soldier.getY(), 5, 5, 5, -5, 5, -25, -28, 500);
				splash.setAttachDetach(Alerts.AttachDirectLayer, Alerts.DetachDirectLayer);
				splash.start();
			}
		}
	}
}
