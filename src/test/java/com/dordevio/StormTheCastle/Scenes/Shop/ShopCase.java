/*
 * Walks from the main menu through the region map to a level's shop for tests that then act on
 * that shop; coins() reads the player's balance through KeepFacade.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.BattleCase;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Scenes.Map.LevelButton;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;

import device.Screen;

/** Shop jobs: from the main menu to the pre-battle shop of a level on the map. */
public abstract class ShopCase extends BattleCase
{
	protected void toShop(int level)
	{
		toMainMenu(phone);
		phone.tapOn("[start]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		phone.run(0.5f, true);
		// Taps every level button that matches; if none matches, nothing is tapped and the shop
		// wait fails after ten seconds.
		for (Screen.Item item : Screen.items(phone.engine()))
			if (item.entity.getUserData() instanceof LevelButton && ((LevelButton) item.entity.getUserData()).getLevel().equals("level" + level))
				phone.tap(item.centerX(), item.centerY());
		assertTrue(phone.show(), phone.waitForScene(ShopScene.class, 10));
		// A second of frames lets the shop settle before tests tap it.
		phone.run(1, true);
	}

	protected long coins()
	{
		return KeepFacade.fetchPlayer().getCoins();
	}
}
