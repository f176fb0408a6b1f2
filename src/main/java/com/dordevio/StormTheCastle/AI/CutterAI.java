/*
 * Runs one turn of a stronghold AI. Attackers sorted by garrison size go to sendReinforcements.
 * Any attacker near a weakly held enemy stronghold then strikes it, and if attackers are still
 * available, all enemy and neutral empires are attacked with everything.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class CutterAI extends EmpireAI
{
	private StrongHoldDTOSizeComparator _comparator;
	private static int SurpriseAttackDistance = 100;
	
	public CutterAI(GameState gameState, Empire empire)
	{
		super(gameState, empire);
		_comparator = new StrongHoldDTOSizeComparator();
	}
	
	protected void think()
	{
		ArrayList<StrongHoldDTO> myAttackers = getAvailableStrongHoldAttackers();
		Collections.sort(myAttackers, _comparator);
		
		sendReinforcements(myAttackers);
		
		// Refetched after sendReinforcements so the next steps see the current list; when it is
		// empty the turn ends here.
		myAttackers = getAvailableStrongHoldAttackers();
		if(myAttackers.size() == 0)
			return;
		
		// Strike weakly defended enemy strongholds that are close to one of our attackers.
		for(StrongHoldDTO enemy: getEnemysStrongHolds())
		{
			// Weak means at most twice MIN_DEFENSE_SIZE, so if that were 5, a garrison of 10
			// qualifies and 11 does not; every attacker in range strikes, so one target can draw
			// several attacks.
			if(enemy._containerDTO._size <= MIN_DEFENSE_SIZE * 2)
			{
				for(StrongHoldDTO attacker: myAttackers)
				{
					if(Utils.distance(enemy._location, attacker._location) < SurpriseAttackDistance)
						launchAttack(attacker, enemy);
				}
			}
		}
		
		if(getAvailableStrongHoldAttackers().size() != 0)
			attackEmpiresWithEveryThing(getEnemysAndNeutral());
	}
}
