package com.dordevio.StormTheCastle.Scenes.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.Scenes.Shop.ShopScene;

import org.junit.Test;

public class ModePickTest extends MapCase
{
	/** F1: a mode picked in the scroll opens the shop with that mode and its parameter, then the battle in that mode. */
	@Test
	public void pickedModeGoesThroughTheShopToItsBattle() throws Exception
	{
		saveProgress(4, 3, 4);
		launch();
		toMap();
		tapLevel(4);
		phone.run(1.5f, false);
		phone.tapOn("\"End of Time\"");
		assertTrue(phone.show(), phone.waitForScene(ShopScene.class, 10));
		assertEquals("End of Time", data().mode.name);
		assertEquals(Arrays.asList("180"), data().mode.params);
		phone.run(1, true);
		phone.tapOn("[next]");
		assertTrue(phone.show(), phone.waitForScene(GameScene.class, 10));
		assertEquals("End of Time", data().mode.name);
		assertEquals("level4", data().level);
	}
}
