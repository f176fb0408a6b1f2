/*
 * Each turn attacks enemy and neutral empires with everything, reweighting the inherited EmpireAI
 * scoring through two overrides.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Publishers.Requests.PathAnalysis;

public class ExpansionAI extends EmpireAI
{
	public ExpansionAI(GameState gameState, Empire empire)
	{
		this(gameState, empire, EmpireAI.ThinkInterval);
	}
	
	public ExpansionAI(GameState gameState, Empire empire, float thinkInterval)
	{
		super(gameState, empire, thinkInterval);
	}
	
	protected void think()
	{
		attackEmpiresWithEveryThing(getEnemysAndNeutral());
	}
	
	@Override
	protected double calculateDistance(PathAnalysis pathAnalysis)
	{
		// Cubing the base distance makes far targets much costlier: 2 becomes 8, 10 becomes 1000.
		return Math.pow(super.calculateDistance(pathAnalysis), 3);
	}
	
	@Override
	protected double calculateAttackerSizeMultiplier(StrongHoldDTO attacker)
	{
		// Garrison size to the sixth power, so larger garrisons dominate: 2 gives 64, 4 gives
		// 4096.
		return Math.pow(attacker._containerDTO._size, 6);
	}
}
