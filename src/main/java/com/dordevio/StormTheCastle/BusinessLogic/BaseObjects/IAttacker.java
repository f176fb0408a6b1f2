/*
 * Contract for an object that can attack a given screen object.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

public interface IAttacker {

	void attack(ScreenObject target);
	
}
