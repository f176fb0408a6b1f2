/*
 * Closes the app, then pushes two challenges, a delete and a reminder, and uses Robolectric's
 * notification shadow to check that each challenge is posted with the sender as its tag and id 1.
 * It then relaunches with the extras saved in Ava's notification intent. The match must start at
 * the back-end and open its waiting scene, without stopping at the splash scene.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import com.dordevio.StormTheCastle.Scenes.SplashScene;

public class NotificationTest extends MultiplayerCase
{
	/** K8, K9: challenges pushed after the player left the game post notifications; delete and reminder act on them; tapping one opens its own match. */
	@Test
	public void challengeNotificationOpensTheMatch() throws Exception
	{
		toSelection();
		// Two back presses, with a second of frames between them, finish the activity; the pushes
		// below must arrive while the app is closed.
		phone.back();
		phone.run(1, true);
		phone.back();
		assertTrue(phone.isFinished());
		phone.stop();
		// "notification" is the platform's notification service name.
		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification"));
		phone.push(Map.of("action", "challenge", "challenger", "Ava", "sender", "7", "matchToken", "k8"));
		phone.push(Map.of("action", "challenge", "challenger", "Bo", "sender", "8", "matchToken", "k9"));
		// Only the second challenge is awaited here; Ava's is checked after the reminder has been
		// awaited too.
		assertTrue(within(2, () -> notifications.getNotification("8", 1) != null));
		assertEquals("k9", shadowOf(notifications.getNotification("8", 1).contentIntent).getSavedIntent().getStringExtra("matchToken"));
		// The delete must remove only sender 8's notification, and the reminder is posted under a
		// null tag, so sender 7's challenge must survive both.
		phone.push(Map.of("action", "delete", "sender", "8"));
		phone.push(Map.of("action", "reminder"));
		assertTrue(within(2, () -> notifications.getNotification(null, 1) != null));
		assertEquals("Continue your campaign now!", shadowOf(notifications.getNotification(null, 1)).getContentText());
		assertNull(notifications.getNotification("8", 1));
		Notification challenge = notifications.getNotification("7", 1);
		assertEquals("Ava has challenged you", shadowOf(challenge).getContentTitle());

		Intent open = shadowOf(challenge.contentIntent).getSavedIntent();
		assertEquals("k8", open.getStringExtra("matchToken"));
		// The relaunch passes the notification's action, token and opponent extras as launch
		// arguments, as opening the notification would.
		launch("action", open.getStringExtra("action"), "matchToken", open.getStringExtra("matchToken"), "opponent", open.getStringExtra("opponent"));
		// An activity opened from a challenge must go past the splash scene.
		assertFalse(phone.engine().getScene() instanceof SplashScene);
		assertTrue(awaitCall("startMatch", 3));
		assertTrue(phone.show(), phone.waitForScene(MultiplayerWaitingScene.class, 3));
	}
}
