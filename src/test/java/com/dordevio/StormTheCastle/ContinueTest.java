/*
 * From a saved fire empire with region 2 open, opens and leaves the multiplayer scene. It then
 * shows that start goes to region 2's map the first time, and to the general map once that map was
 * visited.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.dordevio.StormTheCastle.Scenes.GeneralMapScene;
import com.dordevio.StormTheCastle.Scenes.MainMenuScene;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;
import com.dordevio.StormTheCastle.Scenes.Multiplayer.MultiplayerSelectionScene;
import com.flurry.android.FlurryAgent;

public class ContinueTest extends GameCase
{
	/** B2 unlocked after level 5; B1 with an empire: the highest ready region's map, then the general map once visited. */
	@Test
	public void startContinuesAndMultiplayerOpens()
	{
		savedGame().edit().putString("PLAYER_EMPIRE", "fire").putBoolean("region1", true).putInt("region1-levels", 6)
				.putBoolean("region2", true).commit();
		launch();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 8));
		// The first touch closes the daily reward shown over the menu.
		phone.tap(100, 100);
		phone.tapOn("[multiplayer]");
		assertTrue(phone.show(), phone.waitForScene(MultiplayerSelectionScene.class, 4));
		phone.run(0.6f, true);
		phone.back();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 4));

		phone.tapOn("[start]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 4));
		List<String> events = FlurryAgent.getEvents();
		// The last analytics event names the scene shown, here region 2's map.
		assertEquals("Scene map2", events.get(events.size() - 1));
		phone.run(0.6f, true);
		phone.back();
		// Back from a region map leads to the general map, and the next start below goes straight
		// there.
		assertTrue(phone.show(), phone.waitForScene(GeneralMapScene.class, 4));
		phone.run(0.6f, true);
		phone.back();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 4));
		phone.tapOn("[start]");
		assertTrue(phone.show(), phone.waitForScene(GeneralMapScene.class, 4));
	}
}
