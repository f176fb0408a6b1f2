package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll.Troll;

public class TrollBossTest extends BossCase
{
	/** H9, level 20: the troll alone blocks the win; soldiers sent through the portal come out by the troll and attack it; once its AI wakes (10 s) it throws them; worn down it falls: a win. */
	@Test
	public void wearingTheTrollDownThroughThePortalWinsLevelTwenty()
	{
		saveProgress(20);
		launch();
		enterBattle(20, null);
		Troll troll = (Troll) game().getBoss();
		assertTrue(game().getEnemyEmpires().stream().allMatch(e -> e.getEmpireDTO()._strongHolds.isEmpty()));
		assertEquals(0, game().isGameOver());
		phone.run(8, true);
		assertTrue(seen.toString(), siege(() -> at(330, 80), 12, () -> seen.contains("ThrownSoldierState"), 4, true));
		assertTrue(siege(() -> at(330, 80), 12, ended, 80, false));
		assertEquals(0, troll.getItems().size());
		assertEquals("Win", result(5));
	}
}
