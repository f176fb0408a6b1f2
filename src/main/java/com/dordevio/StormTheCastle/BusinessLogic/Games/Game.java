/*
 * Runs one level of the game: it builds the player, neutral and enemy empires, strongholds,
 * scenery, boss and actors from a Background, then reacts to published alerts and reports a win or
 * a loss. initialize must be called once after construction and before update, because it fills
 * the enemy list, the game-object map, the path finder and the actor list that update and the
 * alert handlers read. All messaging goes through the GamePublisher singleton: the constructor
 * subscribes to input, magic and coin alerts, and each creation step publishes the new empire,
 * stronghold or visual for other subscribers. Enemy empires are first gathered in a keyed
 * SparseArray and then copied into a list in key order.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games;

import android.graphics.PointF;
import android.util.SparseArray;

import com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerResponse;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.Tree;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.TreeDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.WaveSparkle;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.WaveSparkleDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Section;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.IBoss;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.PortalDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.TowerDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.IEffect;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.BusinessLogic.Goblins.GoblinKing;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.BusinessLogic.PathFinders.DfsPathFinder;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.RiverPointProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.SkillsListener;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Mine;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Portal;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHoldFactory;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Tower;
import com.dordevio.StormTheCastle.BusinessLogic.Target;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.IGameActor;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Multiplayer.KryoServerConnector;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Requests.PlayerCoinsRequest;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.BattleStatsLogic;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.IMagicProductLogic;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.IProductLogic;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Vendor.ProductsOfficer;
import com.dordevio.StormTheCastle.WorldScaler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;

public class Game implements IActionTaker, IGameDataProvider {
    protected GameState _gameState = new GameState();
    protected Empire _player;
    protected Empire _neutral;
    /**
     * Created at the origin for the player's empire name and enabled straight away.
     */
    protected Target _target;
    /**
     * Filled only at the end of initialize, from the keyed array built while reading the level.
     */
    protected ArrayList<Empire> _enemyEmpires;
    /**
     * Driven once per update call in insertion order; a boss AI is appended during initialize,
     * before the actors are initialized.
     */
    protected ArrayList<IGameActor> _actors;
    /**
     * Keyed by stronghold id; in the shown code only strongholds are put here, so
     * getGameObjectById returns null for any other id.
     */
    protected SparseArray<ScreenObject> _gameObjects;
    /**
     * Gains one entry per CoinsCreated alert from a player-owned mine, holding that mine's max
     * coins at that moment.
     */
    private ArrayList<Float> _playerMinesProfit;
    protected Background _background;
    protected DfsPathFinder _pathFinder;
    protected SkillsListener _skillsListener;
    /**
     * Parsed from the first section's empire tag; it stays 0 for the tutorial, which makes
     * getMaxCoins return 0.
     */
    private int _level;
    private long _startGameTimestamp;
    /**
     * Milliseconds from the end of initialize to onGameEnd; it stays 0 until onGameEnd is called.
     */
    private long _gameDuration;
    private IBoss _boss;

    /**
     * When non-null, strongholds are built in multiplayer mode: keys are empire names from the
     * level data, values are the names to use, and the first key the map's iterator yields is
     * taken as the player.
     */
    private HashMap<String, String> _empireNames;

    public static final float CoinsGenerationConst = 0.2f;

    public Game() {
        this(Context.getPlayerEmpire());
    }

    protected Game(String playerEmpireName) {
        _player = new Empire(playerEmpireName);
        _player.setIsPlayer(true);
        GamePublisher.instance().publish(_player, Alerts.EmpireCreated);
        GamePublisher.instance().publish(playerEmpireName, Alerts.RegisterPlayerEmpire);

        _neutral = new Empire("neutral");
        GamePublisher.instance().publish(_neutral, Alerts.EmpireCreated);

        _target = new Target(0f, 0f, playerEmpireName);
        _target.enable();

        _enemyEmpires = new ArrayList<>();
        _actors = new ArrayList<>();
        _gameObjects = new SparseArray<>();
        _playerMinesProfit = new ArrayList<>();

        // Subscribing after both empires exist means that any alert routed to takeAction finds
        // _player already set.
        subscribe();
    }

    public void initialize(Background background) {
        _background = background;

        // The first section's empire string is the level tag: "tutorial" leaves _level at 0,
        // otherwise "level" is removed and the rest parsed, so "level7" gives 7; any other text
        // throws NumberFormatException.
        String levelDescription = _background.getSections().get(0).getEmpire();
        if (!levelDescription.equals("tutorial"))
            _level = Integer.parseInt(levelDescription.replace("level", ""));

        ArrayList<Mine> mines = new ArrayList<>();
        // Keyed by enemy number, so every stronghold of the same enemy joins one Empire, and the
        // final list follows key order.
        SparseArray<Empire> enemyEmpires = new SparseArray<>();

        _skillsListener = new SkillsListener(_background, _player.getName());
        _skillsListener.start();

        RiverPointProvider.instance();

        // Resetting first keeps a previous level's scale from carrying over; the minimum scale is
        // only applied together with a per-level multiplier.
        WorldScaler.setToDefaults();
        if (_background.getWorldScaleMultiplier() != null) {
            WorldScaler.setScaleMultiplier(_background.getWorldScaleMultiplier());
            WorldScaler.setMinScale(_background.getWorldScaleMin());
        }

        // For each stronghold: type-specific setup, registration by id, the StrongHoldCreated
        // alert, and only then portal setup, so portals are configured after subscribers have
        // received them.
        for (Section section : _background.getSections()) {
            for (StrongHoldDTO strongHoldDto : section.getStrongHolds()) {
                StrongHold strongHold = createStrongHold(strongHoldDto, enemyEmpires);

                // Exact class comparison: a subclass of Mine or Tower would skip this setup.
                if (strongHold.getClass() == Mine.class) {
                    initializeMine(strongHoldDto, strongHold);
                    mines.add((Mine) strongHold);
                }

                if (strongHold.getClass() == Tower.class) {
                    initializeTower(strongHoldDto, strongHold);
                }

                _gameObjects.put(strongHold.getId(), strongHold);
                GamePublisher.instance().publish(strongHold, Alerts.StrongHoldCreated);

                if (strongHold.getClass() == Portal.class)
                    initializePortal(strongHoldDto, strongHold);
            }
        }

        // A second pass over the sections, so every stronghold-derived enemy is already in
        // enemyEmpires when a boss key is picked.
        for (Section section : _background.getSections()) {
            for (TreeDTO treeDTO : section.getTrees()) {
                Tree tree = treeDTO.create();
                tree.attachWithPublish();
            }

            for (IEffect effect : section.getEffects())
                effect.start();

            IBoss boss = section.getBoss();

            if (boss != null) {
                _boss = boss;
                String empireName = _boss.initializeEmpireName();
                // The boss gets a key one past the largest existing key (SparseArray keys are
                // sorted), e.g. keys 0 and 2 give 3, and an empty array gives 0. If several
                // sections have bosses, each gets its own empire and _boss keeps the last one.
                int bossKey = enemyEmpires.size() == 0 ? 0 : enemyEmpires.keyAt(enemyEmpires.size() - 1) + 1;
                enemyEmpires.append(bossKey, createEnemyEmpire("enemy", empireName));

                for (IEntity entity : _boss.getVisuals())
                    GamePublisher.instance().publish(entity, Alerts.AttachFourthLayer);

                // The boss is initialized with the background's stats entry for "enemy".
                _boss.initiailze(_background.getStats().get("enemy"));

                IGameActor bossAi = _boss.getAI();

                if (bossAi != null)
                    addActor(bossAi);
            }
        }

        // Splits the level's coin cap over the mines. For level 5: total 5, single round(2.5) = 3.
        // With two mines the first gets 3 (5-3 > 0) and the second gets max(2, 0) = 2. Once the
        // remaining total goes negative, later mines get 0.
        int totalMax = getMaxCoins();
        int singleMax = Math.round((float)totalMax / mines.size());

        for (Mine mine : mines) {
            if (totalMax - singleMax <= 0)
                mine.setMaxCoins(Math.max(totalMax, 0));
            else
                mine.setMaxCoins(singleMax);

            totalMax -= singleMax;
        }

        for (AnimatedSprite cloud : _background.getSprites())
            GamePublisher.instance().publish(cloud, Alerts.CloudCreated);

        for (WaveSparkleDTO waveSparkleDTO : _background.getWaves()) {
            WaveSparkle waveSparkle = new WaveSparkle(waveSparkleDTO._x, waveSparkleDTO._y, waveSparkleDTO._originSectionId);
            waveSparkle.animate();
            GamePublisher.instance().publish(waveSparkle, Alerts.AttachFirstLayer);
        }

        // Built only after every section and stronghold exists, then started.
        _pathFinder = new DfsPathFinder(_background);
        _pathFinder.start();

        // Reads by index 0..size-1, so the enemy empires are listed in ascending key order.
        for (int i = 0; i < enemyEmpires.size(); i++)
            _enemyEmpires.add(enemyEmpires.valueAt(i));

        // Magics and actors come after the enemy list is filled, because each actor receives this
        // game in initialize.
        initializeMagics();
        initializeActors();

        GamePublisher.instance().publish(_background, Alerts.LevelBackground);
        notifyInitializeEnd();

        // The start timestamp is taken last, so getGameDuration excludes setup time.
        GoblinKing.onLevelStarted(_level, _background.getGoblin());
        _startGameTimestamp = System.currentTimeMillis();
    }

    public void update() {
        for (IGameActor actor : _actors)
            actor.act();
    }

    /**
     * Returns 0 while the game runs, 1 when all enemies are defeated and -1 when the player is; if
     * both are true at once, 1 wins because enemyDefeated is tested first.
     */
    public int isGameOver() {
        boolean enemyDefeated = checkAllEnemiesDefeated();

        if (!enemyDefeated && !checkPlayerDefeated())
            return 0;

        return enemyDefeated ? 1 : -1;
    }

    public void onGameEnd() {
        _gameDuration = System.currentTimeMillis() - _startGameTimestamp;
        // Also clears the static running flag on MultiplayerActor.
        MultiplayerActor.IsRunning = false;
    }

    /**
     * The type of data depends on the alert, and each case casts it directly, so a mismatched
     * payload throws ClassCastException. Touch down selects an attacker, touch up attacks the
     * touched object and clears the selection, and a scene touch only clears it.
     */
    public void takeAction(Alerts alert, Object data) {
        switch (alert) {
            case StrongHoldTouchedDown:
                StrongHold strongHold = ((StrongHold) data);
                stronHoldTouchedDown(strongHold);
                break;
            case StrongHoldTouchedUp:
                ScreenObject attackedStrongHold = (ScreenObject) data;
                strongHoldTouchedUp(attackedStrongHold);
                break;
            case SceneTouchUp:
                resetPlayerEmpire();
                break;
            case PlayerCastMagic:
                String playerMagicCastName = (String) data;
                _player.launchMagic(playerMagicCastName);
                break;
            case PlayerCastMagicPoint:
                // Unchecked cast: x is the point the magic is aimed at, y the magic name.
                Tuple<PointF, String> pointAndName = (Tuple<PointF, String>) data;
                _player.launchMagic(pointAndName.x, pointAndName.y);
                break;
            case PlayerCastMagicTarget:
                Tuple<ScreenObject, String> objectAndName = (Tuple<ScreenObject, String>) data;
                _player.launchMagic(objectAndName.x, objectAndName.y, false);
                break;
            case PlayerCastMagicTargetAttacker:
                Tuple<ScreenObject, String> targetAndMagic = (Tuple<ScreenObject, String>) data;
                // Same payload as PlayerCastMagicTarget; only the third argument, true,
                // distinguishes the attacker variant.
                _player.launchMagic(targetAndMagic.x, targetAndMagic.y, true);
                break;
            case CoinsCreated:
                Mine mine = (Mine) data;
                coinsCreated(mine);
                break;
            case RegisterSectionModifier:
                // Looks up sections by id from 0 upward and uses the first that has a sprite.
                Section section = null;

                for (int i = 0; i < _background.getSections().size(); i++) {
                    section = _background.getSectionById(i);

                    if (section.getSectionSprite() != null)
                        break;
                }

                section.getSectionSprite().registerEntityModifier((SequenceEntityModifier) data);
                break;
            case AddSectionPath:
                // Raw Tuple: x is the section id, y the points appended to that section's paths.
                Tuple<Integer, ArrayList<PointF>> idAndPoints = (Tuple)data;
                Section sectionToBeAdded = _background.getSectionById(idAndPoints.x);
                sectionToBeAdded.appendPath(idAndPoints.y);
                break;
            case PlayerCoinsRequest:
                // Works as a request/response: the coin count is written into the request object
                // itself rather than returned.
                PlayerCoinsRequest request = (PlayerCoinsRequest)data;
                request.response = _player.getCoins();
                break;
            default:
                break;
        }
    }

    public Collection<Magic> getPlayerMagics() {
        return _player.getMagics();
    }

    /**
     * Returns the live list, so callers see later profits as they are added.
     */
    public ArrayList<Float> getPlayerMinesProfits() {
        return _playerMinesProfit;
    }

    public Background getBackground() { return _background; }

    public GameState getGameState() { return _gameState; }

    public void addActor(IGameActor actor) { _actors.add(actor); }

    /**
     * Order is player, neutral, then enemies in list order.
     */
    public ArrayList<String> getEmpireNames() {
        ArrayList<String> empireNames = new ArrayList<>();
        empireNames.add(_player.getName());
        empireNames.add(_neutral.getName());

        for (Empire empire : _enemyEmpires)
            empireNames.add(empire.getName());

        return empireNames;
    }

    /**
     * The player is checked first, then neutral, then the enemies; returns null when no empire has
     * that name.
     */
    public Empire getEmpireByName(String empireName) {
        if (_player.getName().equals(empireName))
            return _player;

        if (_neutral.getName().equals(empireName))
            return _neutral;

        for (Empire empire : _enemyEmpires)
            if (empire.getName().equals(empireName))
                return empire;

        return null;
    }

    public ArrayList<Empire> getEnemyEmpires() {
        return _enemyEmpires;
    }

    public String getPlayerEmpireName() {
        return _player.getName();
    }

    public ScreenObject getGameObjectById(int id) {
        return _gameObjects.get(id);
    }

    public IBoss getBoss() {
        return _boss;
    }

    public long getGameDuration() {
        return _gameDuration;
    }

    public void setEmpireNames(HashMap<String, String> empireNames) {
        _empireNames = empireNames;
    }

    /**
     * Only actors already in _actors at the time of the call receive the connector.
     */
    public void setConnectorForMultiplayerActor(KryoServerConnector connector) {
        for (IGameActor actor : _actors)
            if (actor instanceof MultiplayerActor)
                ((MultiplayerActor)actor).setConnector(connector);
    }

    protected void subscribe() {
        GamePublisher.instance().subscribe(this, Alerts.StrongHoldTouchedUp);
        GamePublisher.instance().subscribe(this, Alerts.StrongHoldTouchedDown);
        GamePublisher.instance().subscribe(this, Alerts.SceneTouchUp);
        GamePublisher.instance().subscribe(this, Alerts.PlayerCastMagic);
        GamePublisher.instance().subscribe(this, Alerts.PlayerCastMagicPoint);
        GamePublisher.instance().subscribe(this, Alerts.PlayerCastMagicTarget);
        GamePublisher.instance().subscribe(this, Alerts.PlayerCastMagicTargetAttacker);
        GamePublisher.instance().subscribe(this, Alerts.RegisterSectionModifier);
        GamePublisher.instance().subscribe(this, Alerts.AddSectionPath);
        GamePublisher.instance().subscribe(this, Alerts.CoinsCreated);
        GamePublisher.instance().subscribe(this, Alerts.PlayerCoinsRequest);
    }

    /**
     * On level 10 only strongholds named "stronghold" or "mine" count toward an enemy still
     * standing; any other kind left in enemy hands does not block victory. With no enemy empires
     * and no boss this returns true.
     */
    protected boolean checkAllEnemiesDefeated() {
        for (Empire empire : _enemyEmpires) {
            if (_level == 10) {
                for (StrongHoldDTO dto : empire.getEmpireDTO()._strongHolds) {
                    if (dto._name.equals("stronghold") || dto._name.equals("mine"))
                        return false;
                }

            } else {
                // Any stronghold left in enemy possession means the enemy is not defeated
                if (empire.getEmpireDTO()._strongHolds.size() > 0)
                    return false;
            }
        }

        if (_boss != null && !_boss.isDefeated())
            return false;

        return true;
    }

    /**
     * The player loses as soon as their empire holds no strongholds.
     */
    protected boolean checkPlayerDefeated() {
        if (_player.getEmpireDTO()._strongHolds.size() == 0)
            return true;

        return false;
    }

    protected void notifyInitializeEnd() {
        GamePublisher.instance().publish(this, Alerts.GameInitEnd);
    }

    /**
     * Only owned products whose logic is a magic product become player magics, each stored under
     * the magic's own name.
     */
    protected void initializeMagics() {
        for (String magicName : getProducts()) {
            IProductLogic magicProduct = ProductsOfficer.instance().get(magicName);
            if (magicProduct instanceof IMagicProductLogic) {
                IMagicProductLogic magicProductLogic = (IMagicProductLogic) magicProduct;
                _player.addMagic(magicProductLogic.getMagic().getName(), magicProductLogic.getMagic());
            }
        }
    }

    protected void initializeActors() {
        for (IGameActor actor : _actors)
            actor.initialize(this);
    }

    /**
     * Concatenates player, neutral, then enemy strongholds into a new list.
     */
    protected ArrayList<StrongHoldDTO> getAllStrongHolds() {
        ArrayList<StrongHoldDTO> strongHolds = new ArrayList<>();
        strongHolds.addAll(_player.getEmpireDTO()._strongHolds);
        strongHolds.addAll(_neutral.getEmpireDTO()._strongHolds);

        for (Empire empire : _enemyEmpires)
            strongHolds.addAll(empire.getEmpireDTO()._strongHolds);

        return strongHolds;
    }

    /**
     * The mode depends on whether setEmpireNames gave a non-null map before initialize.
     */
    private StrongHold createStrongHold(StrongHoldDTO strongHoldDto, SparseArray<Empire> enemyEmpires) {
        return _empireNames == null ?
                createStrongHoldSingleplayer(strongHoldDto, enemyEmpires) :
                createStrongHoldMultiplayer(strongHoldDto, enemyEmpires);
    }

    /**
     * Level data uses "player", "neutral" or an enemy tag; player strongholds are created under
     * the player's real empire name.
     */
    private StrongHold createStrongHoldSingleplayer(StrongHoldDTO strongHoldDto, SparseArray<Empire> enemyEmpires) {
        StrongHold strongHold;

        if (strongHoldDto._empireName.equals("player")) {
            strongHold = StrongHoldFactory.create(strongHoldDto._location.x, strongHoldDto._location.y,
                    getPlayerEmpireName(), strongHoldDto._name, strongHoldDto._containerDTO._isAutoIncrement,
                    strongHoldDto._containerDTO._capacity, strongHoldDto._containerDTO._size,
                    strongHoldDto._originSectionId, strongHoldDto._accessPaths);
            _player.addSubject(strongHold);

        } else if (strongHoldDto._empireName.equals("neutral")) {
            strongHold = StrongHoldFactory.create(strongHoldDto._location.x, strongHoldDto._location.y,
                    "neutral", strongHoldDto._name, strongHoldDto._containerDTO._isAutoIncrement,
                    strongHoldDto._containerDTO._capacity, strongHoldDto._containerDTO._size,
                    strongHoldDto._originSectionId, strongHoldDto._accessPaths);
            _neutral.addSubject(strongHold);

        } else {
            strongHold = addStrongHoldToEnemyEmpire(strongHoldDto, enemyEmpires);
        }

        return strongHold;
    }

    /**
     * A data name found in the map is replaced by its mapped name; the player key's strongholds go
     * to the player empire, the rest to the matching enemy empire. A name neither in the map nor
     * "neutral" yields null.
     */
    private StrongHold createStrongHoldMultiplayer(StrongHoldDTO strongHoldDto, SparseArray<Empire> enemyEmpires) {
        StrongHold strongHold = null;
        String playerKey = _empireNames.keySet().iterator().next();

        if (_empireNames.containsKey(strongHoldDto._empireName)) {
            String enemyName = _empireNames.get(strongHoldDto._empireName);
            Empire enemy = findEnemyEmpireByName(enemyName, enemyEmpires);

            if (enemy == null) {
                enemy = createEnemyEmpire(strongHoldDto._empireName, enemyName);
                // Keys are assigned from the current size, so new enemies get 0, 1, 2 in creation
                // order.
                enemyEmpires.put(enemyEmpires.size(), enemy);
            }

            strongHold = StrongHoldFactory.create(strongHoldDto._location.x, strongHoldDto._location.y,
                    enemyName, strongHoldDto._name, strongHoldDto._containerDTO._isAutoIncrement,
                    strongHoldDto._containerDTO._capacity, strongHoldDto._containerDTO._size,
                    strongHoldDto._originSectionId, strongHoldDto._accessPaths);

            if (strongHoldDto._empireName.equals(playerKey)) {
                _player.addSubject(strongHold);
            } else {
                enemy.addSubject(strongHold);
            }

        } else if (strongHoldDto._empireName.equals("neutral")) {
            strongHold = StrongHoldFactory.create(strongHoldDto._location.x, strongHoldDto._location.y,
                    "neutral", strongHoldDto._name, strongHoldDto._containerDTO._isAutoIncrement,
                    strongHoldDto._containerDTO._capacity, strongHoldDto._containerDTO._size,
                    strongHoldDto._originSectionId, strongHoldDto._accessPaths);
            _neutral.addSubject(strongHold);
        }

        return strongHold;
    }

    /**
     * Linear scan; if two empires share the name, the last match is returned, and null if none.
     */
    private Empire findEnemyEmpireByName(String enemyName, SparseArray<Empire> enemyEmpires) {
        Empire enemy = null;

        for (int i = 0; i < enemyEmpires.size(); i++)
            if (enemyEmpires.valueAt(i).getName().equals(enemyName))
                enemy = enemyEmpires.valueAt(i);

        return enemy;
    }

    /**
     * The enemy number comes from the tag: "enemy2" gives key 2, while "enemy" alone gives 0.
     */
    private StrongHold addStrongHoldToEnemyEmpire(StrongHoldDTO strongHoldDto, SparseArray<Empire> enemyEmpires) {
        int enemyKey = 0;

        if (!strongHoldDto._empireName.equals("player") &&
                !strongHoldDto._empireName.replace("enemy", "").equals(""))
            enemyKey = Integer.parseInt(strongHoldDto._empireName.replace("enemy", ""));

        Empire enemy = enemyEmpires.get(enemyKey);

        if (enemy == null) {
            enemy = createEnemyEmpire(strongHoldDto._empireName,
                    OpponentsChooser.chooseOpponent(getPlayerEmpireName(), 5, enemyEmpires.size()));

            enemyEmpires.put(enemyKey, enemy);
        }

        StrongHold strongHold = StrongHoldFactory.create(strongHoldDto._location.x, strongHoldDto._location.y,
                enemy.getName(), strongHoldDto._name, strongHoldDto._containerDTO._isAutoIncrement,
                strongHoldDto._containerDTO._capacity, strongHoldDto._containerDTO._size,
                strongHoldDto._originSectionId, strongHoldDto._accessPaths);
        enemy.addSubject(strongHold);
        return strongHold;
    }

    private void strongHoldTouchedUp(ScreenObject strongHold) {
        _player.attack(strongHold);
        resetPlayerEmpire();
    }

    private void resetPlayerEmpire() {
        _player.turnSelectedAttackersOff();
        _player.releaseAttackers();
    }

    /**
     * Only the player's own strongholds can be selected as attackers.
     */
    private void stronHoldTouchedDown(StrongHold strongHold) {
        if (_player.containsSubject(strongHold)) {
            _player.addCurrentAttacker(strongHold);
            strongHold.turnSelectedOn();
        }
    }

    /**
     * Only mines owned by the player count; the mine's max coins are both logged as profit and
     * added to the player's coins.
     */
    private void coinsCreated(Mine mine) {
        if (_player.getName().equals(mine.getEmpireName())) {
            _playerMinesProfit.add(mine.getMaxCoins());
            _player.updateCoins(_player.getCoins() + mine.getMaxCoins());
        }
    }

    private Empire createEnemyEmpire(String oldEnemyEmpireName, String enemyEmpireName) {
        Empire enemyEmpire = new Empire(enemyEmpireName);
        // RegisterEnemyEmpire carries the pair (level-data name, display name) and is published
        // before EmpireCreated.
        GamePublisher.instance().publish(new Tuple<>(oldEnemyEmpireName, enemyEmpireName), Alerts.RegisterEnemyEmpire);
        GamePublisher.instance().publish(enemyEmpire, Alerts.EmpireCreated);

        return enemyEmpire;
    }

    private void initializeTower(StrongHoldDTO strongHoldDto, StrongHold strongHold) {
        TowerDTO towerDto = (TowerDTO)strongHoldDto;
        Tower tower = (Tower)strongHold;
        // The tower's base range is multiplied by the factor from the level data, and its damage
        // by the owner's stats.
        tower.setRange(tower.getRange() * towerDto._range);

        BattleStats battleStats = getStats(strongHoldDto);
        tower.setDamageByMultiplier(battleStats.getTowerDamage());
    }

    private void initializeMine(StrongHoldDTO strongHoldDto, StrongHold strongHold) {
        Mine mine = (Mine)strongHold;

        // Ownership is compared with Context's player empire name; only those mines start
        // generating coins.
        if (mine.getEmpireName().equals(Context.getPlayerEmpire()))
            mine.startGeneratingCoins();
    }

    private void initializePortal(StrongHoldDTO strongHoldDto, StrongHold strongHold) {
        PortalDTO portalDto = (PortalDTO)strongHoldDto;
        Portal portal = (Portal)strongHold;
        portal.setFlagOffset(portalDto._flagOffsetX, portalDto._flagOffsetY);
        portal.setExitLocation(portalDto._exitLocation);
        portal.setExitSectionId(portalDto._exitSectionId);
        portal.fixTargetCircleLayer();
    }

    private BattleStats getStats(StrongHoldDTO dto) {
        BattleStats stats;

        // "player" strongholds use the shop's battle stats product; any other tag is looked up in
        // the background's stats by its level-data empire name.
        if (dto._empireName.equals("player")) {
            BattleStatsLogic statsLogic = (BattleStatsLogic)ProductsOfficer.instance().get("battleStats");
            stats = statsLogic.getPlayerStats();
        } else {
            stats = _background.getStats().get(dto._empireName);
        }

        return stats;
    }

    private ArrayList<String> getProducts() {
        ArrayList<String> result = new ArrayList<>();

        NetworkFetchPlayerResponse playerData = KeepFacade.fetchPlayer();

        // A product counts as owned when the fetched player data has its name with a positive Long
        // value.
        for (String name : ProductsOfficer.instance().getProductsNames())
            if (playerData.containsKey(name) && (Long)playerData.get(name) > 0)
                result.add(name);

        return result;
    }

    private int getMaxCoins() {
        // The square root of level times 5, truncated: level 3 gives sqrt(15) ≈ 3.87, so 3, and
        // level 10 gives 7.
        return (int)Math.sqrt(_level * 5);
    }
}
