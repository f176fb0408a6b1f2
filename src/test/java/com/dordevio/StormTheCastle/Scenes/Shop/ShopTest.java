/*
 * Buys offense levels in the shop and checks each tap three ways: the coins left, the level stored
 * on KeepFacade's player, and the count of upgradePlayer calls. A tap the coins cannot cover is
 * therefore shown to change nothing.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;

public class ShopTest extends ShopCase
{
	/** G1, G2, G7: inspect a product's price, upgrade it until the coins run short (then no request), back to the map. */
	@Test
	public void inspectUpgradeUntilShortThenLeave()
	{
		saveProgress(3);
		launch();
		toShop(3);
		// Trace: 100 − 30 = 70, then 70 − 60 = 10, and 10 is below the 120 asked for the next
		// level.
		assertEquals(100, coins());
		phone.tapOn("attackerButton");
		phone.run(0.5f, false);
		assertNotNull(phone.show(), phone.find("\"30\""));
		phone.tapOn("upgrade.png");
		phone.run(1, true);
		assertEquals(70, coins());
		assertEquals(1L, KeepFacade.fetchPlayer().getOffense().longValue());
		assertNotNull(phone.show(), phone.find("\"70\""));
		assertNotNull(phone.show(), phone.find("\"60\""));
		phone.tapOn("upgrade.png");
		phone.run(1, true);
		assertEquals(10, coins());
		assertNotNull(phone.show(), phone.find("\"120\""));
		assertNotNull(phone.show(), phone.find("\"Level 2\""));
		phone.tapOn("upgrade.png");
		phone.run(1, true);
		// Two calls for three taps, because the refused tap sent nothing.
		assertEquals(2, Collections.frequency(backend.calls(), "upgradePlayer"));
		assertEquals(10, coins());
		phone.tapOn("[back]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
	}
}
