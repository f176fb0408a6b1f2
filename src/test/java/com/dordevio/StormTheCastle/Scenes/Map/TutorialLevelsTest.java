/*
 * Opens both tutorial levels from the map and reads the scene's reflected _data to check which
 * scene each one opens and with which mode name.
 */
package com.dordevio.StormTheCastle.Scenes.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.Scenes.Shop.ShopScene;

import org.junit.Test;

public class TutorialLevelsTest extends MapCase
{
	/** E1: level 2 opens its tutorial's shop first; level 1 opens its tutorial battle directly. */
	@Test
	public void tutorialTwoGoesThroughTheShopTutorialOneStraightToBattle() throws Exception
	{
		saveProgress(2);
		launch();
		toMap();
		tapLevel(2);
		assertTrue(phone.show(), phone.waitForScene(ShopScene.class, 10));
		assertEquals("tutorial2", data().mode.name);
		// A second of frames lets the shop settle before its back button is tapped.
		phone.run(1, true);
		phone.tapOn("[back]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		phone.run(0.5f, true);
		// Level 1 skips the shop, so the wait goes straight for the battle scene.
		tapLevel(1);
		assertTrue(phone.show(), phone.waitForScene(GameScene.class, 10));
		assertEquals("tutorial1", data().mode.name);
		assertEquals("level1", data().level);
	}
}
