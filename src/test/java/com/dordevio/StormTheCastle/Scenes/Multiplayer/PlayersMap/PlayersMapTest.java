/*
 * Registers a rival empire with the back-end over HTTP, then opens the players map from the
 * multiplayer selection. Sigils are found as screen items whose user data is an entity that
 * carries PlayerData. The map is dragged until the rival's sigil is visible enough to tap, and its
 * card's challenge button must reach the back-end.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer.PlayersMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.andengine.entity.IEntity;
import org.junit.Test;

import com.dordevio.StormTheCastle.Scenes.Multiplayer.MultiplayerCase;

import device.Screen;

public class PlayersMapTest extends MultiplayerCase
{
	/** K11, joined through "inviteFriend": the map shows the world's sigils; a rival's "challenge" reaches the back-end. */
	@Test
	public void inviteFriendShowsTheWorldAndChallengesARival() throws Exception
	{
		// Posting Ava as empire 7 puts a player on the map other than the device's own.
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/_ah/api/fort/v1/updateEmpire").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write("{\"id\":7,\"name\":\"Ava\",\"sigil\":\"name=lion;position=9,9;scale=1,1;color=[R: 1.0, G: 0.0, B: 0.0, A: 1.0];type=icons|\"}".getBytes("UTF-8"));
		}
		assertEquals(200, http.getResponseCode());
		// The device's player id is saved as 3, apart from Ava's 7, before the app starts.
		savedGame().edit().putLong("playerId", 3).commit();
		toSelection();
		phone.tapOn("[inviteFriend]");
		assertTrue(phone.show(), phone.waitForScene(PlayersMapScene.class, 5));
		phone.run(1, true);
		int sigils = 0;
		Screen.Item rival = null;
		for (Screen.Item item : Screen.items(phone.engine()))
			if (item.entity.getUserData() instanceof IEntity)
			{
				sigils++;
				if (((PlayerData) ((IEntity) item.entity.getUserData()).getUserData()).id == 7)
					rival = item;
			}
		// Exactly two sigils are expected, one of them Ava's.
		assertEquals(phone.show(), 2, sigils);
		// Drags while the part of the sigil inside the 800×480 screen is under 40 wide or 30 high,
		// at most 20 times. Each drag moves the map by the sigil's offset from the centre (400,
		// 240), clamped to 300 across and 200 down; a sigil at x 1000 gives 600, clamped to 300,
		// so the drag ends at x 100 and pulls it 300 left.
		for (int i = 0; i < 20 && (Math.min(rival.right, 800) - Math.max(rival.left, 0) < 40 || Math.min(rival.bottom, 480) - Math.max(rival.top, 0) < 30); i++)
		{
			phone.drag(400, 240, 400 - Math.max(-300, Math.min(300, rival.centerX() - 400)), 240 - Math.max(-200, Math.min(200, rival.centerY() - 240)));
			for (Screen.Item item : Screen.items(phone.engine()))
				rival = item.entity == rival.entity ? item : rival;
		}
		// The tap aims at the middle of the sigil's visible part, since its full box may reach
		// past the screen.
		phone.tap((Math.max(rival.left, 0) + Math.min(rival.right, 800)) / 2, (Math.max(rival.top, 0) + Math.min(rival.bottom, 480)) / 2);
		phone.run(3, true);
		assertTrue(phone.show(), phone.find("\"Ava\"") != null);
		phone.tapOn("challenge.png");
		phone.run(1, true);
		assertTrue(awaitCall("challenge", 3));
	}
}
