package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialContinueTest extends BattleCase
{
	/** I3: "continue" in the instruction bubble skips to the next stage (a second tap before it starts is ignored), and past the last ends the tutorial (instructors leave). */
	@Test
	public void continueAdvancesStages()
	{
		saveProgress(1);
		launch();
		enterBattle(1, null);
		assertTrue(phone.show(), shows("This is your castle", 10));
		next();
		phone.tapOn("continue.png");
		assertTrue(phone.show(), shows("Drag your finger from your castle", 8));
		next();
		assertTrue(phone.show(), shows("Now finish the level", 8));
		assertTrue(soldiersOnField() >= 10);
		next();
		assertTrue(phone.show(), until(() -> soldiersOnField() == 0, 5));
	}

	/** Taps continue once the instructors have gathered at the stage. */
	private void next()
	{
		phone.run(3, false);
		phone.tapOn("continue.png");
	}
}
