/*
 * Checks a new player's first main menu. With the saved reward index at 6, the daily reward scene
 * opens over the menu showing image 6 and a "60" label, and the saved index wraps to 0. A touch
 * anywhere closes it, and Start opens empire creation. Back from there returns to a menu with
 * neither the reward nor a rate dialog.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import com.dordevio.StormTheCastle.Scenes.DailyRewardScene;
import com.dordevio.StormTheCastle.Scenes.MainMenuScene;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.EmpireCreationScene;

import device.Phone;

public class MainMenuTest extends GameCase
{
	/** Daily reward once per launch (the reward index wraps from 6 to 0), closed by a touch; B1 with no empire: empire creation. */
	@Test
	public void dailyRewardShowsOnceThenStartCreatesEmpire()
	{
		// commit writes synchronously, so the index is saved before launch reads it.
		savedGame().edit().putInt("reward", 6).commit();
		launch();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 8));
		assertTrue(phone.show(), phone.engine().getScene().getChildScene() instanceof DailyRewardScene);
		assertNotNull(phone.show(), phone.find("\"60\""));
		// The reward image is the first child of the scene's first child, and its texture name
		// carries the index.
		IEntity scroll = phone.engine().getScene().getChildScene().getChildByIndex(0);
		assertEquals("gfx/UI/DailyReward/6.png", ((Sprite) scroll.getChildByIndex(0)).getTextureRegion().toString());
		// Already 0 while the reward is on screen, as 6 wraps around.
		assertEquals(0, savedGame().getInt("reward", -1));
		// A tap at (100, 100) is enough to close the reward scene.
		phone.tap(100, 100);
		assertNull(phone.engine().getScene().getChildScene());

		phone.tapOn("[start]");
		assertTrue(phone.show(), phone.waitForScene(EmpireCreationScene.class, 4));
		phone.run(0.6f, true);
		phone.back();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 4));
		phone.run(0.5f, false);
		// The reward scene did not come back on returning to the menu within the same launch.
		assertNull(phone.show(), phone.engine().getScene().getChildScene());
		assertEquals(0, Context.getReward());
		assertNull("no rate prompt on a first launch", Phone.openDialog());
	}
}
