/*
 * Opens the shop from the multiplayer selection, where it has no Next button, then checks the
 * offerwall and video rewards both at the back-end and in the shown coin label.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.Scenes.Multiplayer.MultiplayerSelectionScene;

public class ShopOffersTest extends ShopCase
{
	/** G4, G5, G7: the shop opened from multiplayer earns coins on the offerwall and the video, and Back returns there. */
	@Test
	public void offerwallAndVideoEarnCoinsThenBackToMultiplayer()
	{
		saveProgress(6);
		launch();
		toMainMenu(phone);
		phone.tapOn("[multiplayer]");
		assertTrue(phone.show(), phone.waitForScene(MultiplayerSelectionScene.class, 10));
		phone.run(0.5f, true);
		phone.tapOn("[toShop]");
		assertTrue(phone.show(), phone.waitForScene(ShopScene.class, 10));
		assertNull(phone.show(), phone.find("[next]"));
		phone.tapOn("buyCoins.png");
		phone.run(1, true);
		assertTrue(backend.calls().contains("offerwallComplete"));
		// The offerwall adds 50 to the starting 100.
		assertEquals(150, coins());
		assertNotNull(phone.show(), phone.find("\"150\""));
		phone.run(3, false);
		phone.tapOn("video.png");
		phone.run(1, true);
		assertTrue(backend.calls().contains("shownVideo"));
		// The video adds 10, for 160, and its button is gone afterwards.
		assertEquals(160, coins());
		assertNotNull(phone.show(), phone.find("\"160\""));
		assertNull(phone.show(), phone.find("video.png"));
		phone.back();
		// Back returns to the multiplayer selection the shop was opened from.
		assertTrue(phone.show(), phone.waitForScene(MultiplayerSelectionScene.class, 10));
	}
}
