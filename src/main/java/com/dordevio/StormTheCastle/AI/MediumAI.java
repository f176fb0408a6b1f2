package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;

public class MediumAI extends StupidAI
{
	public MediumAI(GameState gameState, Empire empire)
	{
		super(gameState, empire);
	}
	
	public MediumAI(GameState gameState, Empire empire, float thinkInterval)
	{
		super(gameState, empire, thinkInterval);
	}
	
	@Override
	protected void sendReinforcementsLimited()
	{
		// Forwards to StupidAI's version only once the reinforcement watch has finished, matching
		// StupidAI's own check.
		if(_reinforcementsWatch.isFinished())
			super.sendReinforcementsLimited();
	}
}
