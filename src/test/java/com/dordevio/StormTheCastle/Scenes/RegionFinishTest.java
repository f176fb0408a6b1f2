/*
 * Wins level 10 after first taking a mine, so that the results include mine profits, then checks
 * the coin counter, the region 2 flag and the saved balance. The base reward is sqrt(10·30) =
 * sqrt(300) ≈ 17.32, shown as 17.
 */
package com.dordevio.StormTheCastle.Scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Mine;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.KeepFacade;

public class RegionFinishTest extends ResultsCase
{
	/** J1, J2: level 10's city taken; the results count sqrt(10·30) coins plus the mine's; next opens region 2 on the general map. */
	@Test
	public void finishingLevelTenOpensTheNextRegion()
	{
		saveProgress(10);
		launch();
		enterBattle(10, null);
		StrongHold mine = null;
		for (StrongHold strongHold : strongHolds(null))
			if (strongHold instanceof Mine)
				mine = strongHold;
		// Up to 12 rounds of five seconds, the player's garrisons larger than five attack the mine
		// until it reports a profit.
		for (int i = 0; i < 12 && game().getPlayerMinesProfits().isEmpty(); i++)
		{
			for (StrongHold own : strongHolds("fire"))
				if (own != mine && own.getItems().size() > 5)
					send(own, mine);
			phone.run(5, false);
		}
		ResultsScene results = winBattle();
		float mines = 0;
		long minesLabels = 0;
		for (Float profit : game().getPlayerMinesProfits())
		{
			mines += profit;
			// Labels round each profit on its own, while the balance check rounds their sum;
			// profits 2.4 and 2.4 show 2 + 2 = 4 but add round(4.8) = 5.
			minesLabels += Math.round(profit);
		}
		assertTrue(minesLabels > 0);
		phone.run(6, false);
		assertNotNull(phone.show(), phone.find("\"+" + minesLabels + "\""));
		assertEquals(phone.show(), String.valueOf(17 + minesLabels), shown(results, "_coinsCounter"));
		phone.tapOn("[next]");
		assertTrue(phone.show(), phone.waitForScene(GeneralMapScene.class, 10));
		assertTrue(Context.getLevelModes(10).contains("Full War"));
		assertTrue(savedGame().getBoolean("region2", false));
		// The balance starts at 100; one profit of 3.6 gives 100 + 17 + 4 = 121.
		assertEquals(100 + 17 + Math.round(mines), KeepFacade.fetchPlayer().getCoins().longValue());
	}
}
