/*
 * Casts a swamp at a given point, with its lifetime chosen by whichever overload the caller uses.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water;

import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;

public class WaterSwamp extends Magic {
	
	private int Time = 3000;
	
	public WaterSwamp() {
		super("wave", true, false, false);
	}

	@Override
	public void innerActivate(float pX, float pY, float pScale) {
		// The lifetime is 1000 per unit of scale, so a scale of 2.5 gives 2500.
		SwampBuilder swamp = new SwampBuilder(pX, pY, (long)(1000 * pScale));
		swamp.start();
	}
	
	@Override
	public void innerActivate(int pNodeId, float pX, float pY) {
		// The lifetime grows with the node id, so node 2 gives 6000.
		SwampBuilder swamp = new SwampBuilder(pX, pY, Time * pNodeId);
		swamp.start();
	}
}
