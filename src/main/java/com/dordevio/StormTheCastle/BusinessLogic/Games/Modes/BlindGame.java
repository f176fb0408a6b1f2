/*
 * A game mode that runs the base setup and then publishes an alert for subscribers to detach the
 * flag, with the base game otherwise unchanged.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class BlindGame extends Game
{
	public BlindGame()
	{
		super();
	}
	
	@Override
	public void initialize(Background background)
	{
		super.initialize(background);
		GamePublisher.instance().publish(this, Alerts.DetachFlag);
	}
}
