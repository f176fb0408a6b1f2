package com.dordevio.stubs.gameserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dordevio.Multiplayer.Messages.Capture;
import com.dordevio.Multiplayer.Messages.ClientMatchReady;
import com.dordevio.Multiplayer.Messages.GameOver;
import com.dordevio.Multiplayer.Messages.MatchInfo;
import com.dordevio.Multiplayer.Messages.Start;
import com.dordevio.Multiplayer.Messages.State;

public class GameServerTest
{
	private static final String RandomMatch = "com.dordevio.StormTheCastle.Scenes.Multiplayer.MultiplayerSelectionScene$ButtonListener@";
	private static GameServer server;
	private static int port;

	@BeforeClass
	public static void startServer() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new GameServer(port, null);
		server.start();
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	/** K1/K8: equal tokens pair, two random waiters pair, a challenge never meets a random waiter; one who leaves before the start loses. */
	@Test
	public void pairsByTokenOrAtRandom() throws Exception
	{
		Rival a = new Rival(port, "1", "t1"), b = new Rival(port, "2", RandomMatch + "1"), c = new Rival(port, "3", "t1");
		MatchInfo first = a.next(MatchInfo.class, 3), second = c.next(MatchInfo.class, 3);
		assertNull(b.next(MatchInfo.class, 0.5f));
		assertEquals(first.level, second.level);
		assertEquals(first.empires[0], second.empires[2]);
		assertEquals(first.empires[1], second.empires[3]);
		assertNotEquals(first.empires[0], first.empires[2]);
		assertNotEquals(first.empires[1], first.empires[3]);
		assertNotNull(first.stats.get(first.empires[2]));
		Rival d = new Rival(port, "4", RandomMatch + "2");
		assertNotNull(b.next(MatchInfo.class, 3));
		assertNotNull(d.next(MatchInfo.class, 3));
		a.close();
		c.send(new ClientMatchReady());
		assertEquals(1, c.next(GameOver.class, 3).result);
		for (Rival rival : new Rival[] { b, c, d })
			rival.close();
	}

	/** K4/K5: attackers beyond the defenders capture and move in; a side that sends off its last soldiers holds nothing and loses. */
	@Test
	public void capturesAndEndsWithOneWinner() throws Exception
	{
		Rival a = new Rival(port, "5", "t2"), b = new Rival(port, "6", "t2");
		MatchInfo info = a.next(MatchInfo.class, 3);
		assertNotNull(b.next(MatchInfo.class, 3));
		a.send(new ClientMatchReady());
		b.send(new ClientMatchReady());
		assertNotNull(a.next(Start.class, 3));
		assertNotNull(a.next(State.class, 3));
		List<Integer> mine = holds(a.state, info.empires[1]), free = holds(a.state, "neutral"), theirs = holds(b.next(State.class, 3), info.empires[3]);
		int sent = a.state.strongHoldsSoldiers.get(mine.get(0)).size() - 1, defenders = a.state.strongHoldsSoldiers.get(free.get(0)).size();
		a.attack(mine.get(0), free.get(0), 0.3f, 1);
		Capture capture = b.next(Capture.class, 3);
		assertEquals(free.get(0).intValue(), capture.id);
		assertEquals(info.empires[1], capture.empire);
		assertEquals(sent - defenders - 1, b.next(State.class, 1).strongHoldsSoldiers.get(capture.id).size());
		for (int hold : theirs)
			b.attack(hold, free.get(0), 5, 0);
		assertEquals(-1, b.next(GameOver.class, 3).result);
		assertEquals(1, a.next(GameOver.class, 3).result);
		a.close();
		b.close();
	}

	private static List<Integer> holds(State state, String empire)
	{
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, String> hold : state.strongHoldsEmpires.entrySet())
			if (hold.getValue().equals(empire) && !state.strongHoldsSoldiers.get(hold.getKey()).isEmpty())
				ids.add(hold.getKey());
		return ids;
	}
}
