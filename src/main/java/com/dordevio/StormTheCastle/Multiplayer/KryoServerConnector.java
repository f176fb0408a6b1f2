/*
 * Connects the game to a multiplayer server through a KryoNet client and turns incoming server
 * messages into game events. The constructor wraps a private listener in a threaded listener and
 * builds a started client with its message classes registered. connectGameServer asks KeepFacade
 * for the server address, then tries the connection up to three times. Each received message has
 * its fields checked, and bad ones are dropped. The remaining work is queued on the engine's
 * update thread, where it publishes alerts or acts on game objects found through the provider from
 * setGameProvider. close stops the client and builds a fresh one, so the connector can connect
 * again later.
 */
package com.dordevio.StormTheCastle.Multiplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.flurry.android.FlurryAgent;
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
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Games.IGameDataProvider;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.IMagicProductLogic;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.IProductLogic;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Vendor.ProductsOfficer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.andengine.engine.Engine;

public class KryoServerConnector implements IConnectorCallback {

    // Constructor variables
    private Engine _engine;

    // Listener
    private KryoListener _listener;
    /**
     * Wraps _listener so KryoNet callbacks are dispatched through Listener.ThreadedListener
     * instead of straight on the client's update thread; the same wrapper is added to every client
     * that initializeClient builds.
     */
    private Listener _threadedListener;
    private Client _client;
    /**
     * Must be set through setGameProvider before capture, game-over, hill or attack messages
     * arrive, because their queued Runnables dereference it without a null check.
     */
    private IGameDataProvider _provider;
    /**
     * Fixed TCP port used on every connection attempt; only the address comes from KeepFacade.
     */
    private final static int Port = 6789;

    public KryoServerConnector(Engine engine) {
        this._engine = engine;
        _listener = new KryoListener();
        _threadedListener = new Listener.ThreadedListener(_listener);

        // Builds and starts the client at once, so the send methods and close always find a
        // non-null _client, even before any connection.
        initializeClient();
    }

    public void setGameProvider(IGameDataProvider provider) {
        _provider = provider;
    }

    public void sendReady() {
        _client.sendTCP(new ClientMatchReady());
    }

    public void sendConnect(Long serverToken, String clientToken) {
        // The numeric server token goes over the wire as its decimal string; a null serverToken
        // throws at toString.
        _client.sendTCP(new Connect(serverToken.toString(), clientToken));
    }

    public void sendMessage(Object message) {
        // The message's class has to be registered with the Kryo instance in initializeClient for
        // KryoNet to serialize it.
        _client.sendTCP(message);
    }

    public void connectGameServer() {
        KeepFacade.gameServer(new KeepFacade.StandardFailCallback() {
            @Override
            public void onSuccess(Object gameServerIp) {
                // Runs the blocking retry loop inside the KeepFacade callback, on whatever thread
                // that callback uses, for up to three attempts with 500 ms pauses.
                String error = connectGameServer(gameServerIp.toString());
                // The private connectGameServer returns an empty string once a connect succeeds;
                // otherwise it returns the message of the last exception.
                if (!error.equals("")) {
                    String errorMessage = "Failed connecting to server";
                    FlurryAgent.logEvent(errorMessage);
                    GaFacade.logEvent(errorMessage);
                    showToast(errorMessage + ". Please try again.");
                    // `this` here is the anonymous callback, not the connector; the alert sends
                    // the player back to the multiplayer selection screen.
                    Publisher.instance().publish(this, Alerts.GoToMultiplayerSelection);
                }
            }
        });
    }

    @Override
    public void close() {
        // After stop, a new client is built at once, so later sends and reconnects use a fresh,
        // unconnected client. A null client is left as is.
        if (_client != null) {
            _client.stop();
            _client = null;
            initializeClient();
        }
    }

