/*
 * Plays level 2 with a fireball bought and answers each tutorial prompt in turn. First comes a
 * drag from the home castle to the dwarf sprite, then a drag of the fireball icon onto the mine,
 * with shows waiting on each message.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import device.Screen;

public class TutorialSpellTest extends BattleCase
{
	/** I2: level 2 (after the shop, where a fireball is bought) guides catching the dwarf, explains the mine, then a fireball cast. */
	@Test
	public void secondLevelGuidesDwarfMineAndFireball()
	{
		saveProgress(2);
		launch();
		buyInShop = "bombButton.png";
		enterBattle(2, null);
		assertTrue(phone.show(), shows("Attack the dwarf", 10));
		assertTrue(until(() -> phone.find("goblin.png") != null, 5));
		phone.run(2, false);
		Screen.Item home = item(at(650, 200)), goblin = phone.find("goblin.png");
		phone.drag(home.centerX(), home.centerY(), goblin.centerX(), goblin.centerY());
		// Catching the dwarf is confirmed by the updateDiamonds back-end call.
		assertTrue(phone.show(), until(() -> backend.calls().contains("updateDiamonds"), 15));
		phone.run(1, true);
		assertTrue(phone.show(), shows("Dwarfs will only remain", 10));
		assertTrue(phone.show(), shows("This is a mine", 110));
		assertTrue(phone.show(), shows("Cast the fireball spell", 110));
		phone.run(3, false);
		Screen.Item icon = phone.find("fireball.png"), mine = item(at(330, 175));
		phone.drag(icon.centerX(), icon.centerY(), mine.centerX(), mine.centerY());
		assertTrue(phone.show(), shows("Spells cost diamonds", 15));
		phone.run(1, true);
		// The cast was paid for through a magic call.
		assertTrue(backend.calls().contains("magic"));
	}
}
