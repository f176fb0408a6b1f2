/*
 * BookScene calls this: a left swipe triggers onPageTurnRight and a right swipe triggers
 * onPageTurnLeft.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation;

public interface IBookListener 
{
	void onPageTurnRight();
	
	void onPageTurnLeft();
}
