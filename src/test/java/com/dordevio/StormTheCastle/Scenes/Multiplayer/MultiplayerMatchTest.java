/*
 * Plays one random match against a scripted Rival client connected to the local GameServer. The
 * rival reads the MatchInfo to learn which empire belongs to the device, reports ready so the
 * match starts, and then each side in turn captures the same neutral stronghold. Closing the
 * rival's connection ends the match, and the app must score it as a win and show no disconnect
 * toast.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Comparator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dordevio.Multiplayer.Messages.AttackToClients;
import com.dordevio.Multiplayer.Messages.ClientMatchReady;
import com.dordevio.Multiplayer.Messages.MatchInfo;
import com.dordevio.Multiplayer.Messages.Start;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.stubs.gameserver.GameServer;
import com.dordevio.stubs.gameserver.Rival;

public class MultiplayerMatchTest extends MultiplayerCase
{
	/** K1, K3-K5: Random Match waits, loads the level the server picked, trades attacks and a capture with a rival, and ends won, with no lost-connection toast. */
	@Test
	public void randomMatchIsPlayedToTheResults() throws Exception
	{
		// The server has to be listening before the selection screen tries to connect.
		startGameServer();
		toSelection();
		phone.tapOn("[randomMatch]");
		assertTrue(phone.show(), within(3, () -> phone.show().contains("Waiting for other players")));
		Rival rival = new Rival(GameServer.DefaultPort, "99", MultiplayerSelectionScene.class.getName() + "$ButtonListener@1");
		MatchInfo info = rival.next(MatchInfo.class, 5);
		// Index 3 of empires is taken as the device's empire and index 1 as the rival's; every
		// later strongHolds lookup depends on this order.
		String player = info.empires[3], opponent = info.empires[1];
		assertTrue(phone.show(), phone.waitForScene(GameScene.class, 10));
		assertTrue(phone.show(), within(5, () -> phone.show().contains("Other players loading...")));
		rival.send(new ClientMatchReady());
		// The match starts only after the rival reports ready, so the loading text must disappear
		// only after this point.
		assertNotNull(rival.next(Start.class, 3));
		assertTrue(phone.show(), within(3, () -> !phone.show().contains("Other players loading...")));

		// Attacking from the largest own garrison gives the capture its best chance of finishing
		// within the ten seconds.
		StrongHold mine = strongHolds(player).stream().max(Comparator.comparingInt(h -> h.getItems().size())).get();
		StrongHold free = strongHolds("neutral").get(0);
		send(mine, free);
		assertEquals(free.getId(), rival.next(AttackToClients.class, 3).target);
		assertTrue(phone.show(), within(10, () -> free.getEmpireName().equals(player)));

		int theirs = strongHolds(opponent).stream().max(Comparator.comparingInt(h -> h.getItems().size())).get().getId();
		// The rival's largest garrison must hold more than one soldier beyond the captured
		// stronghold's, so that its attack can take it back.
		assertTrue(rival.latest().strongHoldsSoldiers.get(theirs).size() > rival.state.strongHoldsSoldiers.get(free.getId()).size() + 1);
		rival.attack(theirs, free.getId(), 2, 1);
		assertTrue(phone.show(), within(2, () -> !walkers(opponent).isEmpty()));
		assertTrue(phone.show(), within(10, () -> free.getEmpireName().equals(opponent)));

		// With the rival gone, the device is the only player left, and the results are expected to
		// read "Win".
		rival.close();
		assertEquals("Win", result(5));
		phone.tapOn("[next]");
		assertTrue(phone.show(), phone.waitForScene(MultiplayerSelectionScene.class, 5));
		phone.run(1, true);
		// The check runs after a second of frames on the selection, so a disconnect toast that
		// shows up late is still caught.
		assertFalse(phone.news(), ShadowToast.showedToast("disconnected from server"));
	}
}
