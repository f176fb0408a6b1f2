/*
 * Plays level 9 as Switcheroo and samples three strongholds' owners at 8.5, 10 and 20 s, then
 * again after 12 s paused. It then plays level 6 as Can't Touch Me: it captures a stronghold and
 * has the air empire take it back, which must end in a loss. The owners helper joins the owners'
 * names with spaces for compact comparison.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;

public class ModesRulesTest extends BattleCase
{
	/** H3 Switcheroo: owners rotate in the ring player, enemy, enemy1 every 10 s, and not while paused. Can't Touch Me: our capture goes on, losing one of ours loses. */
	@Test
	public void switcherooRotatesAndLosingAStrongholdLoses()
	{
		saveProgress(10, 6, 9);
		launch();
		enterBattle(9, "Switcheroo");
		StrongHold home = at(640, 200), first = at(100, 90), second = at(110, 340);
		// At 8.5 s no swap has happened yet; at 10 s each stronghold takes the owner of the one
		// before it, with home taking the last one's.
		phone.run(8.5f, false);
		assertEquals("fire air earth", owners(home, first, second));
		phone.run(1.5f, false);
		assertEquals("earth fire air", owners(home, first, second));
		phone.run(10, false);
		assertEquals("air earth fire", owners(home, first, second));
		// Back pauses, and 12 s is longer than the 10 s period, so any swap during the pause would
		// show.
		phone.back();
		phone.run(12, false);
		assertEquals("air earth fire", owners(home, first, second));
		phone.tapOn("\"Exit\"");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		openLevel(6, "Can't Touch Me");
		StrongHold taken = at(480, 330);
		send(at(650, 200), taken);
		assertTrue(until(() -> taken.getEmpireName().equals("fire"), 15));
		phone.run(1, false);
		// No child scene is up, so the capture alone did not end the battle.
		assertNull(phone.engine().getScene().getChildScene());
		Empire enemy = game().getEmpireByName("air");
		// The enemy's orders are issued on the engine's update thread, not the test thread.
		phone.engine().runOnUpdateThread(() -> {
			enemy.addCurrentAttacker(at(100, 110));
			enemy.addCurrentAttacker(at(140, 320));
			enemy.attack(taken);
			enemy.releaseAttackers();
		});
		// Losing the captured stronghold must be what produces the loss.
		assertTrue(until(() -> !taken.getEmpireName().equals("fire"), 30));
		assertEquals("Lose", result(2));
	}

	/**
	 * Names are separated by single spaces, with none before the first.
	 */
	private String owners(StrongHold... strongHolds)
	{
		StringBuilder out = new StringBuilder();
		for (StrongHold strongHold : strongHolds)
			out.append(out.length() > 0 ? " " : "").append(strongHold.getEmpireName());
		return out.toString();
	}
}
