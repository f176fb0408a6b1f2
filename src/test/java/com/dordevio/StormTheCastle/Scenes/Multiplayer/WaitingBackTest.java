package com.dordevio.StormTheCastle.Scenes.Multiplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import com.dordevio.StormTheCastle.Scenes.Shop.ShopScene;

public class WaitingBackTest extends MultiplayerCase
{
	/** K9 start, K6, K2: a pushed start waits for the match; Back leaves it for the selection, whose shop has no Next. */
	@Test
	public void pushedStartWaitsUntilBackThenShop() throws Exception
	{
		startGameServer();
		toSelection();
		phone.push(Map.of("action", "start", "matchToken", "k9"));
		assertTrue(phone.show(), phone.waitForScene(MultiplayerWaitingScene.class, 3));
		assertTrue(phone.show(), within(3, () -> phone.show().contains("Waiting for other players")));
		phone.back();
		assertTrue(phone.show(), phone.waitForScene(MultiplayerSelectionScene.class, 3));
		phone.run(2, true);
		assertFalse(phone.news(), phone.news().contains("Failed connecting"));
		phone.tapOn("[toShop]");
		assertTrue(phone.show(), phone.waitForScene(ShopScene.class, 5));
		phone.run(1, true);
		assertNull(phone.show(), phone.find("[next]"));
	}
}
