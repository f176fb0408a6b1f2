package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import device.Screen;

public class GoblinTest extends BattleCase
{
	/** H6: soldiers sent at the goblin on level 3 win diamonds at the back-end, shown on the bar, and the level is marked. */
	@Test
	public void soldiersCatchGoblinForDiamonds()
	{
		saveProgress(4);
		launch();
		enterBattle(3, null);
		assertNotNull(phone.show(), phone.find("\"50\""));
		phone.run(6, false);
		Screen.Item goblin = phone.find("goblin.png"), home = item(at(620, 250));
		assertNotNull(phone.show(), goblin);
		phone.drag(home.centerX(), home.centerY(), goblin.centerX(), goblin.centerY());
		assertTrue(phone.show(), until(() -> backend.calls().contains("updateDiamonds"), 20));
		phone.run(1, true);
		phone.run(0.5f, false);
		assertNotNull(phone.show(), phone.find("\"55\""));
		assertEquals("3", savedGame().getString("goblins", ""));
		assertTrue(!goblin.entity.hasParent());
	}
}
