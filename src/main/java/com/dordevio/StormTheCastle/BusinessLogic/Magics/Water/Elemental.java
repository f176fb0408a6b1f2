/*
 * A moving attacker that fires at intervals, drawn from the magic "waterelemental" texture, with
 * fixed base tuning values.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttackerInterval;

public class Elemental extends MovingAttackerInterval {

	public Elemental(float pX, float pY, int pOriginSectionId) {
		super(pX, pY, "magic", "waterelemental", pOriginSectionId, 1.5f, 3, 10, 43, 34, 1, 1, 10, 2.5f);
	}
}
