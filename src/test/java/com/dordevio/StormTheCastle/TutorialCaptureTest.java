package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;

public class TutorialCaptureTest extends BattleCase
{
	/** I1: level 1 from the map explains the castle (100 s), then waits for a capture before "finish the level". */
	@Test
	public void firstLevelGuidesACapture()
	{
		saveProgress(1);
		launch();
		enterBattle(1, null);
		assertTrue(phone.show(), shows("This is your castle", 10));
		assertTrue(phone.show(), shows("Drag your finger from your castle", 110));
		phone.run(5, false);
		assertTrue(phone.show().contains("Drag your finger from your castle"));
		StrongHold neutral = at(300, 260);
		send(at(655, 170), neutral);
		assertTrue(until(() -> neutral.getEmpireName().equals("fire"), 15));
		assertTrue(phone.show(), shows("Now finish the level", 10));
	}
}
