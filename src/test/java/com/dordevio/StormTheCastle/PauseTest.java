/*
 * Plays level 4 and uses the pause menu three times. The first time it checks that the home
 * stronghold does not grow while paused and grows after Continue. The second time Retry must build
 * a new battle scene, and the third time Exit must reach the map and log an interstitial event.
 * The pause helper runs the game, presses Back and asserts that a PauseScene is the child scene.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.scene.Scene;
import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;
import com.dordevio.StormTheCastle.Scenes.PauseScene;
import com.flurry.android.FlurryAgent;

public class PauseTest extends BattleCase
{
	/** H11: Back pauses the battle; Continue resumes it, Retry restarts the level, Exit goes to the map and shows an ad. */
	@Test
	public void backPausesThenContinueRetryExit()
	{
		saveProgress(4);
		launch();
		enterBattle(4, null);
		StrongHold home = at(640, 300);
		pause();
		// Taken after pausing; 6 s later the count must be the same.
		int paused = home.getItems().size();
		phone.run(6, false);
		assertEquals(paused, home.getItems().size());
		phone.tapOn("\"Continue\"");
		assertTrue(phone.show(), until(() -> phone.engine().getScene().getChildScene() == null, 5));
		assertTrue(until(() -> home.getItems().size() > paused, 6));
		// The old battle scene is kept so the wait after Retry can tell the new one from it.
		Scene battle = phone.engine().getScene();
		pause();
		phone.tapOn("\"Retry\"");
		assertTrue(until(() -> phone.engine().getScene() != battle && phone.engine().getScene() instanceof GameScene, 10));
		// The restarted level's home again holds 20 items, so nothing grown before the restart
		// carries over.
		assertEquals(20, at(640, 300).getItems().size());
		pause();
		phone.tapOn("\"Exit\"");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		assertTrue(FlurryAgent.getEvents().contains("Shown interstitial Admob"));
	}

	private void pause()
	{
		phone.run(0.6f, true);
		phone.back();
		phone.run(1.5f, false);
		assertTrue(phone.show(), phone.engine().getScene().getChildScene() instanceof PauseScene);
	}
}
