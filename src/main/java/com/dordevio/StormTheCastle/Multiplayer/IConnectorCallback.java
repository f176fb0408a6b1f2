package com.dordevio.StormTheCastle.Multiplayer;

/**
 * Callback contract with a single close notification.
 */
public interface IConnectorCallback
{ 
	void close();
}
