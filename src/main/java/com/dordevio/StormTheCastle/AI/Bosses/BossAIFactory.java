/*
 * Builds the AI for a boss from its name: "city", "troll" and "dragon" each wrap the given boss
 * cast to the matching class, so a boss of another class throws ClassCastException; any other name
 * returns null.
 */
package com.dordevio.StormTheCastle.AI.Bosses;

import com.dordevio.StormTheCastle.BusinessLogic.Bosses.City.City;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.Dragon.Dragon;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.IBoss;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll.Troll;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;

public class BossAIFactory 
{
	public static BossAI create(String bossName, GameState gameState, IBoss boss)
	{
		BossAI result = null;
		// Names match case-sensitively, and a null name throws.
		if (bossName.equals("city"))
		{
			result = new CityAI(gameState, (City)boss);
		}
		else if (bossName.equals("troll"))
		{
			result = new TrollAI(gameState, (Troll)boss);
		}
		else if (bossName.equals("dragon"))
		{
			result = new DragonAI(gameState, (Dragon)boss);
		}		
		
		return result;
	}

}
