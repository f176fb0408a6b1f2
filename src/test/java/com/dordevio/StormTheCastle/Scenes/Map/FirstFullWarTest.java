package com.dordevio.StormTheCastle.Scenes.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.Scenes.Shop.ShopScene;

import org.junit.Test;

public class FirstFullWarTest extends MapCase
{
	/** E2: a level whose Full War is not yet won opens the pre-battle shop for Full War. */
	@Test
	public void unwonLevelOpensTheShopForFullWar() throws Exception
	{
		saveProgress(3);
		launch();
		toMap();
		tapLevel(3);
		assertTrue(phone.show(), phone.waitForScene(ShopScene.class, 10));
		assertEquals("Full War", data().mode.name);
		assertEquals("level3", data().level);
	}
}
