/*
 * Each turn picks one enemy or neutral stronghold and attacks it from a chosen set of attackers.
 * think fills the shared _towers data once, then calculateStrike keeps the lowest-scoring target
 * with its qualifying attackers, and drops the plan when isStrikeSufficient rejects it.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.DTO.EmpireDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;

public class TempAI extends EmpireAI
{
	private static float AttackerScoreThreshold = 0;
	
	public TempAI(GameState gameState, Empire empire)
	{
		super(gameState, empire);
	}
	
	protected void think()
	{
		// A null _towers marks the first turn, so special strongholds of the neutral, own and each
		// enemy empire are filled only once.
		if(_towers == null)
		{
			_towers = new ArrayList<>();
			fillEmpireSpecialStrongHolds(_neutralEmpire);
			fillEmpireSpecialStrongHolds(_myEmpire);
			for(EmpireDTO enemyEmpire: _enemyEmpires)
				fillEmpireSpecialStrongHolds(enemyEmpire);
		}
		
		ArrayList<Object> availableAttackers = getAvailableAttackers();
		Tuple<ScreenObjectDTO, ArrayList<ScreenObjectDTO>> strike = calculateStrike(availableAttackers);
		if(strike != null)
		{
			// Each chosen attacker launches its own attack on the same target.
			for(ScreenObjectDTO attacker : strike.y)
				launchAttack(attacker, strike.x);
		}
	}
	
	protected Tuple<ScreenObjectDTO, ArrayList<ScreenObjectDTO>> calculateStrike(ArrayList<Object> availableAttackers)
	{
		Tuple<ScreenObjectDTO, ArrayList<ScreenObjectDTO>> result = null;
		double targetMinScore = Double.MAX_VALUE;
		
		// Pick the enemy or neutral stronghold with the lowest total score.
		for(EmpireDTO empireDto : getEnemysAndNeutral())
		{
			for(StrongHoldDTO target : empireDto._strongHolds)
			{
				double targetScore = 0;
				ArrayList<ScreenObjectDTO> attackers = new ArrayList<ScreenObjectDTO>();
				for(Object availableAttacker : availableAttackers)
				{
					StrongHoldDTO attacker = (StrongHoldDTO)availableAttacker;
					// A null entry adds the target's capacity to its score and is still kept as an
					// attacker.
					if(attacker == null)
					{
						targetScore += target._containerDTO._capacity;
						attackers.add((ScreenObjectDTO) availableAttacker);
						continue;
					}
					
					double score = this.calculateWorthWhileScore(target, attacker, false);
					// Only attackers scoring above the threshold of 0 join, but every score,
					// negatives included, counts toward the target's total.
					if(score > AttackerScoreThreshold)
						attackers.add(attacker);
					targetScore += score;	
				}
				
				// Strict less-than keeps the first target found on ties.
				if(targetScore < targetMinScore)
				{
					targetMinScore = targetScore;
					result = new Tuple<ScreenObjectDTO, ArrayList<ScreenObjectDTO>>(target, attackers);
				}
			}
		}
		
		if(result != null)
			if(!isStrikeSufficient((StrongHoldDTO)result.x, result.y))
				result = null;

		return result;
	}
	
	// Each attacker contributes half of its garrison to the strike.
	private boolean isStrikeSufficient(StrongHoldDTO target,
			ArrayList<ScreenObjectDTO> attackers)
	{
		// For a target garrison of 10, strikeSize must exceed 11: attackers of 10 and 14 give 5 +
		// 7 = 12 and pass, while 10 and 12 give 11 and fail.
		int requiredSize = target._containerDTO._size + 1;
		int strikeSize = 0;
		for(ScreenObjectDTO attacker: attackers)
		{
			StrongHoldDTO strongHoldAttacker = (StrongHoldDTO)attacker;
			if(strongHoldAttacker != null)
				strikeSize += strongHoldAttacker._containerDTO._size / 2;
		}
		
		return strikeSize > requiredSize;
	}
}
