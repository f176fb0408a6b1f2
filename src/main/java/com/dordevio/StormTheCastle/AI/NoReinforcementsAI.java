/*
 * An ExpansionAI whose sendReinforcementsLimited is overridden with an empty body, so that step
 * does nothing for this AI.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;

public class NoReinforcementsAI extends ExpansionAI
{
	public NoReinforcementsAI(GameState gameState, Empire empire)
	{
		super(gameState, empire);
	}
	
	@Override
	protected void sendReinforcementsLimited()
	{

	}
}
