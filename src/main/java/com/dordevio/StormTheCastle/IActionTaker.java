/*
 * Callback receiving an alert type and its accompanying message object.
 */
package com.dordevio.StormTheCastle;

public interface IActionTaker 
{
	void takeAction(Alerts alertType, Object messageObject);
}
