/*
 * Freezes the targeted stronghold by starting an ice cube blockade with a duration of 7000; a
 * target that is not a StrongHold throws ClassCastException.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;

public class WaterIceCube extends Magic {
	
	public WaterIceCube() {
		super("watericecube", true, false, false);
	}

	@Override
	public void innerActivate(int pNodeId, ScreenObject pTarget) {
		IceCube icecube = new IceCube((StrongHold)pTarget);
		icecube.start(7000L);
	}
}
