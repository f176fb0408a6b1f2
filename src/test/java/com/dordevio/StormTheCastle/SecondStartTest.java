/*
 * Starts the game with a stored registration and one recorded launch, and checks that nothing
 * registers again. It then presses the rating dialog's three buttons in turn, all on the same
 * dialog.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dordevio.StormTheCastle.Scenes.MainMenuScene;

import device.Phone;

public class SecondStartTest extends GameCase
{
	/** A3 and the rate prompt on a second start: no new registrations; the prompt shows and its choices do what they say. */
	@Test
	public void secondStartKeepsRegistrationAndPromptsRating() throws Exception
	{
		savedGame().edit().putLong("playerId", 7).putString("registration_id", "kept").putInt("appVersion", 1)
				.putString("accountName", "player@example.com").commit();
		SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// With one launch already counted, this start is launch 2, which the dialog later records
		// as last_show_rate_launch.
		rater.edit().putLong("launch_count", 1).putLong("date_firstlaunch", 1000).commit();
		launch();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 8));
		phone.run(1, true);
		assertEquals("kept", Context.getRegistrationId());
		assertFalse(backend.calls().toString(), backend.calls().contains("createPlayer") || backend.calls().contains("updateGcmRegistration"));
		assertNull(shadowOf(phone.activity()).getNextStartedActivityForResult());

		Dialog prompt = Phone.openDialog();
		assertTrue(phone.news(), phone.news().contains("Rate Storm The Castle"));
		assertEquals(2, rater.getLong("last_show_rate_launch", 0));
		press(prompt, "Remind me later");
		assertFalse(prompt.isShowing());
		assertFalse(rater.contains("dontshowagain"));
		// The dialog is already dismissed, but its window's views still exist, so the remaining
		// buttons can still be clicked.
		press(prompt, "No, thanks");
		assertTrue(rater.getBoolean("dontshowagain", false));
		press(prompt, "Rate Storm The Castle");
		// Rating opens the market URI of the game's own package.
		assertEquals("market://details?id=com.dordevio.StormTheCastle", shadowOf(phone.activity()).getNextStartedActivity().getDataString());
	}

	/**
	 * Clicks every Button whose text contains the given words, because findViewsWithText matches
	 * case-insensitively by containment. The instanceof check skips any non-button view, such as a
	 * title, that carries the same words.
	 */
	private static void press(Dialog dialog, String text)
	{
		ArrayList<View> views = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : views)
			if (view instanceof Button)
				view.performClick();
	}
}
