package com.dordevio.StormTheCastle.Scenes.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.Scenes.GeneralMapScene;
import com.dordevio.StormTheCastle.Scenes.MainMenuScene;

import org.junit.Test;

public class GeneralMapTest extends MapCase
{
	/** E5, D1, D2: Back on a region map opens the general map (chapters of ready regions only); a chapter opens its map; back leads to the main menu. */
	@Test
	public void chaptersOpenTheirMapsAndBackLeadsToTheMainMenu()
	{
		saveProgress(10);
		savedGame().edit().putBoolean("region2", true).putInt("region2-levels", 11).commit();
		launch();
		toMap();
		assertNotNull(phone.show(), level(11));
		phone.back();
		assertTrue(phone.show(), phone.waitForScene(GeneralMapScene.class, 10));
		phone.run(0.5f, true);
		assertNotNull(phone.show(), phone.find("GeneralMap/chapter2"));
		assertNull(phone.find("GeneralMap/chapter3"));
		phone.tapOn("GeneralMap/chapter1");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		phone.run(0.5f, true);
		assertNotNull(phone.show(), level(10));
		phone.tapOn("[back]");
		assertTrue(phone.show(), phone.waitForScene(GeneralMapScene.class, 10));
		phone.run(0.5f, true);
		phone.tapOn("[back]");
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 10));
	}
}
