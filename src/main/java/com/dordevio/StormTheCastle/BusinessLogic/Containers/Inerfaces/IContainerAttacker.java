/*
 * A container that also returns IAttacker objects, either with or without an int argument.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;

public interface IContainerAttacker extends IContainer {
	IAttacker retrieveAttacker();
	IAttacker retrieveAttacker(int num);
}
