/*
 * Builds a level's Background by running a new BackgroundParser over the given level path.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

public class BackgroundFacade 
{
	public static Background getBackground(String levelPath)
	{
		BackgroundParser parser = new BackgroundParser();
		Background back=parser.parse(levelPath);
		return back;
	}
}
