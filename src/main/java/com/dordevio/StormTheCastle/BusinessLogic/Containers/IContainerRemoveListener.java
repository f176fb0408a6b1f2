package com.dordevio.StormTheCastle.BusinessLogic.Containers;

/**
 * Single-method callback, with no arguments, for reacting to a remove.
 */
public interface IContainerRemoveListener {

	void onRemove();
}
