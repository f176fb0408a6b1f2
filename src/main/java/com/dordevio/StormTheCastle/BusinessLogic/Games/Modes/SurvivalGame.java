/*
 * Runs a survival mode in which waves of zombie units attack the player's strongholds until a set
 * number of waves has passed. initialize turns enemy strongholds neutral, creates the zombie
 * empire and the wave label, then launches wave one. A wave ends either when every unit in it has
 * died, which starts a short interval before the next wave, or when its timeout runs out first.
 * _currentWave, _deadCount and _wave are shared by the death handler and both timer listeners, and
 * the timers run as modifiers on the _dummy entity.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Section;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttackerOnFinish;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.Unit;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class SurvivalGame extends Game {

	private static int ZombieAnimationDuration = 150;
	private static int FirstWaveSize = 4;
	private static int WavesMultiplier = 3;
	private static float IntervalDuration = 5;

	private EwText _waveText;
	private int _currentWave;
	private int _wavesCount;
	private HashMap<Unit, StrongHold> _wave;
	private int _deadCount;
	// Invisible entity that carries the wave timers
	private Entity _dummy;

	public SurvivalGame(ArrayList<String> rules) {
		// The first rule is the total number of waves; a non-numeric value makes parseInt throw.
		_wavesCount = Integer.parseInt(rules.get(0));
	}

	@Override
	public void initialize(Background background) {
		// The stronghold DTO names are rewritten before super.initialize receives the background.
		neutralizeEnemyStrongHolds(background);
		super.initialize(background);
		_currentWave = 1;
		_wave = new HashMap<Unit, StrongHold>();
		_deadCount = 0;
		_dummy = new Entity();
		// Modifiers on an AndEngine entity only advance while the entity is updated, so _dummy is
		// published for attaching before any wave timer is registered.
		GamePublisher.instance().publish(_dummy, Alerts.AttachPreLayer);
		createZombieEmpire();
		initializeWaveLabel();
		launchWave();
	}

	@Override
	public int isGameOver() {
		// With 3 waves, this returns 0 while _currentWave is 1 to 3 and the player stands, 1 once
		// it reaches 4, and -1 if the player is defeated first; reaching 4 returns 1 even if the
		// player is also defeated.
		return _currentWave != _wavesCount + 1 && !checkPlayerDefeated() ? 0 :
			   (_currentWave == _wavesCount + 1 ? 1 : -1);
	}

	@Override
	public void takeAction(Alerts alert, Object sender) {
		super.takeAction(alert, sender);
		
		switch (alert) {
		
		case UnitDead:
			// Only units in the current wave are counted; survivors of a timed-out wave are gone
			// from _wave after prepareWave clears it, so their deaths are ignored.
			if (_wave.containsKey(sender)) {
				waveUnitDead();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void subscribe() {
		super.subscribe();
		GamePublisher.instance().subscribe(this, Alerts.UnitDead);
	}

	// Enemy strongholds become neutral so only zombies attack the player
	private void neutralizeEnemyStrongHolds(Background background) {
		for (Section section : background.getSections()) {
			for (StrongHoldDTO shDTO : section.getStrongHolds()) {
				if (shDTO._empireName.startsWith("enemy")) {
					shDTO._empireName = "neutral";
				}
			}
		}
	}

	private void launchWave() {
		if (_currentWave <= _wavesCount) {
			prepareWave();
			// The listener keeps the wave number, so a timeout left over from a wave that already
			// ended does nothing.
			DelayModifier waveTimeout = new DelayModifier(
					35, new WaveTimeoutListener(_currentWave));
			_dummy.registerEntityModifier(waveTimeout);
			for (Unit waveAttacker : _wave.keySet()) {
				waveAttacker.attack(_wave.get(waveAttacker));
			}
		}
	}

	private void waveUnitDead() {
		_deadCount++;
		// Deaths are counted per unit, not per zombie, so the wave ends when every unit in _wave
		// has reported UnitDead.
		if (_deadCount == _wave.size() && _currentWave < _wavesCount + 1) {
			progressWave();
			DelayModifier waveInterval = new DelayModifier(
					IntervalDuration, new IntervalListener());
			_dummy.registerEntityModifier(waveInterval);
		}
	}

	private void prepareWave() {
		int waveSize = FirstWaveSize;
		if (_currentWave > 1) {
			// Wave 1 has 4 zombies, wave 2 has 4*2*3 = 24, wave 3 has 36.
			waveSize *= _currentWave * WavesMultiplier;
		}
		_wave.clear();
		HashMap<Float, StrongHold> ratioToTargets = getTargetsRatio();
		List<Float> sortedRatio = Utils.asSortedList(ratioToTargets.keySet());
		int zombiesCount = waveSize;
		// The loop also stops once rounding has used up the wave's zombie count.
		for (int ratioIndex = 0;
				ratioIndex < sortedRatio.size() && zombiesCount > 0;
				ratioIndex++) {
			float targetRatio = sortedRatio.get(ratioIndex);
			// With player strongholds of size 10 and 30 and a wave of 24, the ratios 0.25 and 0.75
			// give 6 and 18 zombies.
			int zombiesForTarget = Math.round(waveSize * targetRatio);
			ArrayList<MovingAttacker> zombies = createZombies(zombiesForTarget);
			zombiesCount -= zombiesForTarget;
			Unit unit = new Unit(zombies, "zombies", StrongHold.createInstruction());
			GamePublisher.instance().publish(unit, Alerts.UnitCreated);
			// Each unit is paired with the stronghold its ratio came from, and launchWave sends it
			// there.
			_wave.put(unit, ratioToTargets.get(targetRatio));
		}
	}

	private void progressWave() {
		_currentWave++;
		_deadCount = 0;
		// After the last wave the counter goes past _wavesCount, but the label keeps showing the
		// last wave, such as "5/5".
		if (_currentWave <= _wavesCount) {
			updateWaveText();
		}
	}
	
	private void createZombieEmpire() {
		Empire zombiesEmpire = new Empire("zombies");
		GamePublisher.instance().publish(zombiesEmpire, Alerts.EmpireCreated);
	}
	
	private HashMap<Float, StrongHold> getTargetsRatio() {
		// The total is stored as a float so the division below gives a fraction and not an integer
		// quotient.
		float playerCount = getPlayerSoldiersCount();
		HashMap<Float, StrongHold> targetsRatio = new HashMap<Float, StrongHold>();
		for (StrongHoldDTO shDTO : _player.getEmpireDTO()._strongHolds) {
			StrongHold target = (StrongHold) _gameState.getFromMap(shDTO);
			// Each key is one stronghold's share of all player soldiers, so the keys add up to
			// about 1.
			targetsRatio.put(shDTO._containerDTO._size / playerCount, target);
		}
		return targetsRatio;
	}

	private int getPlayerSoldiersCount() {
		int totalSize = 0;
		for (StrongHoldDTO shDTO : _player.getEmpireDTO()._strongHolds) {
			totalSize += shDTO._containerDTO._size;
		}
		return totalSize;
	}
	
	/**
	 * Each zombie gets the default soldier speed, offense and defense plus the zombies' battle
	 * stats from the background, and the section id of its spawn point.
	 */
	private ArrayList<MovingAttacker> createZombies(int count) {
		ArrayList<MovingAttacker> zombies = new ArrayList<MovingAttacker>();
		for (int zombieIndex = 0; zombieIndex < count; zombieIndex++) {
			PointF zombieLocation = new PointF(getRandomX(), getRandomY());
			BattleStats stats = _background.getStats().get("zombies");
			MovingAttacker zombie = new MovingAttackerOnFinish(
					zombieLocation.x, zombieLocation.y, "zombies", "soldier",
					Utils.getSectionIdByPoint(zombieLocation, getAllStrongHolds()),
					Soldier.DEFAULT_SPEED + stats.getSpeed(),
					0, 0, 28, 38,
					Soldier.DEFAULT_OFFENSE + stats.getOffense(),
					Soldier.DEFAULT_DEFENSE + stats.getDefense(),
					Soldier.DEFAULT_LIFE);
			((MovingAttackerOnFinish) zombie).animate(ZombieAnimationDuration);
			// Each zombie is published separately, before it is grouped into a unit in
			// prepareWave.
			GamePublisher.instance().publish(zombie, Alerts.SoldierCreated);
			zombies.add(zombie);
		}
		return zombies;
	}
	
	// Zombies enter from just outside the left or right edge of the screen
	private float getRandomX() {
		int random = Utils.random(0, 1);
		return random == 0 ? -70f : GraphicsManager.instance().getWidth() + 70f;
	}

	private float getRandomY() {
		// The spawn height is drawn between 50 and 70 pixels above the bottom edge.
		return Utils.random(50f, GraphicsManager.instance().getHeight() - 70f);
	}
	
	private void initializeWaveLabel() {
		// The wave counter reuses the bar and text position from TimedGame.
		TimedGame.attachBar();
		_waveText = new EwText(
				TimedGame.getBarTextX(),
				TimedGame.getBarTextY(),
				GraphicsManager.instance().getFontForMana(),
				"00/00", GraphicsManager.instance().getVertexBufferObjectManager());
		// The "00/00" placeholder is replaced at once with the real count, such as "1/5".
		updateWaveText();
		GamePublisher.instance().publish(_waveText, Alerts.AttachDirectLayer);
	}

	private void updateWaveText() {
		_waveText.setText(
				new StringBuilder(String.valueOf(_currentWave))
				.append("/").append(_wavesCount).toString());
	}

	private class IntervalListener implements IEntityModifier.IEntityModifierListener {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// The next wave launches only after the interval that waveUnitDead starts has passed.
			launchWave();
		}

	}

	// Moves on to the next wave if the given wave is still running when time is up
	private class WaveTimeoutListener implements IEntityModifier.IEntityModifierListener {

		/**
		 * The wave that was current when this timeout was created.
		 */
		private int _listenerWave;

		public WaveTimeoutListener(int wave) {
			_listenerWave = wave;
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// The wave is advanced at once, with no interval, and its living units are left where
			// they are.
			if (_listenerWave == _currentWave) {
				progressWave();
				launchWave();
			}
		}

	}

}
