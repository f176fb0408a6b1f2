/*
 * Drives one battle on level 3 by dragging between strongholds found by their screen position. It
 * checks capture, reinforcement and attack through each stronghold's soldier list and empire name.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;

public class SendSoldiersTest extends BattleCase
{
	/** H2: a drag sends half; 10 against 6 defenders: 6 fall fighting one for one, the 7th captures, 3 join. Then reinforce, then fight the enemy. */
	@Test
	public void dragSendsHalfToCaptureReinforceAndFight()
	{
		saveProgress(4, 3);
		launch();
		enterBattle(3, "Full War");
		StrongHold home = at(620, 250), neutral = at(440, 120), enemy = at(120, 200);
		send(home, neutral);
		// 10 left means the drag took half of 20.
		assertEquals(10, home.getItems().size());
		assertTrue(phone.show(), until(() -> neutral.getEmpireName().equals("fire"), 15));
		assertTrue(until(() -> soldiersOnField() == 0, 3));
		// Of the 10 sent, 6 trade one for one with the defenders, 1 captures, and 3 remain.
		assertEquals(3, neutral.getItems().size());
		assertTrue(neutral.getFlag().getTextureRegion() + " " + neutral.getTextureRegion(), (neutral.getFlag().getTextureRegion() + " " + neutral.getTextureRegion()).matches(".*fire.* .*fire.*"));
		phone.run(2, false);
		// sent is half of the current home count, which is what the next drag should move.
		int joined = neutral.getItems().size(), sent = home.getItems().size() / 2;
		send(home, neutral);
		assertTrue(until(() -> neutral.getItems().size() >= joined + sent, 10));
		int defenders = enemy.getItems().size(), attackers = neutral.getItems().size() / 2;
		send(neutral, enemy);
		assertTrue(until(() -> enemy.getItems().size() < defenders, 20));
		assertTrue(until(() -> soldiersOnField() == 0, 20));
		// The enemy stronghold may only change hands if more soldiers were sent than were holding
		// it.
		assertTrue(phone.show(), enemy.getEmpireName().equals("air") || attackers > defenders);
	}
}
