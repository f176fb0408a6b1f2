/*
 * A game mode that overrides the magic initialization step with an empty one.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;

public class NoMagicGame extends Game
{
	@Override
	protected void initializeMagics()
	{
	
	}
}
