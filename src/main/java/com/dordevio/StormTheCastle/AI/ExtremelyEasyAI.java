/*
 * An EasyAI whose think interval is 40 instead of EasyAI's default of 4.7, so it acts far less
 * often.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;

public class ExtremelyEasyAI extends EasyAI
{
	private static float ExtremelyEasyInterval = 40;
	
	public ExtremelyEasyAI(GameState gameState, Empire empire)
	{
		super(gameState, empire, ExtremelyEasyInterval);
	}
}