    private void initializeClient() {
        // KryoNet's write buffer and object buffer, both 16384 bytes; a serialized message must
        // fit in these.
        _client = new Client(16384, 16384);
        // start launches the client's update thread, which reads the socket and dispatches
        // received objects to the listeners.
        _client.start();
        _client.addListener(_threadedListener);

        // register custom classes
        Kryo kryo = _client.getKryo();
        // Kryo assigns class IDs in registration order, so the server has to register the same
        // classes in the same order for the IDs to match.
        kryo.register(LinkedHashMap.class);
        kryo.register(AttackerDetails.class);
        kryo.register(BattleStatsMessage.class);
        kryo.register(ArrowToServer.class);
        kryo.register(HurricaneMessage.class);
        kryo.register(HillMessage.class);
        kryo.register(SwampMessage.class);
        kryo.register(SoldierDead.class);
        kryo.register(FireballDamage.class);
        kryo.register(FireballsToServer.class);
        kryo.register(FireballsToClient.class);
        kryo.register(ArrayList.class);
        kryo.register(String[].class);
        kryo.register(HashMap.class);
        kryo.register(Start.class);
        kryo.register(ClientMatchReady.class);
        kryo.register(MatchInfo.class);
        kryo.register(Connect.class);
        kryo.register(State.class);
        kryo.register(AttackToClients.class);
        kryo.register(AttackToServer.class);
        kryo.register(Capture.class);
        kryo.register(GameOver.class);
    }

    private String connectGameServer(String gameServerIp) {
        String error = null;
        for (int connectTries = 0; connectTries < 3; connectTries++) {
            try {
                // A timeout of Integer.MAX_VALUE milliseconds means connect effectively never
                // times out on its own; failures show up as exceptions.
                _client.connect(Integer.MAX_VALUE, gameServerIp, Port);
                error = "";
                break;
            } catch (Exception exception) {
                // Only the latest failure's message is kept. After three failures, that third
                // message is what the caller sees.
                error = exception.getMessage();
                try {
                    // Waits 500 ms after every failed try, including the last one, so three
                    // failures cost at least 1.5 s. An interrupt is swallowed, and the retries go
                    // on.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
        }
        return error;
    }

    private void showToast(final String message) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Toasts must be shown on the UI thread, so the Runnable is published under
                // RunUiThread instead of being run here.
                Context context = GraphicsManager.instance().getContext();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        };
        Publisher.instance().publish(run, Alerts.RunUiThread);
    }

    private class KryoListener extends Listener {

        /**
         * Set just before the client is closed after GameOver, so the disconnected callback that
         * follows stays silent and doesn't report a lost connection.
         */
        private boolean _closedAfterGameOver;

        @Override
        public void disconnected(Connection connection) {
            // Reset on first use, so a later unexpected disconnect is reported again.
            if (_closedAfterGameOver) {
                _closedAfterGameOver = false;
                return;
            }
            String errorMessage = "disconnected from server";
            FlurryAgent.logEvent(errorMessage);
            GaFacade.logEvent(errorMessage);
            showToast(errorMessage);
        }

