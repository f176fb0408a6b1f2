/*
 * Actor set up with a game, then asked to act.
 */
package com.dordevio.StormTheCastle;

import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;

public interface IGameActor
{
	void initialize(Game game);
	
	void act();
}
