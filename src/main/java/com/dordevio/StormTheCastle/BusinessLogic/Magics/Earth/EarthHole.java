/*
 * Magic that opens a Hole at the target. Both activate overloads do the same thing and ignore
 * their duration and level arguments.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Earth;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;

public class EarthHole extends Magic {

	public EarthHole() {
		super("hill", true, false, false);
	}

	@Override
	protected void innerActivate(ScreenObject target, float duration) {
		Hole hole = new Hole(target);
		hole.start();
	}

	@Override
	protected void innerActivate(int level, ScreenObject target) {
		Hole hole = new Hole(target);
		hole.start();
	}

}
