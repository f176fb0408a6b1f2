/*
 * Walks the main menu from launch to exit, checking each button's effect through phone.news()
 * toasts, saved preferences, started intents and analytics events. Two Back presses on the menu
 * must leave no child scene and keep the activity open. The Facebook button toasts without the
 * Facebook app and starts a share with it. The Play Store button opens the market, then toasts
 * when no activity resolves, then opens the web page. A final Back finishes the activity and ends
 * the analytics session.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dordevio.StormTheCastle.Scenes.MainMenuScene;
import com.flurry.android.FlurryAgent;

public class MainMenuButtonsTest extends GameCase
{
	/** A7 routing and its 500 ms guard, then B2 locked, B3, B4 (feed and native share), B5 (market, web, toast) and B6. */
	@Test
	public void mainMenuButtonsAndBack() throws Exception
	{
		launch();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 8));
		// The second Back follows the first with no game time between them.
		phone.back();
		phone.back();
		assertNull(phone.engine().getScene().getChildScene());
		assertFalse(phone.isFinished());

		phone.tapOn("[multiplayer]");
		phone.run(0.3f, false);
		assertEquals("toast: Finish level 5 to unlock!\n", phone.news());
		phone.tapOn("music.png");
		// The default is false, so the check fails if the mute key was never written.
		assertTrue(savedGame().getBoolean("isMute", false) && MusicOfficer.instance().isMute());
		phone.tapOn("unMusic.png");
		// Here the default is true, so a missing key fails just as a stored true would.
		assertFalse(savedGame().getBoolean("isMute", true) || MusicOfficer.instance().isMute());

		phone.tapOn("[facebook]");
		phone.run(0.3f, false);
		assertEquals("toast: We really appreciate it!\n", phone.news());
		// Installing a package with this name in the shadow package manager is what switches the
		// button from the toast to a share activity.
		PackageInfo facebookApp = new PackageInfo();
		facebookApp.packageName = "com.facebook.katana";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebookApp);
		phone.tapOn("[facebook]");
		phone.run(0.3f, false);
		Intent share = shadowOf(phone.activity()).getNextStartedActivityForResult().intent;
		// Returning RESULT_OK for the share brings up the same thanks toast as the path without
		// the app.
		shadowOf(phone.activity()).receiveResult(share, Activity.RESULT_OK, null);
		phone.run(0.2f, false);
		assertEquals("toast: We really appreciate it!\n", phone.news());
		// Two taps on the button give two "Facebook share" events, one for each path.
		assertEquals(2, FlurryAgent.getEvents().stream().filter("Facebook share"::equals).count());

		phone.tapOn("[playStore]");
		phone.run(0.3f, false);
		// The first tap's market intent is recorded even though no activity resolves it, since
		// activities are not checked yet.
		assertEquals("market", shadowOf(phone.activity()).getNextStartedActivity().getData().getScheme());
		// With activity checking on, starting an intent that no activity resolves fails, so the
		// next tap must fall back to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		phone.tapOn("[playStore]");
		phone.run(0.3f, false);
		assertTrue(phone.news().contains("Could not open Android market"));
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dordevio.StormTheCastle"));
		// Registering a resolver for the web URL lets the third tap open the store page in place
		// of the toast.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		phone.tapOn("[playStore]");
		phone.run(0.3f, false);
		assertEquals(web.getData(), shadowOf(phone.activity()).getNextStartedActivity().getData());

		phone.run(0.6f, true);
		phone.back();
		assertTrue(phone.isFinished());
		// Finishing the activity must also end the analytics session.
		assertTrue(awaitCall("endSession", 5));
	}
}
