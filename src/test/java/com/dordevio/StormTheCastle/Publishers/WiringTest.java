/*
 * Checks wiring on the GamePublisher singleton. A BaseAI must reload only on LoadAI, not on AiLock
 * toggles. Creating a WaterSkill must put a WaterPathFinder among the InitPathFindingTowerCircles
 * subscribers, and a new City must subscribe to AfterSoldierMove. The subscriber map is read
 * directly from _subscribers.
 */
package com.dordevio.StormTheCastle.Publishers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import com.dordevio.StormTheCastle.AI.BaseAI;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Background.River;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.City.City;
import com.dordevio.StormTheCastle.BusinessLogic.PathFinders.WaterPathFinder;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.WaterSkill.WaterSkill;
import com.dordevio.StormTheCastle.IActionTaker;

public class WiringTest
{
	private static GamePublisher bus = GamePublisher.instance();

	@Test
	public void aiLockDoesNotReloadTheAi()
	{
		// An array lets the anonymous class count calls, since captured locals must be effectively
		// final.
		final int[] loads = { 0 };
		new BaseAI(null)
		{
			public void innerUpdate() { }
			protected void loadAI() { loads[0]++; }
		};
		// A lock followed by an unlock must not call loadAI.
		bus.publish(true, Alerts.AiLock);
		bus.publish(false, Alerts.AiLock);
		assertEquals(0, loads[0]);
		// Only LoadAI triggers a load, and exactly one.
		bus.publish(null, Alerts.LoadAI);
		assertEquals(1, loads[0]);
	}

	@Test
	public void waterSkillStartsItsPathFinderAndCityHearsSoldierMoves()
	{
		new WaterSkill(new ArrayList<River>());
		boolean finderHearsTowers = false;
		// The OR over all subscribers passes if any one is a WaterPathFinder.
		for (IActionTaker taker : bus._subscribers.get(Alerts.InitPathFindingTowerCircles))
			finderHearsTowers |= taker instanceof WaterPathFinder;
		assertTrue(finderHearsTowers);
		City city = new City();
		assertTrue(bus._subscribers.get(Alerts.AfterSoldierMove).contains(city));
	}
}
