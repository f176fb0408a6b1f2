/*
 * Drives a computer-controlled empire: a timer runs the subclass's think() about once per
 * interval, against a fresh snapshot of its own empire, and think() draws on the helpers here to
 * act. They send reinforcements to threatened strongholds, attack mines and score enemy targets,
 * and turn the chosen attacker/target pairs into game attacks. Scores come from path analyses
 * requested over GamePublisher, which take enemy tower range circles into account. The _towers and
 * _mines lists are filled once in loadAI, and a stronghold is removed from them when it detaches.
 * Attack helpers resolve each DTO to its live object through the game state map.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Circle;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Point;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IReadyAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.CatapultDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.EmpireDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.MineDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.TowerDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.UnitDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Requests.PathAnalysis;
import com.dordevio.StormTheCastle.Publishers.Requests.PathAnalysisRequest;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;

public abstract class EmpireAI extends BaseAI {
	protected Empire _empire;
	protected EmpireDTO _myEmpire;
	protected EmpireDTO _playerEmpire;
	protected ArrayList<TowerDTO> _towers;
	protected ArrayList<StrongHoldDTO> _mines;
	private DelayModifier _watch;
	/**
	 * A stronghold counts as an available attacker only with a garrison above this, so size 2
	 * qualifies and size 1 does not.
	 */
	protected static int MIN_DEFENSE_SIZE = 1;
	/**
	 * attackMines acts only when this empire's soldier total exceeds all enemies' combined by more
	 * than this.
	 */
	protected static int WAR_STATE_MINES_THRESHOLD = 5;
	protected static float ThinkInterval = 1;
	/**
	 * Reinforcements are sent only when enemy units aim at no more than this many distinct
	 * targets.
	 */
	private static int NO_ACTIVITY_TARGETS_THRESHOLD = 3;

	public EmpireAI(GameState gameState, Empire empire) {
		this(gameState, empire, ThinkInterval);

	}

	public EmpireAI(GameState gameState, Empire empire, float thinkInterval) {
		super(gameState);
		_empire = empire;
		_myEmpire = _empire.getEmpireDTO();
		_watch = new DelayModifier(thinkInterval);
		_playerEmpire = null;
		_towers = new ArrayList<TowerDTO>();
		_mines = new ArrayList<StrongHoldDTO>();
		// The watch has to be attached right away, because innerUpdate tests isFinished on every
		// update from the start.
		startWatch();

	}

	@Override
	public void innerUpdate() {

		// The modifier is not auto-unregistered, so finishing then resetting it gives a repeating
		// tick. The snapshot is refreshed just before think() so decisions use current sizes.
		if (_watch.isFinished()) {
			_myEmpire = _empire.getEmpireDTO();
			think();
			_watch.reset();
		}
	}

	@Override
	public void takeAction(Alerts alert, Object sender) {
		super.takeAction(alert, sender);
		switch (alert) {
		// A detached stronghold is dropped from both lists, so it is no longer used as a tower
		// circle or as a mine target.
		case StrongHoldDetach:
			ScreenObjectDTO dto = ((StrongHold) sender).getDTO();
			_mines.remove(dto);
			_towers.remove(dto);
			break;

		default:
			break;
		}
	}

	@Override
	protected void subscribe() {
		super.subscribe();
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldDetach);
	}

	protected abstract void think();

	/**
	 * Requires at least one empire, since index 0 is read before the loop. Scores are TreeMap
	 * keys, so a pair whose score equals an earlier one replaces it. Mines are handled first, and
	 * an attacker they use is removed from the list.
	 */
	protected void attackEmpiresWithEveryThing(ArrayList<EmpireDTO> empiresToAttack) {
		sendReinforcementsLimited();
		ArrayList<Object> attackers = getAvailableAttackers();
		attackers = attackMines(attackers);
		TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> sortedTargets = calculateGeneralInvestment(empiresToAttack.get(0), attackers);
		for (int index = 1; index < empiresToAttack.size(); index++) {
			sortedTargets.putAll(calculateGeneralInvestment(empiresToAttack.get(index), attackers));
		}
		if (sortedTargets.size() <= 0) {
			return;
		}
		List<Double> sortedKeys = Utils.asSortedList(sortedTargets.keySet());
		ArrayList<ScreenObjectDTO> targets = getTargetsToAttack(sortedKeys, sortedTargets);
		ArrayList<Tuple<ScreenObjectDTO, ScreenObjectDTO>> actions = getActionsToExecute(sortedKeys, sortedTargets, targets);
		// Runs the lower-scoring half, rounded: 3 actions run 2, 1 runs 1.
		for (int index = 0; index < Math.round(actions.size() / 2.0); index++) {
			stormTheCastle(actions.get(index), attackers);
		}

	}

	
	/**
	 * The target of the lowest-scoring pair is the only target chosen; the result is empty if that
	 * pair has no target.
	 */
	protected ArrayList<ScreenObjectDTO> getTargetsToAttack(List<Double> sortedKeys, TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> sortedTargets) {
		ArrayList<ScreenObjectDTO> targetsToAttack = new ArrayList<ScreenObjectDTO>();
		ScreenObjectDTO firstTarget = sortedTargets.get(sortedKeys.get(0)).y;
		if (firstTarget != null) {
			targetsToAttack.add(firstTarget);
		}
		return targetsToAttack;
	}

	/**
	 * Keeps, in ascending score order, every pair aimed at one of the chosen targets, so several
	 * attackers can converge on it.
	 */
	protected ArrayList<Tuple<ScreenObjectDTO, ScreenObjectDTO>> getActionsToExecute(List<Double> sortedKeys,
			TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> sortedTargets, ArrayList<ScreenObjectDTO> targets) {
		ArrayList<Tuple<ScreenObjectDTO, ScreenObjectDTO>> actions = new ArrayList<Tuple<ScreenObjectDTO, ScreenObjectDTO>>();
		for (int index = 0; index < sortedKeys.size(); index++) {
			Tuple<ScreenObjectDTO, ScreenObjectDTO> action = sortedTargets.get(sortedKeys.get(index));
			if (targets.contains(action.y)) {
				actions.add(action);
			}
		}
		return actions;
	}

	/**
	 * When enemy units aim at few distinct strongholds, every available stronghold attacker may be
	 * drawn into defence; otherwise defence is skipped for this turn.
	 */
	protected void sendReinforcementsLimited() {
		HashSet<StrongHoldDTO> uniqueTargets = new HashSet<StrongHoldDTO>();
		for (EmpireDTO enemy : _enemyEmpires) {
			for (UnitDTO unit : enemy._units) {
				uniqueTargets.add(unit._target);
			}
		}
		if (uniqueTargets.size() <= NO_ACTIVITY_TARGETS_THRESHOLD) {
			sendReinforcements(getAvailableStrongHoldAttackers());
		}
	}

	/**
	 * Mines are left out here, so they are only attacked through attackMines.
	 */
	protected TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> calculateGeneralInvestment(EmpireDTO empireDto, ArrayList<Object> attackers) {
		ArrayList<StrongHoldDTO> empireStrongHolds = new ArrayList<StrongHoldDTO>(empireDto._strongHolds);
		empireStrongHolds.removeAll(_mines);
		return calculateInvestment(empireStrongHolds, attackers, false);
	}


	protected TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> calculateInvestment(ArrayList<StrongHoldDTO> targets, ArrayList<Object> attackers,
			boolean distanceOnly) {
		// An attacker that appears here with a positive deficit is itself under threat and is
		// skipped as a source.
		HashMap<StrongHoldDTO, Integer> targetsToAttackers = calculateTargetsToAttackers();
		TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> worthWhiles = new TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>>();
		for (StrongHoldDTO target : targets) {
			for (Object attacker : attackers) {
				Integer count = targetsToAttackers.get(attacker);
				if (count != null && count > 0) {
					continue;
				}
				double score;
				StrongHoldDTO strongHoldAttacker = attacker instanceof StrongHoldDTO ? (StrongHoldDTO) attacker : null;
				if (strongHoldAttacker != null) {
					score = calculateWorthWhileScore(target, strongHoldAttacker, distanceOnly);
				} else {
					// Attackers that are not strongholds score by the target's capacity, not by
					// distance.
					score = target._containerDTO._capacity;
				}
				worthWhiles.put(score, new Tuple<ScreenObjectDTO, ScreenObjectDTO>((ScreenObjectDTO) attacker, target));
			}
		}
		return worthWhiles;
	}

	/**
	 * Lower is better. Example: path length 100 to a target of size 4 gives 400; an attacker of
	 * size 8 gives 50; crossing 2 tower circles gives 50 × 20 = 1000. Targets with size below 1
	 * score on distance alone.
	 */
	protected double calculateWorthWhileScore(StrongHoldDTO target, StrongHoldDTO attacker, boolean distanceOnly) {
		HashMap<TowerDTO, Circle> towersCircles = getEnemyTowersCircles(null);
		PathAnalysis pathAnalysis = getPathAnalysis(attacker, target, towersCircles.values());
		double distance = calculateDistance(pathAnalysis);
		double worthWhileScore;
		if (distanceOnly || target._containerDTO._size < 1) {
			worthWhileScore = distance;
		} else {
			worthWhileScore = distance * target._containerDTO._size;
		}
		worthWhileScore /= calculateAttackerSizeMultiplier(attacker);
		if (!pathAnalysis._intersected.isEmpty()) {
			worthWhileScore *= pathAnalysis._intersected.size() * 10;
		}
		return worthWhileScore;
	}

	/**
	 * The result is whatever the PathAnalysisFirst subscriber stores in the request's response
	 * during the publish call.
	 */
	protected PathAnalysis getPathAnalysis(StrongHoldDTO from, StrongHoldDTO to, Collection<Circle> towersCircles) {
		PathAnalysisRequest request = new PathAnalysisRequest((ScreenObject) _gameState.getFromMap(from), (ScreenObject) _gameState.getFromMap(to), new ArrayList<Circle>(towersCircles));
		GamePublisher.instance().publish(request, Alerts.PathAnalysisFirst);
		return request.response;
	}

	protected HashMap<TowerDTO, Circle> getEnemyTowersCircles(StrongHoldDTO exclude) {
		return getTowersCircles(exclude, true);
	}

	/**
	 * When includeMyself is true, towers owned by this empire are left out; when false, every
	 * tower except exclude is kept.
	 */
	protected HashMap<TowerDTO, Circle> getTowersCircles(StrongHoldDTO exclude, boolean includeMyself) {
		HashMap<TowerDTO, Circle> towersCircles = new HashMap<TowerDTO, Circle>();
		for (TowerDTO tower : _towers) {
			if (tower != exclude && (!includeMyself || !tower._empireName.equals(_empire.getName()))) {
				towersCircles.put(tower, new Circle(new Point(tower._location), tower._range));
			}
		}
		return towersCircles;
	}


	protected double calculateDistance(PathAnalysis pathAnalysis) {	
		return pathAnalysis._length;
	}

	protected double calculateAttackerSizeMultiplier(StrongHoldDTO attacker) {
		return attacker._containerDTO._size;
	}

	/**
	 * Attacks one mine only if this empire is ahead in soldiers by more than the threshold and has
	 * no fewer strongholds than all enemies combined. It also needs a player empire with
	 * non-negative coins, or none, and a mine garrison no larger than the player's. The lowest
	 * distance-based pair is chosen.
	 */
	protected ArrayList<Object> attackMines(ArrayList<Object> attackers) {
		int soldiersWarState = calculateWarStateSoldiers();
		int strongHoldsWarState = calculateWarStateStrongHolds();
		if (soldiersWarState > WAR_STATE_MINES_THRESHOLD && strongHoldsWarState >= 0) {
			if (_mines.size() > 0 && (_playerEmpire == null || _playerEmpire._coins >= 0) && getMinesBalance() <= 0) {
				TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> minesInvestment = calculateInvestment(_mines, attackers, true);
				if (minesInvestment.size() > 0) {
					Tuple<ScreenObjectDTO, ScreenObjectDTO> action = minesInvestment.get(Utils.asSortedList(minesInvestment.keySet()).get(0));
					launchAttack(action.x, action.y);
					// The used attacker is dropped so the general attack cannot send it again.
					attackers.remove(action.x);
				}
			}
		}
		return attackers;
	}

	/**
	 * Positive means this empire holds more soldiers in mines. Example: my mines hold 3 + 2 and
	 * the player's hold 4, giving 1.
	 */
	protected int getMinesBalance() {
		int myCount = 0;
		int playerCount = 0;
		for (StrongHoldDTO mine : _mines) {
			if (_playerEmpire != null && _playerEmpire._strongHolds.contains(mine)) {
				playerCount += mine._containerDTO._size;
			}
			if (_myEmpire._strongHolds.contains(mine)) {
				myCount += mine._containerDTO._size;
			}
		}
		return myCount - playerCount;
	}

	/**
	 * Negative means the enemies together own more strongholds.
	 */
	protected int calculateWarStateStrongHolds() {
		int enemiesStrongHoldsCount = 0;
		for (EmpireDTO enemy : _enemyEmpires) {
			enemiesStrongHoldsCount += enemy._strongHolds.size();
		}
		int myStrongHoldsCount = _myEmpire._strongHolds.size();
		return myStrongHoldsCount - enemiesStrongHoldsCount;
	}

	protected int calculateWarStateSoldiers() {
		int enemiesSoldiersCount = 0;
		for (EmpireDTO enemy : _enemyEmpires) {
			enemiesSoldiersCount += getEmpireSoldiersCount(enemy);
		}
		int mySoldiersCount = getEmpireSoldiersCount(_myEmpire);
		return mySoldiersCount - enemiesSoldiersCount;
	}

	/**
	 * Soldiers are counted both in garrisons and in units on the move.
	 */
	protected int getEmpireSoldiersCount(EmpireDTO empire) {
		int count = 0;
		for (StrongHoldDTO strongHoldDTO : empire._strongHolds) {
			count += strongHoldDTO._containerDTO._size;
		}
		for (UnitDTO unitDTO : empire._units) {
			count += unitDTO._size;
		}
		return count;
	}

	/**
	 * The list mixes StrongHoldDTO entries with entries from the empire's other attackers, which
	 * callers tell apart by type.
	 */
	protected ArrayList<Object> getAvailableAttackers() {
		ArrayList<Object> availableAttackers = new ArrayList<Object>();
		for (StrongHoldDTO strongHoldDTO : _myEmpire._strongHolds) {
			if (strongHoldDTO._isOperational && strongHoldDTO._containerDTO._size > MIN_DEFENSE_SIZE) {
				availableAttackers.add(strongHoldDTO);
			}
		}
		for (ScreenObjectDTO attackerDTO : _myEmpire._attackers) {
			availableAttackers.add(attackerDTO);
		}
		return availableAttackers;
	}

	protected ArrayList<StrongHoldDTO> getAvailableStrongHoldAttackers() {
		ArrayList<StrongHoldDTO> availables = new ArrayList<StrongHoldDTO>();
		for (StrongHoldDTO strongHoldDTO : _myEmpire._strongHolds) {
			if (strongHoldDTO._isOperational && strongHoldDTO._containerDTO._size > MIN_DEFENSE_SIZE) {
				availables.add(strongHoldDTO);
			}
		}
		return availables;
	}
	


	
	/**
	 * The player is taken to be the first enemy whose coin count is non-zero; null if none.
	 */
	protected EmpireDTO tryGetPlayerEmpire() {
		for (EmpireDTO empireDto : _enemyEmpires) {
			if (empireDto._coins != 0) {
				return empireDto;
			}
		}
		return null;
	}

	protected void sendReinforcements(ArrayList<StrongHoldDTO> myAttackers) {
		sendReinforcements(myAttackers, null);

	}

	/**
	 * When protect is given, only that stronghold is reinforced. A stronghold gets help only when
	 * its deficit exceeds 1.
	 */
	protected void sendReinforcements(ArrayList<StrongHoldDTO> myAttackers, StrongHoldDTO protect) {
		HashMap<StrongHoldDTO, Integer> targetsToAttackers = calculateTargetsToAttackers();
		for (StrongHoldDTO target : targetsToAttackers.keySet()) {
				if(protect != null && target != protect) continue;
				if (targetsToAttackers.get(target) > 1) {
					attackWithSufficentPowerByDistance(myAttackers, target, targetsToAttackers.get(target));
					// Sources at size 1 or below are pruned between targets so later targets do
					// not draw on them.
					removeEmptyAttackers(myAttackers);
					}
				}
	}

	/**
	 * Sorts the caller's list in place, nearest first. Each source keeps one soldier. Example:
	 * need 5, sizes 3 then 4: the first sends 2, leaving 3; the second can give 3 and sends
	 * exactly 3.
	 */
	protected void attackWithSufficentPowerByDistance(ArrayList<StrongHoldDTO> attackers, StrongHoldDTO target, int neededSize) {	
			StrongHoldDTODistanceComparator comparator = new StrongHoldDTODistanceComparator(target._location);
			Collections.sort(attackers, comparator);
			for (StrongHoldDTO attacker : attackers) {			
					if(attacker == target) continue;
					int attackerSize = attacker._containerDTO._size - 1;
					if (attackerSize >= neededSize) {
						launchAttack(attacker, target, neededSize);
						break;
					}
					// The source cannot cover the rest, so it sends all it can spare and the loop
					// moves on.
					launchAttack(attacker, target, attackerSize);
					neededSize -= attackerSize;
				}
	}

	protected void removeEmptyAttackers(ArrayList<StrongHoldDTO> attackers) {
		ArrayList<StrongHoldDTO> emptyAttackers = new ArrayList<StrongHoldDTO>();
		for (StrongHoldDTO attacker : attackers) {
			if (attacker._containerDTO._size <= 1) {
				emptyAttackers.add(attacker);
			}
		}
		attackers.removeAll(emptyAttackers);
		
	}
	

	/**
	 * Gives each of my threatened strongholds its deficit. The first enemy unit counts its size
	 * minus the garrison, each further unit adds its size, and my units heading there subtract.
	 * Example: garrison 5, enemy units 4 and 3, my unit 1: 4 − 5 + 3 − 1 = 1.
	 */
	protected HashMap<StrongHoldDTO, Integer> calculateTargetsToAttackers() {
		HashMap<StrongHoldDTO, Integer> targetsToAttackers = new HashMap<StrongHoldDTO, Integer>();
		// add reinforcements for all of attackers
		for (UnitDTO enemyUnit : getEnemysUnits()) {
			StrongHoldDTO target = enemyUnit._target;
			if (_myEmpire._strongHolds.contains(target)) {
				if (!targetsToAttackers.containsKey(target)) {
					targetsToAttackers.put(target, enemyUnit._size - target._containerDTO._size);
				} else {
					targetsToAttackers.put(target, targetsToAttackers.get(target) + enemyUnit._size);
				}
			}
		}
		// substract my defense
		for (UnitDTO myUnit : _myEmpire._units) {
			StrongHoldDTO target = myUnit._target;
			if (targetsToAttackers.containsKey(target)) {
				targetsToAttackers.put(target, targetsToAttackers.get(target) - myUnit._size);
			}
		}
		return targetsToAttackers;

	}
	

	protected void stormTheCastle(Tuple<ScreenObjectDTO, ScreenObjectDTO> action, ArrayList<Object> attackers) {
		// A tower is stormed by every listed attacker at once, and only if their combined strength
		// passes isAttackSufficent. Other targets get just the paired attacker.
		if (action.y instanceof TowerDTO) {
			stormTheTower((TowerDTO) action.y, attackers);
		} else {
			launchAttack(action.x, action.y);
		}
	}

	protected void stormTheTower(TowerDTO tower, ArrayList<Object> attackers) {
		if (!isAttackSufficent(tower, attackers)) {
			return;
		}
		for (Object attacker : attackers) {
			launchAttack((ScreenObjectDTO) attacker, tower);
		}
	}

	protected void launchAttack(ScreenObjectDTO attacker, ScreenObjectDTO target) {
		launchAttack(attacker, target, -1);
	}

	/**
	 * A size of −1 sends the whole attacker through the empire's current-attacker selection, which
	 * is released right after. Any other size splits that many off. A catapult attacks only a null
	 * target or a stronghold that holds items.
	 */
	protected void launchAttack(ScreenObjectDTO attacker, ScreenObjectDTO target, int size) {
		if (!(attacker instanceof CatapultDTO)) {
			IContainerAttacker containerAttacker = (IContainerAttacker) _gameState.getFromMap(attacker);
			ScreenObject target2 = (ScreenObject) _gameState.getFromMap(target);
			if (size == -1) {
				_empire.addCurrentAttacker(containerAttacker);
				_empire.attack(target2);
				_empire.releaseAttackers();
			} else {
				IAttacker attacker2 = containerAttacker.retrieveAttacker(size);
				attacker2.attack(target2);
			}
		} else {
			IReadyAttacker soloAttacker = (IReadyAttacker) _gameState.getFromMap(attacker);
			ScreenObject targetObject = (ScreenObject) _gameState.getFromMap(target);
			StrongHold shTarget = (StrongHold) targetObject;
			if (shTarget == null || shTarget.getItems().size() != 0) {
				soloAttacker.attack(targetObject);
			}
		}
	}

	@Override
	protected void loadAI() {
		super.loadAI();
		// Towers and mines must be collected first, because the player lookup and the path
		// preparation below read them.
		fillSpecialStrongHolds();
		_playerEmpire = tryGetPlayerEmpire();
		preparePathFinding();
	}

	protected void fillEmpireSpecialStrongHolds(EmpireDTO empire) {
		for (StrongHoldDTO strongHold : empire._strongHolds) {
			if (strongHold instanceof TowerDTO) {
				_towers.add((TowerDTO) strongHold);
			}
			if (strongHold instanceof MineDTO) {
				_mines.add(strongHold);
			}
		}
	}

	private void fillSpecialStrongHolds() {
		fillEmpireSpecialStrongHolds(_neutralEmpire);
		fillEmpireSpecialStrongHolds(_myEmpire);
		for (EmpireDTO enemyEmpire : _enemyEmpires) {
			fillEmpireSpecialStrongHolds(enemyEmpire);
		}
	}

	/**
	 * Publishes the tower circles, then requests a path analysis for every ordered pair of
	 * distinct strongholds across all empires; the results are not kept here.
	 */
	private void preparePathFinding() {
		HashMap<TowerDTO, Circle> towersCircles = getTowersCircles(null, true);
		GamePublisher.instance().publish(towersCircles.values(), Alerts.InitPathFindingTowerCircles);
		ArrayList<EmpireDTO> allEmpires = new ArrayList<EmpireDTO>();
		allEmpires.add(_myEmpire);
		allEmpires.add(_neutralEmpire);
		allEmpires.addAll(_enemyEmpires);
		for (EmpireDTO empireFrom : allEmpires) {
			for (StrongHoldDTO from : empireFrom._strongHolds) {
				for (EmpireDTO empireTo : allEmpires) {
					for (StrongHoldDTO to : empireTo._strongHolds) {
						if (from != to) {
							getPathAnalysis(from, to, towersCircles.values());
						}

					}
				}
			}
		}
	}
	
	private void startWatch() {
		// The modifier is only updated while registered on an entity, so a bare holder entity
		// carries it.
		Entity dummy = new Entity();
		dummy.registerEntityModifier(_watch);
		_watch.setAutoUnregisterWhenFinished(false);
		// attach the holder entity to a layer so the modifier gets updated
		GamePublisher.instance().publish(dummy, Alerts.AttachDirectLayer);

	}

	/**
	 * Needs at least half the target's garrison, rounded up, while each stronghold attacker counts
	 * half its size, rounded down. Example: target 7 needs 4; attackers 5 and 3 give 2 + 1 = 3, so
	 * false. Attackers that are not strongholds add nothing.
	 */
	public static boolean isAttackSufficent(StrongHoldDTO target, ArrayList<Object> attackers) {
		int requiredSize = ((target._containerDTO._size) + 1) / 2;
		int strikeSize = 0;
		for (Object attacker : attackers) {
			StrongHoldDTO strongHoldAttacker = attacker instanceof StrongHoldDTO ? (StrongHoldDTO) attacker : null;
			if (strongHoldAttacker != null) {
				strikeSize += strongHoldAttacker._containerDTO._size / 2;
			}
		}
		return strikeSize >= requiredSize;
	}

}