        @Override
        public void received(Connection connection, Object object) {
            // Each message type is tested in turn by its own instanceof block. An invalid message
            // returns early from received. Game-affecting work is queued through the run* helpers.
            if (object instanceof Start) {
                String message = "Multiplayer match started";
                FlurryAgent.logEvent(message);
                GaFacade.logEvent(message);
                // Start is published right here on the listener thread, unlike most other
                // messages, which are queued on the engine update thread.
                GamePublisher.instance().publish(this, Alerts.RegisterAllStrongHoldsTouch);
                Publisher.instance().publish(this, Alerts.RemovePreparing);
            }

            if (object instanceof MatchInfo) {
                MatchInfo message = (MatchInfo) object;
                // A match needs a positive level and at least one empire entry; anything else is
                // ignored.
                if (message.empires == null || message.empires.length == 0 || message.level <= 0) {
                    return;
                }
                LinkedHashMap<String, String> empires = new LinkedHashMap<String, String>();
                // empires is a flat array of pairs: even index stronghold, odd index empire. For
                // example, {"3","red","7","blue"} gives {3=red, 7=blue}, and the LinkedHashMap
                // keeps the server's order.
                for (int empireIndex = 0; empireIndex < message.empires.length; empireIndex += 2) {
                    String strongHold = message.empires[empireIndex];
                    String empire = message.empires[empireIndex + 1];
                    empires.put(strongHold, empire);
                }
                runMatchInfo(new ServerReadyMessage(message.level, empires, message.stats));
            }

            if (object instanceof State) {
                State message = (State) object;
                // Both the soldiers map and the empires map must be non-empty. incremented is
                // passed on unchecked.
                if (message.strongHoldsSoldiers == null || message.strongHoldsSoldiers.size() == 0
                    || message.strongHoldsEmpires == null || message.strongHoldsEmpires.size() == 0) {
                    return;
                }
                runState(message.strongHoldsSoldiers, message.strongHoldsEmpires, message.incremented);
            }

            if (object instanceof Capture) {
                Capture message = (Capture) object;
                // A capture needs a non-negative stronghold id and a non-empty empire name.
                if (message.empire == null || message.empire.equals("") || message.id < 0) {
                    return;
                }
                runCapture(message.id, message.empire);
            }

            if (object instanceof GameOver) {
                GameOver message = (GameOver) object;
                // The game-over work is queued first. Then the flag is set before close, so the
                // resulting disconnected callback sees it.
                runGameOver(message.result);
                _closedAfterGameOver = true;
                // close only disconnects and keeps the same client object; the connector's own
                // close() is what stops and replaces it.
                _client.close();
            }

            if (object instanceof AttackToClients) {
                AttackToClients message = (AttackToClients) object;
                if (message.attackers == null || message.attackers.size() == 0 || message.target < 0) {
                    return;
                }
                runAttack(message.target, message.attackers);
            }

            if (object instanceof HillMessage) {
                HillMessage message = (HillMessage) object;
                // Hill magic aims at a game object by id for a given duration, unlike the
                // location-based magics below.
                runMagicTarget("hill", message.targetId, message.duration);
            }

            if (object instanceof FireballsToClient) {
                FireballsToClient message = (FireballsToClient) object;
                // -1 is the marker that tells runMagicLocation to call the two-argument activate,
                // without a duration.
                runMagicLocation("fireball", message.x, message.y, -1);
            }

            if (object instanceof SwampMessage) {
                SwampMessage message = (SwampMessage) object;
                runMagicLocation("wave", message.xForClients, message.yForClients, message.duration);
            }

            if (object instanceof HurricaneMessage) {
                HurricaneMessage message = (HurricaneMessage) object;
                runMagicLocation("hurricane", message.xForClients, message.yForClients, message.duration);
            }

            if (object instanceof FireballDamage) {
                FireballDamage message = (FireballDamage) object;
                if (message.strongHoldsSoldiers == null || message.strongHoldsSoldiers.size() == 0
                    || message.strongHoldsEmpires == null || message.strongHoldsEmpires.size() == 0) {
                    return;
                }
                runFireballDamage(message.strongHoldsSoldiers, message.strongHoldsEmpires);
            }

            if (object instanceof SoldierDead) {
                SoldierDead message = (SoldierDead) object;
                // Messages with a null or empty soldier id are ignored; a null cause is replaced
                // with "" later.
                if (message.id != null && message.id.length() != 0)
                    runSoldierDead(message.id, message.cause);
            }
        }

