package com.dordevio.StormTheCastle.Scenes.Multiplayer.PlayersMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.dordevio.StormTheCastle.BattleCase;
import com.dordevio.StormTheCastle.Scenes.MainMenuScene;
import com.dordevio.StormTheCastle.Scenes.Multiplayer.MultiplayerSelectionScene;

import device.Screen;

public class PlayersMapTest extends BattleCase
{
	/** K11 (joined through "inviteFriend"): the map shows the world's sigils; a rival's "challenge" reaches the back-end. */
	@Test
	public void inviteFriendShowsTheWorldAndChallengesARival() throws Exception
	{
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/_ah/api/fort/v1/updateEmpire").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write("{\"id\":7,\"empire\":\"water\",\"name\":\"Ava\",\"motto\":\"Tide\",\"sigil\":\"name=lion;position=9,9;scale=1,1;color=[R: 1.0, G: 0.0, B: 0.0, A: 1.0];type=icons|\"}".getBytes("UTF-8"));
		}
		assertEquals(200, http.getResponseCode());
		saveProgress(6);
		savedGame().edit().putLong("playerId", 3).commit();
		launch();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 10));
		phone.run(0.5f, true);
		phone.tap(400, 30);
		phone.tapOn("[multiplayer]");
		assertTrue(phone.show(), phone.waitForScene(MultiplayerSelectionScene.class, 5));
		phone.tapOn("[inviteFriend]");
		assertTrue(phone.show(), phone.waitForScene(PlayersMapScene.class, 5));
		phone.run(1, true);
		List<String> shown = new ArrayList<String>();
		Screen.Item rival = null;
		for (Screen.Item item : Screen.items(phone.engine()))
			if (item.entity.getUserData() instanceof org.andengine.entity.IEntity)
			{
				PlayerData player = (PlayerData) ((org.andengine.entity.IEntity) item.entity.getUserData()).getUserData();
				shown.add(player.name);
				if (player.id == 7)
					rival = item;
			}
		assertEquals(phone.show(), 2, shown.size());
		for (int i = 0; i < 20 && (rival.centerY() > 400 || rival.centerY() < 80 || rival.centerX() > 700 || rival.centerX() < 100); i++)
		{
			phone.drag(400, 240, 400 - Math.max(-300, Math.min(300, rival.centerX() - 400)), 240 - Math.max(-200, Math.min(200, rival.centerY() - 240)));
			rival = item(rival.entity);
		}
		phone.tap(rival.centerX(), rival.centerY());
		phone.run(3, true);
		assertTrue(phone.show(), phone.find("\"Ava\"") != null);
		phone.tapOn("challenge.png");
		phone.run(1, true);
		assertTrue(awaitCall("challenge", 3));
	}

	private Screen.Item item(Object entity)
	{
		for (Screen.Item item : Screen.items(phone.engine()))
			if (item.entity == entity)
				return item;
		throw new AssertionError(phone.show());
	}
}
