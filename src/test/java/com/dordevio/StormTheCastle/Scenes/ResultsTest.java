/*
 * Wins level 1 twice through winBattle. The first win must pay sqrt(1·30) ≈ 5.48, shown as 5
 * coins, record the tutorial1 mode and raise the unlocked count to 2; the replay must pay 0 and
 * leave that count at 2.
 */
package com.dordevio.StormTheCastle.Scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;

public class ResultsTest extends ResultsCase
{
	/** H12, J1, J2: the first level won by sending soldiers; the results show sqrt(1·30) coins; next saves it and unlocks level 2; a replay earns none. */
	@Test
	public void winningShowsResultsAndNextUnlocksTheNextLevel()
	{
		saveProgress(1);
		launch();
		enterBattle(1, null);
		ResultsScene results = winBattle();
		phone.run(4, false);
		assertEquals(phone.show(), "5", shown(results, "_coinsCounter"));
		assertNotNull(phone.show(), phone.find("\"(0:"));
		phone.tapOn("[next]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		assertTrue(Context.getLevelModes(1).contains("tutorial1"));
		assertTrue(backend.calls().contains("updateCoins"));
		// The starting 100 coins plus the 5 just shown.
		assertEquals(105, KeepFacade.fetchPlayer().getCoins().longValue());
		phone.run(3, false);
		// The saved count is read after three seconds on the map.
		assertEquals(2, savedGame().getInt("region1-levels", 0));
		openLevel(1, null);
		results = winBattle();
		phone.run(2, false);
		// A level already won pays no coins.
		assertEquals(phone.show(), "0", shown(results, "_coinsCounter"));
		phone.tapOn("[next]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		phone.run(3, false);
		// The replay must not raise the unlocked count again.
		assertEquals(2, savedGame().getInt("region1-levels", 0));
	}
}