        /**
         * All the run* helpers wrap their work in a Runnable for _engine.runOnUpdateThread, so
         * game objects change on the engine update thread instead of the network listener thread.
         */
        private void runMatchInfo(final ServerReadyMessage message) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Publisher.instance().publish(message, Alerts.ServerReady);
                }
            };
            _engine.runOnUpdateThread(run);
        }

        private void runState(HashMap<Integer, ArrayList<String>> strongHoldsSoldiers, HashMap<Integer, String> strongHoldsEmpires, HashMap<Integer, String> incremented) {
            // State updates and fireball damage share sendStateWithAlert and differ only in the
            // alert and the incremented map.
            sendStateWithAlert(strongHoldsSoldiers, strongHoldsEmpires, incremented, Alerts.StrongHoldSetSize);
        }

        private void runCapture(final int id, final String empire) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    StrongHold strongHold = (StrongHold) _provider.getGameObjectById(id);
                    // The capture is applied only if the stronghold reports isQuiteForLongEnough;
                    // otherwise the message has no effect. The id must belong to a StrongHold, or
                    // the cast throws.
                    if (strongHold.isQuiteForLongEnough()) {
                        strongHold.capture(empire);
                    }
                }
            };
            _engine.runOnUpdateThread(run);
        }

        private void runGameOver(final int result) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    String message = "Multiplayer match over " + result;
                    FlurryAgent.logEvent(message);
                    GaFacade.logEvent(message);
                    // The game is ended through the provider before the results screen is
                    // requested.
                    _provider.onGameEnd();
                    Publisher.instance().publish(result, Alerts.GoToResults);
                }
            };
            _engine.runOnUpdateThread(run);
        }

        private void runMagicLocation(final String magicName, final float x, final float y, final float duration) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    IProductLogic productLogic = ProductsOfficer.instance().get(magicName);
                    // The magic is looked up by name in ProductsOfficer. If the product is not
                    // magic logic, the message does nothing.
                    if (productLogic instanceof IMagicProductLogic) {
                        IMagicProductLogic magicProductLogic = (IMagicProductLogic) productLogic;
                        try {
                            // Exact float comparison against the -1 marker, which only the
                            // fireball branch passes.
                            if (duration == -1)
                                magicProductLogic.getMagic().activate(x, y);
                            else
                                magicProductLogic.getMagic().activate(x, y, duration);
                        } catch (Exception e) {
                            //noinspection CallToPrintStackTrace
                            e.printStackTrace();
                        }
                    }
                }
            };
            _engine.runOnUpdateThread(run);
        }

        private void runMagicTarget(final String magicName, final int targetId, final float duration) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    IProductLogic productLogic = ProductsOfficer.instance().get(magicName);
                    if (productLogic instanceof IMagicProductLogic) {
                        IMagicProductLogic magicProductLogic = (IMagicProductLogic) productLogic;
                        // The object looked up by targetId goes to activate as is, even when the
                        // lookup finds nothing.
                        magicProductLogic.getMagic().activate(_provider.getGameObjectById(targetId), duration);
                    }
                }
            };
            _engine.runOnUpdateThread(run);
        }

        private void runAttack(final int target, final HashMap<Integer, Integer> attackers) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    ScreenObject targetObj = _provider.getGameObjectById(target);
                    // Each entry maps a source object id to the attacker size to launch at the
                    // single target; HashMap iteration order is unspecified.
                    for(Map.Entry<Integer, Integer> entryAttacker : attackers.entrySet()) {
                        int attackerId = entryAttacker.getKey();
                        launchAttack(attackerId, entryAttacker.getValue(), targetObj);
                    }
                }
            };
            _engine.runOnUpdateThread(run);
        }

        private void runSoldierDead(final String id, final String cause) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    String deathCause = cause;
                    if (deathCause == null)
                        deathCause = "";
                    GamePublisher.instance().publish(new Tuple<String, String>(id, deathCause), Alerts.SoldierDeadByMultiplayerId);
                }
            };
            _engine.runOnUpdateThread(run);
        }

        @SuppressLint("UseSparseArrays")
        private void runFireballDamage(HashMap<Integer, ArrayList<String>> strongHoldsSoldiers, HashMap<Integer, String> strongHoldsEmpires) {
            // Fireball damage carries no incremented data, so an empty map makes incremented.get
            // return null for every stronghold.
            sendStateWithAlert(strongHoldsSoldiers, strongHoldsEmpires, new HashMap<Integer, String>(), Alerts.StrongHoldFireballDamage);
        }

        private void sendStateWithAlert(final HashMap<Integer, ArrayList<String>> strongHoldsSoldiers, final HashMap<Integer, String> strongHoldsEmpires, final HashMap<Integer, String> incremented, final Alerts alert) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // Publishes one StateStrongHold per stronghold in the soldiers map. The empire
                    // and incremented values are looked up by the same id and are null when
                    // absent.
                    for (Map.Entry<Integer, ArrayList<String>> entry : strongHoldsSoldiers.entrySet()) {
                        int id = entry.getKey();
                        StateStrongHold state = new StateStrongHold(id, strongHoldsEmpires.get(id), entry.getValue(), incremented.get(id));
                        GamePublisher.instance().publish(state, alert);
                    }
                }
            };
            _engine.runOnUpdateThread(run);
        }

        private void launchAttack(int attackerId, final int size, ScreenObject target) {
            // An unknown id yields null and is skipped. A found object must implement
            // IContainerAttacker, or the cast throws.
            ScreenObject obj = _provider.getGameObjectById(attackerId);
            if (obj != null) {
                IContainerAttacker containerAttacker = (IContainerAttacker) obj;
                // retrieveAttacker may return null, in which case that container launches nothing.
                IAttacker attackerObj = containerAttacker.retrieveAttacker(size);
                if (attackerObj != null)
                    attackerObj.attack(target);
            }
        }
    }
}
