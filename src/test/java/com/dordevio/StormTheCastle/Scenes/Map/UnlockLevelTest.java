package com.dordevio.StormTheCastle.Scenes.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Tuple;

import org.junit.Test;

public class UnlockLevelTest extends MapCase
{
	/** E4: after a first win (GoToMap with x=true, as Results sends it) the map draws the next section's path lines and level, and saves it. */
	@Test
	public void firstWinUnlocksAndSavesTheNextLevel()
	{
		saveProgress(10);
		savedGame().edit().putBoolean("region2", true).putInt("region2-levels", 12).commit();
		launch();
		toMap();
		assertNotNull(phone.show(), level(12));
		assertNull(level(13));
		assertEquals("lines of sections 1-2", 24, lines());
		phone.engine().runOnUpdateThread(() -> Publisher.instance().publish(new Tuple<Boolean, String>(true, null), Alerts.GoToMap));
		phone.run(4, true);
		assertTrue(phone.show(), phone.engine().getScene() instanceof MapScene);
		assertNotNull(phone.show(), level(13));
		assertEquals("section 3's lines were placed one by one", 36, lines());
		assertEquals(13, savedGame().getInt("region2-levels", 0));
		assertEquals(13, Context.getLevelById(2));
		assertEquals(10, Context.getLevelById(1));
	}

	/** Path lines on the map's lines layer (its second child). */
	private int lines()
	{
		return phone.engine().getScene().getChildByIndex(1).getChildCount();
	}
}
