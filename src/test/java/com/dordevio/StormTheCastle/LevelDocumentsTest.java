/*
 * Opens all 30 levels one after another by publishing GoToGame from the main menu's engine. For
 * each, it counts the strongholds held by the player and by an enemy.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.andengine.entity.scene.Scene;
import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.BusinessLogic.Games.ModeData;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.Scenes.MainMenuScene;

public class LevelDocumentsTest extends BattleCase
{
	/** Issue 6: every level document opens as a battle (GoToGame, Game.initialize) with a player and an enemy stronghold or boss. */
	@Test
	public void everyLevelHasPlayerAndEnemy() throws Exception
	{
		saveProgress(30);
		launch();
		assertTrue(phone.waitForScene(MainMenuScene.class, 10));
		// Game keeps its boss in a private field, which is read by reflection.
		Field boss = com.dordevio.StormTheCastle.BusinessLogic.Games.Game.class.getDeclaredField("_boss");
		boss.setAccessible(true);
		for (int level = 1; level <= 30; level++)
		{
			// The scene before publishing tells a new GameScene apart from the one a prior level
			// left.
			Scene before = phone.engine().getScene();
			// Levels 1 and 2 run in their tutorial modes, the rest in Full War.
			CommonGameData data = new CommonGameData("level" + level, new ModeData(level <= 2 ? "tutorial" + level : "Full War"));
			// Publishing on the update thread keeps the scene change on the engine's own loop.
			phone.engine().runOnUpdateThread(() -> Publisher.instance().publish(data, Alerts.GoToGame));
			assertTrue("level " + level, until(() -> phone.engine().getScene() != before && phone.engine().getScene() instanceof GameScene, 15));
			int player = 0, enemy = 0;
			for (StrongHold strongHold : strongHolds(null))
				if (strongHold.getEmpireName().equals("fire"))
					player++;
				else if (!strongHold.getEmpireName().equals("neutral"))
					enemy++;
			assertTrue("level " + level + "\n" + phone.show(), player > 0 && (enemy > 0 || boss.get(game()) != null));
		}
	}
}
