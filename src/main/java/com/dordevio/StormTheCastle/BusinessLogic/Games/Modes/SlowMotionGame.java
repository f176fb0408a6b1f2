/*
 * A game mode that only adds a public speed multiplier of 0.5, and its initialize just calls the
 * base one, so the class changes no base behavior by itself.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;

public class SlowMotionGame extends Game
{
	public static float SlowMotionMultiplier = 0.5f;
	
	public SlowMotionGame()
	{
		super();
	}
	
	@Override
	public void initialize(Background background)
	{
		super.initialize(background);
	}
}
