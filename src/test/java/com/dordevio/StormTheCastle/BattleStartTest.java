/*
 * Opens level 4 from a saved game through the map and shop, then checks the battle's empires,
 * strongholds and music, and that the air AI acts within 60 runs of one second.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class BattleStartTest extends BattleCase
{
	/** H1: a level from the map and shop opens a battle built from its document, with the game music and a working AI. */
	@Test
	public void mapLevelOpensPlayableBattle()
	{
		// Level 4 lies in region 1, so saveProgress opens only that region, with 4 levels.
		saveProgress(4);
		launch();
		enterBattle(4, null);
		assertEquals(Arrays.asList("fire", "neutral", "air"), game().getEmpireNames());
		assertEquals(1, strongHolds("fire").size());
		assertEquals(20, strongHolds("fire").get(0).getItems().size());
		assertEquals(2, strongHolds("air").size());
		assertEquals(2, strongHolds("neutral").size());
		phone.run(2, false);
		assertTrue(playing("game") && !playing("menus"));
		int before = soldiers("air");
		for (int i = 0; i < 60 && strongHolds("neutral").size() == 2; i++)
			phone.run(1, false);
		// The AI counts as moving once it took a neutral stronghold or the air garrisons shrank.
		assertTrue("the AI never moved\n" + phone.show(), strongHolds("neutral").size() < 2 || soldiers("air") < before);
	}

	/**
	 * Adds up the items held in each stronghold of that empire.
	 */
	private int soldiers(String empire)
	{
		int count = 0;
		for (com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold strongHold : strongHolds(empire))
			count += strongHold.getItems().size();
		return count;
	}
}
