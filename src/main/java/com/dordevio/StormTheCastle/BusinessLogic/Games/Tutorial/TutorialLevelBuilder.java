/*
 * Fills a TutorialGame with the stages for one tutorial level. Level 1 explains the castle and
 * attacking; level 2 covers dwarfs, mines and spells and also widens the instructors' circling;
 * any other level adds no stages. Both lists end with the same final stage, which returns the
 * instructors to their starting point.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import android.graphics.PointF;

public class TutorialLevelBuilder
{
	public static void buildInstructions(TutorialGame tutorial, int level)
	{
		// Each branch adds stages in the order TutorialGame will run them, starting from index 0.
		if (level == 1)
		{
			buildBasicInstructions(tutorial);
		}
		else if (level == 2)
		{
			buildAdvanceInstructions(tutorial);
			// Changes the ellipse size only for instructor circles set up after this call.
			tutorial.enhanceCircle();
		}
	}
	
	private static void buildBasicInstructions(TutorialGame tutorial)
	{
		// castle explanation
		tutorial.addStage(
				new TimedTutorialStage(
						"This is your castle. The number on the flag represents the amount of soldiers it holds",
						100,
						new PointF(640, 212),
						tutorial));
		
		// capture tutorial
		CaptureTutorialStage captureStage;
		captureStage = new CaptureTutorialStage(
				"Drag your finger from your castle to the enemy's, and release in order to attack it",
				new PointF(530, 80),
				tutorial,
				new PointF(721, 235),
				new PointF(590, 95));
		tutorial.addStage(captureStage);
		
		lastInstruction(tutorial);
	}
	
	private static void buildAdvanceInstructions(TutorialGame tutorial)
	{
		// dwarf catching
		tutorial.addStage(
				new DwarfTutorialStage(
						"Attack the dwarf in order to steal his diamonds. Quick, before he gets away!",
						new PointF(160, 50),
						tutorial));
		
		// dwarf explanation
		tutorial.addStage(
				new TimedTutorialStage(
						"Dwarfs will only remain in the map for a limited time, so be sure to catch them while you have the chance",
						100,
						new PointF(0, 0),
						tutorial));
		
		// coin explanation
		tutorial.addStage(
				new TimedTutorialStage(
						"This is a mine. You'll get extra coins from each of those",
						100,
						new PointF(303, 211),
						tutorial));
		
		// cast spell
		MagicTutorialStage magicStage;
		// A destination of (0,0) keeps the instructors circling where they are, as in the timed
		// stages on either side, so TutorialGame starts such a stage without waiting for arrival.
		magicStage = new MagicTutorialStage(
				"Cast the fireball spell. Drag your finger from the icon to the mine",
				new PointF(0, 0),
				tutorial,
				new PointF(750, 10),
				new PointF(397, 235));
		tutorial.addStage(magicStage);
		
		// diamonds explanation
		tutorial.addStage(
				new TimedTutorialStage(
						"Spells cost diamonds to cast, so use them wisely",
						100,
						new PointF(0, 0),
						tutorial));
		
		lastInstruction(tutorial);
	}

	/**
	 * Sends the instructors back to the first instructor's starting point; it must be added last
	 * so it runs after every other stage.
	 */
	private static void lastInstruction(TutorialGame tutorial)
	{
		// last instruction
		tutorial.addStage(
				new TimedTutorialStage(
						"Good job. Now finish the level!",
						10,
						new PointF(TutorialGame.InstructorsStartingX, TutorialGame.InstructorsStartingY),
						tutorial));
	}
}
