package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;

public class ModesClockTest extends BattleCase
{
	/** H3 Neo, Fast Forward, End of Time: scene time runs at x0.5 and x3 (a stronghold grows a soldier per 2.5 s); time-up loses. */
	@Test
	public void timeScaleAndCountdown()
	{
		saveProgress(5, 3, 4);
		launch();
		enterBattle(4, "Neo");
		assertEquals(2, grown(at(640, 300), 11));
		leaveBattle();
		openLevel(3, "Fast Forward");
		assertEquals(4, grown(at(620, 250), 3.4f));
		leaveBattle();
		openLevel(4, "End of Time");
		phone.run(170, false);
		assertTrue(phone.show(), phone.engine().getScene().getChildScene() == null && strongHolds("fire").size() > 0);
		assertEquals("Lose", result(15));
	}

	private int grown(StrongHold strongHold, float seconds)
	{
		int before = strongHold.getItems().size();
		phone.run(seconds, false);
		return strongHold.getItems().size() - before;
	}
}
