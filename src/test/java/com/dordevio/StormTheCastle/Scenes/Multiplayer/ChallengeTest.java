package com.dordevio.StormTheCastle.Scenes.Multiplayer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class ChallengeTest extends MultiplayerCase
{
	/** K7: a challenge pushed while the app runs asks accept/decline over the screen; accept starts the match at the back-end and waits. */
	@Test
	public void acceptedChallengeStartsTheMatch() throws Exception
	{
		toSelection();
		phone.push(Map.of("action", "challenge", "challenger", "Ava", "sender", "7", "matchToken", "k7"));
		assertTrue(phone.show(), within(2, () -> phone.find("\"Ava has challenged you\"") != null));
		phone.tapOn("\"accept\"");
		phone.run(0.5f, true);
		assertTrue(awaitCall("startMatch", 3));
		assertTrue(phone.show(), phone.waitForScene(MultiplayerWaitingScene.class, 3));
		assertNull(phone.find("\"accept\""));
	}
}
