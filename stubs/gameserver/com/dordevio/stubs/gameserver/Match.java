// Stand-in for the game's multiplayer game server: one match, authoritative for growth, arrivals, captures, magic damage and the end.
package com.dordevio.stubs.gameserver;

import com.dordevio.Multiplayer.Messages.ArrowToServer;
import com.dordevio.Multiplayer.Messages.AttackToClients;
import com.dordevio.Multiplayer.Messages.AttackToServer;
import com.dordevio.Multiplayer.Messages.BattleStatsMessage;
import com.dordevio.Multiplayer.Messages.Capture;
import com.dordevio.Multiplayer.Messages.ClientMatchReady;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class Match {
	private static final List<String> Kinds = Arrays.asList("stronghold", "tower", "mine", "portal", "spike");
	private static final List<String> Bosses = Arrays.asList("dragon", "city", "troll");
	// The game grows a stronghold by one every 2.5 s; a castle is about 70x75, so its centre is near (35,38).
	private static final long TickMillis = 2500;
	private static final float CentreX = 35, CentreY = 38, Reach = 35, HillSeconds = 10;
	private static final int FireballKills = 5;

	static class Hold {
		int id, capacity;
		String kind, owner;
		float x, y;
		boolean grows;
		final ArrayList<String> soldiers = new ArrayList<>();
	}

	static class March {
		Hold from, to;
		String owner;
		ArrayList<String> soldiers;
		long start, end;

		float[] position(long now) {
			float part = end <= start ? 1 : Math.min(1, (now - start) / (float) (end - start));
			return new float[] {from.x + CentreX + (to.x - from.x) * part, from.y + CentreY + (to.y - from.y) * part};
		}
	}

	private interface Area {
		boolean contains(float x, float y);
	}

	private final GameServer.Seat[] _seats;
	private final ArrayList<Hold> _holds;
	private final ArrayList<March> _marches = new ArrayList<>();
	private final ScheduledExecutorService _loop;
	private ScheduledFuture<?> _ticker;
	private boolean _started, _over;
	private int _nextSoldier;

	/** Reads the level, sends each seat its MatchInfo; seat a holds the "player" label, b the other one. */
	Match(int level, GameServer.Seat a, GameServer.Seat b, ScheduledExecutorService loop) {
		_seats = new GameServer.Seat[] {a, b};
		_holds = read(level);
		_loop = loop;
		for (Hold hold : _holds) {
			if (!hold.owner.equals("neutral") && !hold.owner.equals(a.label))
				b.label = hold.owner;
			int size = hold.soldiers.size();
			hold.soldiers.clear();
			for (int i = 0; i < size; i++)
				hold.soldiers.add(newSoldier());
		}
		for (GameServer.Seat seat : _seats) {
			seat.match = this;
			GameServer.Seat other = other(seat);
			HashMap<String, BattleStatsMessage> stats = new HashMap<>();
			stats.put(seat.label, seat.stats);
			stats.put(other.label, other.stats);
			stats.put("neutral", new BattleStatsMessage());
			seat.send(new MatchInfo(new String[] {seat.label, seat.empire, other.label, other.empire}, level, stats));
		}
	}

	/** A random level whose document exists, has no boss and exactly the labels "player" and one other (0 if none). */
	static int pickLevel() {
		ArrayList<Integer> levels = new ArrayList<>();
		for (int level = 1; level <= 30; level++) {
			ArrayList<Hold> holds = read(level);
			HashSet<String> labels = new HashSet<>();
			for (Hold hold : holds == null ? new ArrayList<Hold>() : holds)
				if (!hold.owner.equals("neutral"))
					labels.add(hold.owner);
			if (labels.size() == 2 && labels.contains("player"))
				levels.add(level);
		}
		return levels.isEmpty() ? 0 : levels.get(new Random().nextInt(levels.size()));
	}

	/**
	 * The level's strongholds in the order the game creates them (sections by first appearance, entities in order).
	 * Each stronghold and then its flag take a ScreenObject id, so the n-th stronghold has id 2n.
	 */
	static ArrayList<Hold> read(int level) {
		File file = new File("src/main/assets/levels/level" + level);
		if (!file.isFile())
			return null;
		try {
			NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("Section");
			LinkedHashMap<Integer, ArrayList<Element>> sections = new LinkedHashMap<>();
			for (int i = 0; i < all.getLength(); i++) {
				Element section = (Element) all.item(i);
				if (!section.getAttribute("Name").equals("rivers") && !section.getAttribute("Name").equals("stats"))
					sections.computeIfAbsent(Integer.parseInt(section.getAttribute("Id")), id -> new ArrayList<>()).add(section);
			}
			ArrayList<Hold> holds = new ArrayList<>();
			for (ArrayList<Element> parts : sections.values())
				for (Element part : parts)
					for (Element entities : children(part, "Entities"))
						for (Element entity : children(entities, "Entity")) {
							String kind = entity.getAttribute("Name");
							if (Bosses.contains(kind))
								return null;
							if (!Kinds.contains(kind))
								continue;
							Hold hold = new Hold();
							hold.id = holds.size() * 2;
							hold.kind = kind;
							hold.owner = entity.getAttribute("Empire");
							hold.x = Float.parseFloat(entity.getAttribute("X"));
							hold.y = Float.parseFloat(entity.getAttribute("Y"));
							hold.capacity = Integer.parseInt(entity.getAttribute("Capacity"));
							hold.grows = Boolean.parseBoolean(entity.getAttribute("Generate")) && !kind.equals("tower") && !kind.equals("mine");
							for (int i = Integer.parseInt(entity.getAttribute("Size")); i > 0; i--)
								hold.soldiers.add(null);
							holds.add(hold);
						}
			return holds;
		} catch (Exception e) {
			System.err.println("game server: levels/level" + level + " unreadable: " + e);
			return null;
		}
	}

	private static ArrayList<Element> children(Element parent, String name) {
		ArrayList<Element> result = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name))
				result.add((Element) node);
		return result;
	}

	void received(GameServer.Seat seat, Object message) {
		if (message instanceof ClientMatchReady)
			ready(seat);
		if (!_started || _over)
			return;
		if (message instanceof AttackToServer)
			attack(seat, (AttackToServer) message);
		if (message instanceof FireballsToServer) {
			FireballsToServer fireballs = (FireballsToServer) message;
			sendOthers(seat, new FireballsToClient(fireballs.xForClients, fireballs.yForClients));
			for (int i = 0; i < fireballs.x.size(); i++) {
				float x = fireballs.x.get(i), y = fireballs.y.get(i);
				_loop.schedule(() -> fireball(x, y, fireballs.radiusConst), (long) (fireballs.timeToImpact.get(i) * 1000), TimeUnit.MILLISECONDS);
			}
		}
		if (message instanceof HurricaneMessage) {
			HurricaneMessage hurricane = (HurricaneMessage) message;
			sendOthers(seat, hurricane);
			kill((x, y) -> near(x, y, hurricane.xForClients, hurricane.yForClients, hurricane.radiusConst), Integer.MAX_VALUE, "hurricane");
		}
		if (message instanceof SwampMessage) {
			SwampMessage swamp = (SwampMessage) message;
			sendOthers(seat, swamp);
			kill((x, y) -> x >= swamp.x && x <= swamp.x + swamp.width && y >= swamp.y && y <= swamp.y + swamp.height, Integer.MAX_VALUE, "swamp");
		}
		if (message instanceof HillMessage) {
			HillMessage hill = (HillMessage) message;
			if (hill.duration <= 0)
				hill.duration = HillSeconds;
			sendOthers(seat, hill);
		}
		if (message instanceof ArrowToServer) {
			String id = ((ArrowToServer) message).soldierId;
			for (March march : _marches)
				if (id != null && march.soldiers.remove(id)) {
					sendOthers(seat, new SoldierDead(id, "arrow"));
					break;
				}
		}
		checkOver();
	}

	void left(GameServer.Seat seat) {
		if (_over)
			return;
		end();
		GameServer.Seat other = other(seat);
		if (other.ready)
			other.send(new GameOver(1));
		else
			other.wonByLeave = true;
	}

	private void ready(GameServer.Seat seat) {
		seat.ready = true;
		if (seat.wonByLeave)
			seat.send(new GameOver(1));
		if (_over || _started || !other(seat).ready)
			return;
		_started = true;
		for (GameServer.Seat each : _seats)
			each.send(new Start());
		sendState(new HashMap<>());
		_ticker = _loop.scheduleAtFixedRate(this::tick, TickMillis, TickMillis, TimeUnit.MILLISECONDS);
	}

	private void tick() {
		HashMap<Integer, String> incremented = new HashMap<>();
		for (Hold hold : _holds)
			if (hold.grows && hold.soldiers.size() < hold.capacity) {
				String id = newSoldier();
				hold.soldiers.add(id);
				incremented.put(hold.id, id);
			}
		sendState(incremented);
	}

	private void attack(GameServer.Seat seat, AttackToServer message) {
		Hold target = hold(message.target);
		if (target == null || message.soldiers == null)
			return;
		HashMap<Integer, Integer> attackers = new HashMap<>();
		for (Map.Entry<Integer, LinkedHashMap<String, Float>> entry : message.soldiers.entrySet()) {
			Hold from = hold(entry.getKey());
			if (from == null || from == target || !from.owner.equals(seat.label) || entry.getValue() == null)
				continue;
			March march = new March();
			march.soldiers = new ArrayList<>();
			for (String id : entry.getValue().keySet())
				if (id != null && from.soldiers.remove(id))
					march.soldiers.add(id);
			while (march.soldiers.size() < entry.getValue().size() && !from.soldiers.isEmpty())
				march.soldiers.add(from.soldiers.remove(from.soldiers.size() - 1));
			if (march.soldiers.isEmpty())
				continue;
			if (from.soldiers.isEmpty())
				capture(from, "neutral");
			Float eta = message.eta == null ? null : message.eta.get(from.id);
			march.from = from;
			march.to = target;
			march.owner = seat.label;
			march.start = System.currentTimeMillis();
			march.end = march.start + (long) ((eta == null ? 0 : eta) * 1000);
			_marches.add(march);
			_loop.schedule(() -> arrive(march), march.end - march.start, TimeUnit.MILLISECONDS);
			attackers.put(from.id, march.soldiers.size());
		}
		if (!attackers.isEmpty())
			sendOthers(seat, new AttackToClients(target.id, attackers));
	}

	/** Each attacker kills one defender; past the last defender the next one captures and the rest move in. */
	private void arrive(March march) {
		if (_over || !_marches.remove(march))
			return;
		Hold to = march.to;
		int count = march.soldiers.size(), defenders = to.soldiers.size();
		if (to.owner.equals(march.owner))
			to.soldiers.addAll(march.soldiers);
		else if (count > 0 && count <= defenders) {
			to.soldiers.subList(defenders - count, defenders).clear();
			if (to.soldiers.isEmpty())
				capture(to, "neutral");
		} else if (count > defenders) {
			to.soldiers.clear();
			to.soldiers.addAll(march.soldiers.subList(defenders + 1, count));
			capture(to, march.owner);
		}
		sendState(new HashMap<>());
		checkOver();
	}

	private void fireball(float x, float y, float radius) {
		if (_over)
			return;
		HashMap<Integer, ArrayList<String>> soldiers = new HashMap<>();
		HashMap<Integer, String> empires = new HashMap<>();
		for (Hold hold : _holds) {
			int size = hold.soldiers.size();
			if (size == 0 || !near(hold.x + CentreX, hold.y + CentreY, x, y, radius + Reach))
				continue;
			hold.soldiers.subList(Math.max(0, size - FireballKills), size).clear();
			if (hold.soldiers.isEmpty())
				capture(hold, "neutral");
			soldiers.put(hold.id, new ArrayList<>(hold.soldiers));
			empires.put(hold.id, empire(hold.owner));
		}
		if (!soldiers.isEmpty())
			sendAll(new FireballDamage(soldiers, empires));
		kill((soldierX, soldierY) -> near(soldierX, soldierY, x, y, radius), FireballKills, "fireball");
		checkOver();
	}

	private void kill(Area area, int most, String cause) {
		long now = System.currentTimeMillis();
		for (March march : _marches) {
			float[] at = march.position(now);
			for (Iterator<String> ids = march.soldiers.iterator(); most > 0 && ids.hasNext() && area.contains(at[0], at[1]); most--) {
				sendAll(new SoldierDead(ids.next(), cause));
				ids.remove();
			}
		}
	}

	private void capture(Hold hold, String owner) {
		hold.owner = owner;
		hold.grows = !owner.equals("neutral") && !hold.kind.equals("tower") && !hold.kind.equals("mine");
		sendAll(new Capture(hold.id, empire(owner)));
	}

	private void checkOver() {
		if (_over || !_started)
			return;
		for (GameServer.Seat seat : _seats) {
			boolean holds = false;
			for (Hold hold : _holds)
				holds |= hold.owner.equals(seat.label);
			if (!holds) {
				end();
				other(seat).send(new GameOver(1));
				seat.send(new GameOver(-1));
				return;
			}
		}
	}

	private void end() {
		_over = true;
		if (_ticker != null)
			_ticker.cancel(false);
	}

	private void sendState(HashMap<Integer, String> incremented) {
		HashMap<Integer, ArrayList<String>> soldiers = new HashMap<>();
		HashMap<Integer, String> empires = new HashMap<>();
		for (Hold hold : _holds) {
			soldiers.put(hold.id, new ArrayList<>(hold.soldiers));
			empires.put(hold.id, empire(hold.owner));
		}
		sendAll(new State(soldiers, empires, incremented));
	}

	private String empire(String label) {
		for (GameServer.Seat seat : _seats)
			if (seat.label.equals(label))
				return seat.empire;
		return "neutral";
	}

	private Hold hold(int id) {
		for (Hold hold : _holds)
			if (hold.id == id)
				return hold;
		return null;
	}

	private String newSoldier() {
		return "s" + _nextSoldier++;
	}

	private GameServer.Seat other(GameServer.Seat seat) {
		return _seats[0] == seat ? _seats[1] : _seats[0];
	}

	private void sendOthers(GameServer.Seat seat, Object message) {
		other(seat).send(message);
	}

	private void sendAll(Object message) {
		for (GameServer.Seat seat : _seats)
			seat.send(message);
	}

	private static boolean near(float x, float y, float centreX, float centreY, float radius) {
		return (x - centreX) * (x - centreX) + (y - centreY) * (y - centreY) <= radius * radius;
	}
}
