/*
 * An attacker container whose selected state can be switched on and off.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces;

public interface IContainerAttackerSelected extends IContainerAttacker {
	void turnSelectedOn();
	void turnSelectedOff();
}
