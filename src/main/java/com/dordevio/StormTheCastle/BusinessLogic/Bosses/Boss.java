/*
 * Base for bosses shown as screen objects; it passes the fixed type "bosses" to ScreenObject and
 * leaves initiailze empty.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;

public abstract class Boss extends ScreenObject implements IBoss {

	public Boss(float x, float y, String name) {
		super(x, y, "bosses", name, 1);
	}

	@Override
	public void initiailze(BattleStats stats) {
	}
	
}
