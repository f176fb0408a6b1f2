/*
 * A Boss with a changeState hook that does nothing here.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses;

public abstract class StatefullBoss extends Boss {

	public StatefullBoss(float x, float y, String name) {
		super(x, y, name);
	}
	
	public void changeState() {
	}

}
