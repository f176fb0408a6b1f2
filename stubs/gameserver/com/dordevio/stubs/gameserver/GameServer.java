// Stand-in for the game's multiplayer game server: written from KryoServerConnector's protocol; pairs clients and hands them to a Match.
package com.dordevio.stubs.gameserver;

import com.dordevio.Multiplayer.Messages.ArrowToServer;
import com.dordevio.Multiplayer.Messages.AttackToClients;
import com.dordevio.Multiplayer.Messages.AttackToServer;
import com.dordevio.Multiplayer.Messages.AttackerDetails;
import com.dordevio.Multiplayer.Messages.BattleStatsMessage;
import com.dordevio.Multiplayer.Messages.Capture;
import com.dordevio.Multiplayer.Messages.ClientMatchReady;
import com.dordevio.Multiplayer.Messages.Connect;
import com.dordevio.Multiplayer.Messages.FireballDamage;
import com.dordevio.Multiplayer.Messages.FireballsToClient;
import com.dordevio.Multiplayer.Messages.FireballsToServer;
import com.dordevio.Multiplayer.Messages.GameOver;
import com.dordevio.Multiplayer.Messages.HillMessage;
import com.dordevio.Multiplayer.Messages.HurricaneMessage;
import com.dordevio.Multiplayer.Messages.MatchInfo;
import com.dordevio.Multiplayer.Messages.SoldierDead;
import com.dordevio.Multiplayer.Messages.Start;
import com.dordevio.Multiplayer.Messages.State;
import com.dordevio.Multiplayer.Messages.SwampMessage;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.BattleStatsLogic;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GameServer {
	public static final int DefaultPort = 6789;
	private static final String[] Elements = {"fire", "water", "air", "earth"};

	private final int _port;
	private final String _backendRoot;
	private final Map<Connection, Seat> _seats = new HashMap<>();
	private final ArrayList<Seat> _waiting = new ArrayList<>();
	private Server _server;
	private ScheduledExecutorService _loop;

	static class Seat {
		final Connection connection;
		final String id, token;
		String label, empire;
		BattleStatsMessage stats = new BattleStatsMessage();
		boolean ready, wonByLeave;
		Match match;

		Seat(Connection connection, String id, String token) {
			this.connection = connection;
			this.id = id;
			this.token = token == null ? "" : token;
		}

		boolean isRandom() {
			return token.contains("MultiplayerSelectionScene");
		}

		void send(Object message) {
			connection.sendTCP(message);
		}
	}

	/** backendRoot is the back-end's root URL (as stc.keepUrl) for the players' empires and levels; null skips it. */
	public GameServer(int port, String backendRoot) {
		_port = port;
		_backendRoot = backendRoot == null || backendRoot.endsWith("/") ? backendRoot : backendRoot + "/";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DefaultPort;
		new GameServer(port, args.length > 1 ? args[1] : null).start();
		System.out.println("game server stand-in on 127.0.0.1:" + port);
	}

	public synchronized void start() throws IOException {
		_server = new Server(16384, 16384);
		// Same classes in the same order as KryoServerConnector, so the ids match.
		for (Class<?> type : Arrays.asList(LinkedHashMap.class, AttackerDetails.class, BattleStatsMessage.class, ArrowToServer.class,
				HurricaneMessage.class, HillMessage.class, SwampMessage.class, SoldierDead.class, FireballDamage.class, FireballsToServer.class,
				FireballsToClient.class, ArrayList.class, String[].class, HashMap.class, Start.class, ClientMatchReady.class, MatchInfo.class,
				Connect.class, State.class, AttackToClients.class, AttackToServer.class, Capture.class, GameOver.class))
			_server.getKryo().register(type);
		_server.addListener(new Listener() {
			@Override
			public void received(Connection connection, Object object) {
				_loop.execute(() -> onReceived(connection, object));
			}

			@Override
			public void disconnected(Connection connection) {
				_loop.execute(() -> onDisconnected(connection));
			}
		});
		_server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), _port), null);
		_loop = Executors.newSingleThreadScheduledExecutor();
		_server.start();
	}

	public synchronized void stop() {
		if (_server != null)
			_server.stop();
		if (_loop != null)
			_loop.shutdownNow();
		_server = null;
	}

	private void onReceived(Connection connection, Object object) {
		Seat seat = _seats.get(connection);
		if (object instanceof Connect && seat == null)
			connect(connection, (Connect) object);
		else if (seat != null && seat.match != null)
			seat.match.received(seat, object);
	}

	private void onDisconnected(Connection connection) {
		Seat seat = _seats.remove(connection);
		if (seat == null)
			return;
		_waiting.remove(seat);
		if (seat.match != null)
			seat.match.left(seat);
	}

	private void connect(Connection connection, Connect message) {
		Seat seat = new Seat(connection, message.id, message.matchToken);
		_seats.put(connection, seat);
		String chosen = lookUp(seat);
		seat.empire = Arrays.asList(Elements).contains(chosen) ? chosen : null;
		for (Seat other : _waiting) {
			if (other.token.equals(seat.token) || (other.isRandom() && seat.isRandom())) {
				int level = Match.pickLevel();
				if (level == 0) {
					System.err.println("game server: no level document both players can play");
					break;
				}
				_waiting.remove(other);
				other.label = "player";
				other.empire = other.empire != null ? other.empire : Elements[Elements[0].equals(seat.empire) ? 1 : 0];
				seat.empire = seat.empire != null ? seat.empire : Elements[Elements[1].equals(other.empire) ? 0 : 1];
				// Opponents must not share a name; the multiplayer groups fire1, water1, ... exist for that.
				if (seat.empire.equals(other.empire))
					seat.empire += "1";
				new Match(level, other, seat, _loop);
				return;
			}
		}
		_waiting.add(seat);
	}

	/** Reads the player's chosen empire and battle stats from the back-end; returns the empire or null. */
	private String lookUp(Seat seat) {
		if (_backendRoot == null)
			return null;
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(_backendRoot + "fort/v1/fetchPlayer").openConnection();
			http.setConnectTimeout(2000);
			http.setReadTimeout(2000);
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			JsonObject request = new JsonObject();
			request.addProperty("id", seat.id);
			try (OutputStream out = http.getOutputStream()) {
				out.write(request.toString().getBytes("UTF-8"));
			}
			JsonObject player = new JsonParser().parse(new InputStreamReader(http.getInputStream(), "UTF-8")).getAsJsonObject();
			seat.stats = new BattleStatsMessage(level(player, "defense") * BattleStatsLogic.DefenseMultiplier,
					level(player, "offense") * BattleStatsLogic.OffenseMultiplier, level(player, "speed") * BattleStatsLogic.SpeedMultiplier,
					level(player, "tower") * BattleStatsLogic.TowerDamageMultiplier);
			return player.has("empire") ? player.get("empire").getAsString() : null;
		} catch (Exception e) {
			System.err.println("game server: no player data for " + seat.id + ": " + e);
			return null;
		}
	}

	private static long level(JsonObject player, String key) {
		return player.has(key) ? player.get(key).getAsLong() : 0;
	}
}
