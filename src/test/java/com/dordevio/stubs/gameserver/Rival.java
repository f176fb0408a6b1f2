package com.dordevio.stubs.gameserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.dordevio.Multiplayer.Messages.*;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;

/** A player on the other side of a match: a plain kryonet client speaking the game's own messages to the game server. */
public class Rival
{
	private final LinkedBlockingQueue<Object> _received = new LinkedBlockingQueue<Object>();
	private final Client _client = new Client(16384, 16384);
	/** The last State passed by next(). */
	public State state;

	public Rival(int port, String id, String token) throws IOException
	{
		for (Class<?> type : new Class<?>[] { LinkedHashMap.class, AttackerDetails.class, BattleStatsMessage.class, ArrowToServer.class,
				HurricaneMessage.class, HillMessage.class, SwampMessage.class, SoldierDead.class, FireballDamage.class, FireballsToServer.class,
				FireballsToClient.class, ArrayList.class, String[].class, HashMap.class, Start.class, ClientMatchReady.class, MatchInfo.class,
				Connect.class, State.class, AttackToClients.class, AttackToServer.class, Capture.class, GameOver.class })
			_client.getKryo().register(type);
		_client.addListener(new Listener() {
			@Override
			public void received(Connection connection, Object object)
			{
				if (!(object instanceof FrameworkMessage))
					_received.add(object);
			}
		});
		_client.start();
		_client.connect(5000, "127.0.0.1", port);
		_client.sendTCP(new Connect(id, token));
	}

	public void send(Object message)
	{
		_client.sendTCP(message);
	}

	public void close()
	{
		_client.close();
	}

	/** The next message of that kind within the seconds (the ones before it are passed), or null. */
	public <T> T next(Class<T> kind, float seconds) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; )
		{
			Object message = _received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (message instanceof State)
				state = (State) message;
			if (kind.isInstance(message))
				return kind.cast(message);
		}
		return null;
	}

	/** The newest State received so far (the messages before it are passed). */
	public State latest()
	{
		for (Object message; (message = _received.poll()) != null; )
			if (message instanceof State)
				state = (State) message;
		return state;
	}

	/** Sends the soldiers of a stronghold (as the last State lists them) but the first kept ones at a target, arriving after eta seconds. */
	public void attack(int from, int target, float eta, int kept)
	{
		LinkedHashMap<String, Float> soldiers = new LinkedHashMap<String, Float>();
		for (String id : state.strongHoldsSoldiers.get(from).subList(kept, state.strongHoldsSoldiers.get(from).size()))
			soldiers.put(id, 1f);
		HashMap<Integer, LinkedHashMap<String, Float>> attackers = new HashMap<Integer, LinkedHashMap<String, Float>>();
		attackers.put(from, soldiers);
		HashMap<Integer, Float> etas = new HashMap<Integer, Float>();
		etas.put(from, eta);
		send(new AttackToServer(target, etas, attackers));
	}
}
