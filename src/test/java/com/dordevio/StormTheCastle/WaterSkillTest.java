/*
 * Compares the paths planned for one water soldier and one fire soldier on level 5. The water path
 * is a straight line with two triggers, while the fire path passes a point at y 440 and is more
 * than 50 longer than straight. The water soldier must then enter and leave the swimming state.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.modifier.PathModifier.Path;
import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SwimmingSoldierState;

public class WaterSkillTest extends BattleCase
{
	/** H8 water: on level 5 a water player's soldiers swim straight over the river; the fire foe's walk round by the bridge (y 440). */
	@Test
	public void waterSoldiersSwimAcross()
	{
		saveProgress(6);
		savedGame().edit().putString("PLAYER_EMPIRE", "water").commit();
		launch();
		enterBattle(5, null);
		send(at(630, 130), at(340, 220));
		assertTrue(phone.show(), until(() -> !walkers("water").isEmpty(), 2));
		Soldier water = (Soldier) walkers("water").get(0);
		Soldier fire = attack("fire", at(110, 140), at(520, 330));
		assertEquals(2, water.getTriggers().size());
		// The path length equals the end-to-end distance within 1, so the path has no detour.
		assertEquals(straight(water.getPath()), water.getPath().getLength(), 1);
		assertFalse(onBridge(water.getPath()));
		assertTrue(fire.getTriggers().isEmpty());
		assertTrue(onBridge(fire.getPath()));
		assertTrue(fire.getPath().getLength() > straight(fire.getPath()) + 50);
		assertTrue(until(() -> water.getState() instanceof SwimmingSoldierState, 8));
		assertTrue(until(() -> !(water.getState() instanceof SwimmingSoldierState), 3));
		// Both triggers are gone once the swim ends.
		assertTrue(water.getTriggers().isEmpty());
		assertFalse(fire.getState() instanceof SwimmingSoldierState);
	}

	private static float straight(Path path)
	{
		int last = path.getSize() - 1;
		return (float) Math.hypot(path.getCoordinatesX()[last] - path.getCoordinatesX()[0], path.getCoordinatesY()[last] - path.getCoordinatesY()[0]);
	}

	private static boolean onBridge(Path path)
	{
		// This is an exact float comparison, so only a path point placed at y 440 itself counts.
		for (float y : path.getCoordinatesY())
			if (y == 440)
				return true;
		return false;
	}
}
