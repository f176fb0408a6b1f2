package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.Combat;
import com.dordevio.StormTheCastle.BusinessLogic.Games.OpponentsChooser;
import com.dordevio.StormTheCastle.BusinessLogic.MetaSoldier;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.BigBrother;

public class BattleRulesTest extends GameCase
{
	/** The battle's marks saved through Context (goblin caught, tip shown, per level) come back on the next start's load. */
	@Test
	public void goblinAndTipMarksSurviveReload()
	{
		Context.load(savedGame());
		assertFalse(Context.wasGoblinSent(3) || Context.wasTipDelivered(6));
		Context.goblinSent(3);
		Context.goblinSent(12);
		Context.tipDelivery(6);
		Context.load(savedGame());
		assertTrue(Context.wasGoblinSent(3) && Context.wasGoblinSent(12) && !Context.wasGoblinSent(4));
		assertTrue(Context.wasTipDelivered(6) && !Context.wasTipDelivered(3));
	}

	/** A level's tip comes only after 3 plays and 100 s in all; levels without a tip never give one. */
	@Test
	public void tipNeedsThreePlaysAndHundredSeconds()
	{
		for (int play = 0; play < 2; play++)
			BigBrother.increaseTimesPlayed(6);
		BigBrother.updateDuration(6, 150);
		assertNull(BigBrother.checkForTip(6));
		BigBrother.increaseTimesPlayed(6);
		assertTrue(BigBrother.checkForTip(6).startsWith("Commander!"));
		for (int play = 0; play < 3; play++)
			BigBrother.increaseTimesPlayed(13);
		BigBrother.updateDuration(13, 99.5f);
		assertNull(BigBrother.checkForTip(13));
		BigBrother.updateDuration(13, 0.5f);
		assertTrue(BigBrother.checkForTip(13) != null);
		for (int play = 0; play < 3; play++)
			BigBrother.increaseTimesPlayed(7);
		BigBrother.updateDuration(7, 500);
		assertNull(BigBrother.checkForTip(7));
	}

	/** Damage takes life x defense as hit points (immune soldiers take none); opponents follow the element ring. */
	@Test
	public void damageAndOpponents()
	{
		MetaSoldier soldier = new MetaSoldier("fire", 2, 1, 1.5f, 10, 0);
		Combat.entityTakesDamage(soldier, 6);
		assertEquals(7, soldier.getLife(), 1e-5f);
		soldier.setIsImmune(true);
		Combat.entityTakesDamage(soldier, 6);
		assertEquals(7, soldier.getLife(), 1e-5f);
		assertEquals("air", OpponentsChooser.chooseOpponent("fire", 5, 0));
		assertEquals("earth", OpponentsChooser.chooseOpponent("fire", 5, 1));
		assertEquals("water", OpponentsChooser.chooseOpponent("fire", 12, 1));
		assertEquals("air", OpponentsChooser.chooseOpponent("earth", 25, 0));
	}
}
