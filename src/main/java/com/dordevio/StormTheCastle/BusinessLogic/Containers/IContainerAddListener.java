package com.dordevio.StormTheCastle.BusinessLogic.Containers;

/**
 * Single-method callback, with no arguments, for reacting to an add.
 */
public interface IContainerAddListener {

	void onAdd();
}
