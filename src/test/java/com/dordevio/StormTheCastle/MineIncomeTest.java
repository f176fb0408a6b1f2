package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Mine;

public class MineIncomeTest extends BattleCase
{
	/** H7: a mine captured on level 5 fills its bar with miners and pays the level's coins (sqrt(5*5) = 5) as mine profit. */
	@Test
	public void capturedMinePaysCoins()
	{
		saveProgress(6);
		launch();
		enterBattle(5, null);
		Mine mine = (Mine) at(520, 330);
		assertEquals(5, mine.getMaxCoins(), 0);
		send(at(630, 130), mine);
		assertTrue(until(() -> mine.getEmpireName().equals("fire"), 15));
		phone.run(3, false);
		send(at(630, 130), mine);
		assertTrue(phone.show(), until(() -> !game().getPlayerMinesProfits().isEmpty(), 60));
		assertEquals(Arrays.asList(5f), game().getPlayerMinesProfits());
		assertEquals(5, game().getEmpireByName("fire").getCoins(), 0);
	}
}
