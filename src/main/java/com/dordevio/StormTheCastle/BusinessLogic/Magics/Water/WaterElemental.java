/*
 * Summons an elemental at a point taken from the river point provider. The elemental is attached
 * to the fourth layer and sent to attack the target, tagged with the target's origin section.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.RiverPointProvider;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class WaterElemental extends Magic {
	
	public WaterElemental() {
		super("waterelemental", true, false, false);
	}

	@Override
	public void innerActivate(int pNodeId, ScreenObject pTarget) {
		PointF location = (PointF)RiverPointProvider.instance().provideItem();
		
		// If the provider returns no point, the spell does nothing.
		if (location != null) {
			Elemental elemental = new Elemental(location.x, location.y, pTarget.getOriginSectionId());
			GamePublisher.instance().publish(elemental, Alerts.AttachFourthLayer);
			elemental.attack(pTarget);
		}
	}
}
