// Stand-in for the game's back-end server (the "fort" API that KeepFacade calls): written from the callers; players live in memory.
package com.dordevio.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BackendServer {
	private static final String Root = "/_ah/api/fort/v1/";
	private static final String[] Numbers = {"coins", "diamonds", "reputation", "defense", "offense", "speed", "tower", "mine", "fireball", "hill", "hurricane", "wave"};
	private static final long StartCoins = 100, StartDiamonds = 50, StartReputation = 100, MagicPrice = 10, GoblinDiamonds = 5;

	private final int _port;
	private final String _gameServerIp;
	private final Map<Long, Player> _players = new LinkedHashMap<>();
	private final Map<String, String> _matches = new HashMap<>();
	private final List<String> _calls = new ArrayList<>();
	private long _nextId = 1;
	private HttpServer _server;

	private static class Player {
		final long id;
		final Map<String, Long> numbers = new HashMap<>();
		String name, motto = "", empire = "", sigil = "", gcm, challenger, session;

		Player(long id) {
			this.id = id;
			for (String key : Numbers)
				numbers.put(key, 0L);
			numbers.put("coins", StartCoins);
			numbers.put("diamonds", StartDiamonds);
			numbers.put("reputation", StartReputation);
		}

		JsonObject toJson() {
			JsonObject json = new JsonObject();
			for (String key : Numbers)
				json.addProperty(key, numbers.get(key).toString());
			if (name != null)
				json.addProperty("name", name);
			json.addProperty("motto", motto);
			json.addProperty("empire", empire);
			return json;
		}

		long add(String key, long amount) {
			numbers.put(key, numbers.get(key) + amount);
			return numbers.get(key);
		}
	}

	private static class Refused extends Exception {
		Refused(String message) { super(message); }
	}

	public BackendServer(int port) {
		this(port, "127.0.0.1");
	}

	public BackendServer(int port, String gameServerIp) {
		_port = port;
		_gameServerIp = gameServerIp;
	}

	public static void main(String[] args) throws IOException {
		new BackendServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "127.0.0.1").start();
		System.out.println("back-end stand-in on http://127.0.0.1:" + args[0] + "/_ah/api/");
	}

	public synchronized void start() throws IOException {
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), _port), 0);
		_server.createContext(Root, this::handle);
		_server.start();
	}

	public synchronized void stop() {
		if (_server != null)
			_server.stop(0);
		_server = null;
	}

	public int getPort() {
		return _server.getAddress().getPort();
	}

	/** The methods called so far, in order (for the tests). */
	public synchronized List<String> calls() {
		return new ArrayList<>(_calls);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		JsonObject reply;
		try {
			if (!exchange.getRequestMethod().equals("POST"))
				throw new Refused("POST only");
			reply = answer(exchange.getRequestURI().getPath().substring(Root.length()), readBody(exchange));
		} catch (Refused e) {
			status = 409;
			reply = error(status, e.getMessage());
		} catch (RuntimeException e) {
			status = 400;
			reply = error(status, String.valueOf(e));
		}
		byte[] bytes = reply.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JsonObject error(int code, String message) {
		JsonObject inner = new JsonObject();
		inner.addProperty("code", code);
		inner.addProperty("message", message);
		JsonObject json = new JsonObject();
		json.add("error", inner);
		return json;
	}

	private static JsonObject readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")))
			in = new GZIPInputStream(in);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		String text = bytes.toString("UTF-8").trim();
		if (!text.startsWith("{"))
			return new JsonObject();
		return new JsonParser().parse(text).getAsJsonObject();
	}

	private synchronized JsonObject answer(String path, JsonObject request) throws Refused {
		_calls.add(path);
		JsonObject reply = new JsonObject();
		switch (path) {
		case "createPlayer":
			Player created = new Player(_nextId++);
			_players.put(created.id, created);
			reply.addProperty("id", String.valueOf(created.id));
			return reply;
		case "fetchPlayer":
			return player(request).toJson();
		case "upgradePlayer":
			return upgrade(player(request), text(request, "name"));
		case "updateCoins":
			long award = Math.round(Math.sqrt(number(request, "level") * 30));
			if (number(request, "gameResult") != 1)
				award /= 2;
			return coins(reply, player(request).add("coins", award + number(request, "minesProfit")));
		case "shownVideo":
		case "offerwallComplete":
			return coins(reply, player(request).add("coins", number(request, "coins")));
		case "updateDiamonds":
			return diamonds(reply, player(request).add("diamonds", GoblinDiamonds));
		case "magic":
			Player caster = player(request);
			if (caster.numbers.get("diamonds") < MagicPrice)
				throw new Refused("not enough diamonds");
			return diamonds(reply, caster.add("diamonds", -MagicPrice));
		case "purchase":
			diamonds(reply, player(request).numbers.get("diamonds"));
			reply.addProperty("success", "0");
			reply.addProperty("message", "purchase token " + text(request, "token") + " for " + text(request, "product") + " cannot be verified here");
			return reply;
		case "gameServer":
			reply.addProperty("ip", _gameServerIp);
			return reply;
		case "fetchWorld":
			player(request);
			return world();
		case "updateEmpire":
			Player owner = player(request);
			owner.empire = text(request, "empire");
			owner.sigil = text(request, "sigil");
			owner.name = text(request, "name");
			owner.motto = text(request, "motto");
			return message(reply, "empire " + owner.empire);
		case "updateGcmRegistration":
			Player device = player(request);
			device.gcm = text(request, "registrationId");
			return message(reply, "registration " + device.gcm);
		case "challenge":
			Player challenged = player(number(request, "challenged"));
			challenged.challenger = String.valueOf(player(request).id);
			return message(reply, "challenge " + challenged.id + " by " + challenged.challenger);
		case "startMatch":
			_matches.put(text(request, "matchToken"), text(request, "opponent"));
			return message(reply, "match " + text(request, "matchToken") + " with " + text(request, "opponent"));
		case "endSession":
			Player leaving = player(request);
			leaving.session = "ended";
			return message(reply, "session of " + leaving.id + " " + leaving.session);
		default:
			throw new Refused("unknown method " + path);
		}
	}

	private JsonObject upgrade(Player player, String product) throws Refused {
		String key = product.equals("towerDamage") ? "tower" : product.equals("mineGeneration") ? "mine" : product;
		Element element = shopProduct(product);
		if (element == null || !player.numbers.containsKey(key))
			throw new Refused("unknown product " + product);
		int level = player.numbers.get(key).intValue();
		int maxLevel = Integer.parseInt(element.getAttribute("MaxLevel"));
		NodeList prices = element.getElementsByTagName("Price");
		long price = Long.parseLong(prices.item(Math.min(level, maxLevel - 1)).getTextContent().trim());
		if (level >= maxLevel || player.numbers.get("coins") < price)
			throw new Refused("cannot upgrade " + product);
		player.add("coins", -price);
		player.add(key, 1);
		return player.toJson();
	}

	private static Element shopProduct(String id) {
		File shop = new File("src/main/assets/UI/shop");
		if (!shop.isFile())
			return null;
		try {
			NodeList products = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(shop).getElementsByTagName("Product");
			for (int i = 0; i < products.getLength(); i++)
				if (((Element) products.item(i)).getAttribute("Id").equals(id))
					return (Element) products.item(i);
		} catch (Exception e) {
			System.err.println("UI/shop unreadable: " + e);
		}
		return null;
	}

	private JsonObject world() {
		JsonArray ids = new JsonArray(), names = new JsonArray(), mottos = new JsonArray(), reputations = new JsonArray(), sigils = new JsonArray();
		for (Player player : _players.values()) {
			ids.add(new JsonPrimitive(String.valueOf(player.id)));
			names.add(new JsonPrimitive(player.name == null ? "" : player.name));
			mottos.add(new JsonPrimitive(player.motto));
			reputations.add(new JsonPrimitive(player.numbers.get("reputation").toString()));
			sigils.add(new JsonPrimitive(player.sigil));
		}
		JsonObject reply = new JsonObject();
		reply.add("ids", ids);
		reply.add("names", names);
		reply.add("mottos", mottos);
		reply.add("reputations", reputations);
		reply.add("sigils", sigils);
		return reply;
	}

	private Player player(JsonObject request) {
		return player(number(request, "id"));
	}

	private Player player(long id) {
		Player player = _players.get(id);
		if (player == null) {
			player = new Player(id);
			_players.put(id, player);
			_nextId = Math.max(_nextId, id + 1);
		}
		return player;
	}

	private static long number(JsonObject request, String key) {
		JsonElement value = request.get(key);
		return value == null || value.isJsonNull() ? 0 : value.getAsLong();
	}

	private static String text(JsonObject request, String key) {
		JsonElement value = request.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static JsonObject coins(JsonObject reply, long coins) {
		reply.addProperty("coins", String.valueOf(coins));
		return reply;
	}

	private static JsonObject diamonds(JsonObject reply, long diamonds) {
		reply.addProperty("diamonds", String.valueOf(diamonds));
		return reply;
	}

	private static JsonObject message(JsonObject reply, String kept) {
		reply.addProperty("message", "Beary good: " + kept);
		return reply;
	}
}
