/*
 * A selected attacker container that can also start and stop an automatic increment.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces;

public interface IContainerAttackerSelectedGrowing extends IContainerAttackerSelected {
	void startAutoIncrement();
	void stopAutoIncrement();
}
