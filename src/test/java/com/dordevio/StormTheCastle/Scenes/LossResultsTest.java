/*
 * Plays level 4 as End of Time until time runs out. Whenever the goblin is on screen, the test
 * drags from the first fire stronghold to it, until the back-end has logged updateDiamonds. It
 * then waits for the results scene and checks the loss code and the coin and diamond counters.
 * Next must lead to the map without saving the mode.
 */
package com.dordevio.StormTheCastle.Scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;

import device.Screen;

public class LossResultsTest extends ResultsCase
{
	/** H12, J1, J2: level 4's "End of Time" runs out; the results show half of sqrt(4·30) coins and the goblin's diamonds; next saves no mode. */
	@Test
	public void aLossHalvesTheCoinsAndSavesNoMode()
	{
		saveProgress(5, 4);
		launch();
		enterBattle(4, "End of Time");
		// At most 8 rounds; each drag starts on the touch rectangle of the first fire stronghold
		// and ends on the goblin.
		for (int i = 0; i < 8 && !backend.calls().contains("updateDiamonds"); i++)
		{
			phone.run(1, false);
			Screen.Item goblin = phone.find("goblin.png");
			if (goblin != null && goblin.entity.hasParent())
				for (Screen.Item own : Screen.items(phone.engine()))
					if (own.entity == strongHolds("fire").get(0).getTouchRectangle())
						phone.drag(own.centerX(), own.centerY(), goblin.centerX(), goblin.centerY());
			phone.run(2, true);
		}
		// Waits up to 50 steps of 5 s, 250 s in all, for the results scene.
		for (int i = 0; i < 50 && !(phone.engine().getScene().getChildScene() instanceof ResultsScene); i++)
			phone.run(5, false);
		assertTrue(phone.show(), phone.engine().getScene().getChildScene() instanceof ResultsScene);
		// isGameOver returns -1 here, the loss value this test expects.
		assertEquals(-1, game().isGameOver());
		ResultsScene results = (ResultsScene) phone.engine().getScene().getChildScene();
		phone.run(2, false);
		// sqrt(4·30) ≈ 10.95, and half of it ≈ 5.48 is shown as "5".
		assertEquals(phone.show(), "5", shown(results, "_coinsCounter"));
		assertEquals(phone.show(), "5", shown(results, "_diamondsCounter"));
		phone.tapOn("[next]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		assertFalse(Context.getLevelModes(4).contains("End of Time"));
		// The back-end's coin total must be 105, which includes the 5 coins just shown.
		assertEquals(105, KeepFacade.fetchPlayer().getCoins().longValue());
	}
}
