/*
 * Calls AppRater and Context directly, without the engine. Each RunUiThread alert published while
 * the rate test runs is counted as one prompt. Over four launches the count goes 0, 1, 2, 2: the
 * first launch shows none, showing twice in one launch adds only one, and setting dontshowagain
 * stops further prompts. The second test loads seeded preferences into Context to check the level
 * gate and the player id.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dordevio.StormTheCastle.AndEngineExtension.AppRater;
import com.dordevio.StormTheCastle.Publishers.Publisher;

@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest
{
	/** The rate prompt: not on the first launch, then once per launch until "No, thanks". */
	@Test
	public void ratePromptGates()
	{
		final List<Object> prompts = new ArrayList<Object>();
		// Each alert's sender is recorded, so the list size is the number of prompts.
		Publisher.instance().subscribe((alert, sender) -> prompts.add(sender), Alerts.RunUiThread);
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences rater = app.getSharedPreferences("apprater", 0);
		// A fixed first-launch time is stored before the first appLaunched.
		rater.edit().putLong("date_firstlaunch", 1000).commit();
		AppRater.appLaunched(app);
		AppRater.showRateDialog(app);
		assertEquals(0, prompts.size());
		AppRater.appLaunched(app);
		AppRater.showRateDialog(app);
		// This second call in the same launch must not add a prompt: the count goes from 0 to 1,
		// not 2.
		AppRater.showRateDialog(app);
		assertEquals(1, prompts.size());
		AppRater.appLaunched(app);
		AppRater.showRateDialog(app);
		assertEquals(2, prompts.size());
		// Setting the flag directly has the same effect as the player choosing "No, thanks".
		rater.edit().putBoolean("dontshowagain", true).commit();
		AppRater.appLaunched(app);
		AppRater.showRateDialog(app);
		assertEquals(2, prompts.size());
	}

	/** B2's gate is region 1's level above 5; A2 keeps no id the server did not give (0 or none). */
	@Test
	public void levelFiveGateAndPlayerId()
	{
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("StormTheCastle", 0);
		// With region 1 at level 5 the gate is closed; raising the level to 6 opens it.
		saved.edit().putBoolean("region1", true).putInt("region1-levels", 5).putLong("playerId", 3).commit();
		Context.load(saved);
		assertFalse(Context.isLevel5Ready());
		Context.updateLevel(1, 6);
		assertTrue(Context.isLevel5Ready());
		// Both calls run, since the first returns false, and both must return false.
		assertFalse(Context.updatePlayerId(0L) || Context.updatePlayerId(null));
		// The stored id stays 3 after both rejected updates.
		assertEquals(3L, saved.getLong("playerId", 0));
	}
}
