/*
 * A game mode that replaces the last AI actor found in the actor list with a new AI actor named
 * "Cutter", then lets the base class set up all actors.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.AI.Actors.AIActor;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.IGameActor;

public class SmartyPantsGame extends Game 
{
	@Override
	protected void initializeActors()
	{
		IGameActor oldAi = null;
		
		for(IGameActor actor: _actors)
		{
			if(actor instanceof AIActor)
				oldAi = actor;
		}
		
		_actors.remove(oldAi);
		_actors.add(new AIActor("Cutter"));
		
		super.initializeActors();
	}
}
