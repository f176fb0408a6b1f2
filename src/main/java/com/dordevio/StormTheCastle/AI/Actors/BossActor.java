/*
 * Wraps one boss AI: initialize has BossAIFactory build it from the name, the game state and the
 * game's boss, and act updates it.
 */
package com.dordevio.StormTheCastle.AI.Actors;

import com.dordevio.StormTheCastle.AI.Bosses.BossAI;
import com.dordevio.StormTheCastle.AI.Bosses.BossAIFactory;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.IGameActor;

public class BossActor implements IGameActor {

	// fields
	private BossAI _ai;
	private String _name;
	
	// ctor
	public BossActor(String name)
	{
		_name = name;
	}
	
	@Override
	public void initialize(Game game) {
		// _ai is set only here, so initialize must come before act.
		_ai = BossAIFactory.create(_name, game.getGameState(), game.getBoss());
	}
	
	@Override
	public void act() {
		_ai.update();
	}
}
