/*
 * Builds a soldier at a fixed location from stored creation stats each time it is asked, and
 * announces each new soldier through the game publisher.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Providers;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class SoldierProvider implements IItemProvider {

	private SoldierDTO _createInstruction;
	private PointF _location;
	
	public SoldierProvider(SoldierDTO createInstruction, PointF location ) {
		_createInstruction = createInstruction;
		_location = location;
	}
	
	@Override
	public Object provideItem() {
		
		// The location and stats are the same on every call, so repeated calls give identical
		// soldiers; the last constructor argument is passed as null.
		Soldier soldier = new Soldier(_location.x, _location.y, _createInstruction._empireName, _createInstruction._originSectionId,
				_createInstruction.offense, _createInstruction.defense,_createInstruction.speed ,_createInstruction.life, null);
		
		// The initialize alert is published before the initialize-ended alert for the same
		// soldier.
		GamePublisher.instance().publish(soldier, Alerts.SoldierInitialize);
		GamePublisher.instance().publish(soldier, Alerts.SoldierInitializeEnded);
		return soldier;
	}

}
