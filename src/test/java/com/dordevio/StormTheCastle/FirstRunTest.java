/*
 * Launches with no saved game and follows a first start: the back-end registers the player and the
 * push token, analytics and the store facade come up, the account picker is answered, and stopping
 * ends the session.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import android.accounts.AccountManager;
import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dordevio.StormTheCastle.Scenes.MainMenuScene;
import com.dordevio.StormTheCastle.Vendor.PlayStoreFacade;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import device.Phone;

public class FirstRunTest extends GameCase
{
	/** A2, A3, A4, A8 and A6 on a first start: player and push token registered, SDKs up, account picked, session ended. */
	@Test
	public void firstStartRegistersPicksAccountAndEndsSession() throws Exception
	{
		launch();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 8));
		assertTrue(awaitCall("updateGcmRegistration", 5));
		phone.run(0.5f, true);
		assertNull(phone.news(), Phone.openDialog());
		// The first player registered is expected to get id 1.
		assertEquals(1L, savedGame().getLong("playerId", 0));
		// Registering again is expected to yield the same token the program stored.
		String token = GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication()).register("YOUR_GCM_SENDER_ID");
		assertEquals(token, savedGame().getString("registration_id", ""));
		assertTrue(FlurryAgent.isSessionActive() && FlurryAgent.getEvents().contains("Scene mainMenu"));
		assertEquals("mainMenu", GoogleAnalytics.getInstance(null).getHits().get(0).get("&cd"));
		assertTrue(PlayStoreFacade.instance().isReady());

		assertTrue(phone.started().contains("request 2"));
		phone.answer(Activity.RESULT_CANCELED, Collections.emptyMap());
		// Cancelling must bring the picker back with the same request code 2.
		assertTrue("a failed pick reopens the picker", phone.started().contains("request 2"));
		phone.answer(Activity.RESULT_OK, Collections.singletonMap(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
		assertEquals("player@example.com", savedGame().getString("accountName", null));
		// Once an account is chosen, no activity is left pending.
		assertEquals("", phone.started());

		// The session must stay open until the phone stops, so endSession is checked both before
		// and after.
		assertFalse(backend.calls().contains("endSession"));
		phone.stop();
		assertTrue(awaitCall("endSession", 5));
		assertFalse(FlurryAgent.isSessionActive());
	}
}
