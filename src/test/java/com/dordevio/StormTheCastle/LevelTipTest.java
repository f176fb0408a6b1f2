/*
 * Checks that level 6's tip bubble appears only after three plays of Full War and freezes the home
 * stronghold's growth until it is tapped. It also checks that the tip's delivery is saved, so a
 * later retry shows no tip. The tip helper looks for the bubble among the current scene's direct
 * children. The retry helper restarts through the pause menu and waits for a fresh GameScene.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.scene.Scene;
import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.TipClickBubble;
import com.dordevio.StormTheCastle.Scenes.GameScene;

public class LevelTipTest extends BattleCase
{
	/** H10: after three plays and 100 s on level 6 its tip shows once, holding the AI and growth until tapped; the delivery is saved. */
	@Test
	public void tipShowsOnceAfterThreePlays()
	{
		saveProgress(7, 6);
		launch();
		enterBattle(6, "Full War");
		// Each round checks that no tip is up, plays 35 s and retries, so three rounds add up to
		// 105 s of play before the tip is expected.
		for (int play = 1; play <= 3; play++)
		{
			assertNull(tip());
			phone.run(35, false);
			retry();
		}
		// Passing phone.show() as the message prints the screen if the tip is missing.
		assertNotNull(phone.show(), tip());
		assertEquals("6", savedGame().getString("tipDelivery", ""));
		StrongHold home = at(650, 200);
		// The home stronghold's item count is taken while the tip is up, and it must not change
		// over the next 6 s.
		int held = home.getItems().size();
		phone.run(6, false);
		assertEquals(held, home.getItems().size());
		assertTrue(phone.show().contains("Commander!"));
		phone.tap(400, 240);
		// The tip must leave after the tap before growth is expected to resume.
		assertTrue(until(() -> tip() == null, 5));
		assertTrue(until(() -> home.getItems().size() > held, 6));
		retry();
		assertNull(tip());
	}

	/**
	 * Only direct children are searched, so a bubble nested deeper is not found; returns the first
	 * match or null.
	 */
	private TipClickBubble tip()
	{
		Scene scene = phone.engine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChildByIndex(i) instanceof TipClickBubble)
				return (TipClickBubble) scene.getChildByIndex(i);
		return null;
	}

	private void retry()
	{
		// The old battle scene is kept so the wait below can tell the restarted scene from it.
		Scene battle = phone.engine().getScene();
		phone.run(0.6f, true);
		phone.back();
		phone.run(1.5f, false);
		phone.tapOn("\"Retry\"");
		// The new scene must be a different object and a GameScene, so a Retry that leaves the old
		// scene in place fails here.
		assertTrue(until(() -> phone.engine().getScene() != battle && phone.engine().getScene() instanceof GameScene, 10));
		phone.run(0.5f, false);
	}
}
