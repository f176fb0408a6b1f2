/*
 * Runs the first shop visit from a level 2 save with the guided flag cleared. It steps through
 * each tour bubble by tapping its text or the button it names, and checks the coin grant, the
 * purchase and the move to battle.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Scenes.GameScene;

public class ShopTourTest extends ShopCase
{
	/** G6 and G3: the first shop visit grants 25 coins, guides the fireball purchase in five bubbles, then Next starts the battle. */
	@Test
	public void firstVisitGuidesAPurchaseThenNextStartsTheBattle()
	{
		saveProgress(2);
		// The flag is cleared so the visit counts as the first; the tour then sets it back to
		// true.
		savedGame().edit().putBoolean("wasShopGuided", false).commit();
		launch();
		toShop(2);
		assertTrue(backend.calls().contains("offerwallComplete"));
		// 125 includes the 25 free coins granted through the offerwallComplete call.
		assertNotNull(phone.show(), phone.find("\"125\""));
		assertTrue(savedGame().getBoolean("wasShopGuided", false));
		phone.tapOn("\"Let's buy a spell\"");
		phone.run(0.5f, false);
		phone.tapOn("\"I gave you 25 coins for free\"");
		phone.run(0.5f, false);
		assertNotNull(phone.show(), phone.find("\"Select the fireball spell\""));
		phone.tapOn("bombButton");
		phone.run(0.5f, false);
		assertNotNull(phone.show(), phone.find("\"Tap on Upgrade to purchase\""));
		phone.tapOn("upgrade.png");
		phone.run(1, true);
		assertTrue(backend.calls().contains("upgradePlayer"));
		// 125 − 105 = 20, so the first fireball level costs 20 coins.
		assertEquals(105, coins());
		assertEquals(1L, KeepFacade.fetchPlayer().getFireball().longValue());
		assertNotNull(phone.show(), phone.find("\"Great! Let's move on\""));
		assertNull(phone.show(), phone.find("video.png"));
		phone.tapOn("[next]");
		assertTrue(phone.show(), phone.waitForScene(GameScene.class, 10));
	}
}
