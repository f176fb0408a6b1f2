package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Mine;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityCastle;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityGate;

public class CityBossTest extends BossCase
{
	/** H9, level 10: only the city is the enemy and it blocks the win; the gate falls, the castle is razed in its two stages, any stronghold or mine the city took is won back: a win. */
	@Test
	public void razingTheCastleWinsLevelTen()
	{
		saveProgress(10);
		launch();
		enterBattle(10, null);
		CityGate gate = (CityGate) strongHolds(null).stream().filter(s -> s instanceof CityGate).findFirst().get();
		CityCastle castle = (CityCastle) strongHolds(null).stream().filter(s -> s instanceof CityCastle).findFirst().get();
		assertEquals(0, game().isGameOver());
		assertTrue(siege(() -> !gate.isTotalDestructed() ? gate : !castle.isTotalDestructed() ? castle : taken(), 12, ended, 60, false));
		assertTrue(castle.isTotalDestructed());
		assertEquals("Win", result(5));
	}

	/** A plain stronghold or mine held by the city, else the castle. */
	private StrongHold taken()
	{
		for (StrongHold strongHold : strongHolds(game().getEnemyEmpires().get(0).getName()))
			if (strongHold.getClass() == StrongHold.class || strongHold.getClass() == Mine.class)
				return strongHold;
		return strongHolds(null).stream().filter(s -> s instanceof CityCastle).findFirst().get();
	}
}
