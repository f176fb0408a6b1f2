/*
 * Wraps the backend endpoints of the Fort client in static methods that report through
 * IKeepCallback. Most methods put the player id from Context into a request. Each call then runs
 * on a new thread, either through callServer, which returns at once, or through
 * callServerBlocking, which makes the caller wait until the callback has run. KeepCallRunnable
 * treats a null result, a Boolean false or an IOException as failure and passes itself to onFail
 * as a retry handle. Any other result goes to onSuccess. The static _player caches the fetched
 * player, and the coin and diamond calls write the server's totals into it, so a player must be
 * fetched before those calls run.
 */
package com.dordevio.StormTheCastle;

import com.appspot.storm_the_fort2.fort.Fort;
import com.appspot.storm_the_fort2.fort.model.NetworkChallengeRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkCreatePlayerResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkDeleteInvitiationsRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchResourcesResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkGameServerResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkGeneralResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkMagicRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkOfferwallCompleteRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkPurchaseRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkPurchaseResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkShownVideoRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkStartMatchRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateCoinsRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateCoinsResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateDiamondsRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateDiamondsResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateEmpireRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateGcmRegistrationRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpgradePlayerRequest;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.dordevio.StormTheCastle.Publishers.Publisher;

import java.io.IOException;
import java.net.InetAddress;

/**
 * It is a facade class utilized to make communicating with the Server simpler. Each call runs on
 * its own thread and reports a missing connection or a failed reply to the callback.
 * 
 */
public class KeepFacade {

    /**
     * Root URL for every client built in getFort; the stc.keepUrl system property replaces the
     * built-in default.
     */
    private final static String KeepUrl = System.getProperty("stc.keepUrl", "https://game-backend.example/_ah/api/");
    /**
     * Shared across threads: fetchPlayer and upgradePlayer assign it on worker threads, and the
     * coin and diamond calls dereference it to overwrite its balances.
     */
    private static NetworkFetchPlayerResponse _player;

    /**
     * Blocks during a reachability check, then on success calls fetchPlayer, which reuses the
     * cached player if there is one.
     */
    public static void keepAlive() {
        callServerBlocking(new KeepCall() {
            public Object callKeep() throws IOException {
                Boolean isConnected;

                try {
                    // The host comes from the stc.keepAliveHost property; an exception during
                    // lookup yields false, which KeepCallRunnable passes to onFail.
                    if(InetAddress.getByName(System.getProperty("stc.keepAliveHost", "google.com")).equals("")) {
                        isConnected = false;
                    } else {
                        isConnected = true;
                    }
                } catch(Exception e) {
                    isConnected = false;
                }

                return isConnected;
            }
        }, new StandardFailCallback() {
            // Only onSuccess is overridden, so a failure still takes StandardFailCallback's path
            // and publishes a NoConnection alert.
            @Override
            public void onSuccess(Object result) {
                fetchPlayer();
            }
        });
    }

    /**
     * Hands the new player id from the response to the callback; nothing here stores it in Context
     * or _player.
     */
    public static void createPlayer(IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkCreatePlayerResponse response = api.createPlayer().execute();
                Long id = response.getId();

                return id;
            }
        }, callback);
    }

    /**
     * Sends the current id with the new name and replaces the cached _player with the reply, which
     * also becomes the callback's result.
     */
    public static void upgradePlayer(final String name, IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkUpgradePlayerRequest request = new NetworkUpgradePlayerRequest();
                request.setId(Context.getPlayerId());
                request.setName(name);
                _player = api.upgradePlayer(request).execute();

                return _player;
            }
        }, callback);
    }
    
    /**
     * Blocks until the fetch is over, then returns _player; if the fetch fails and no player was
     * cached, this returns null and StandardFailCallback publishes the failure.
     */
    public static NetworkFetchPlayerResponse fetchPlayer() {
        fetchPlayer(new StandardFailCallback());

        return _player;
    }

    public static void fetchPlayer(IKeepCallback callback) {
        // A cached player goes straight to the callback on the calling thread with no network
        // call, so later server-side changes are not seen through this path.
        if (_player != null) {
            callback.onSuccess(_player);
        } else {
            // Blocking, so _player has been assigned before fetchPlayer() reads and returns it.
            callServerBlocking(new KeepCall() {
                public Object callKeep() throws IOException {
                    Fort api = getFort();

                    NetworkFetchPlayerRequest request = new NetworkFetchPlayerRequest();
                    request.setId(Context.getPlayerId());

                    _player = api.fetchPlayer(request).execute();
                    return _player;
                }
            }, callback);
        }
    }
    
    /**
     * Reports a finished level and copies the server's coin total into _player; the callback
     * receives true, not the total.
     */
    public static void updateCoins(final Long level, final Long gameResult, final Long minesProfit, IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkUpdateCoinsRequest request = new NetworkUpdateCoinsRequest();

                request.setId(Context.getPlayerId());
                request.setLevel(level);
                request.setGameResult(gameResult);
                request.setMinesProfit(minesProfit);

                NetworkUpdateCoinsResponse response = api.updateCoins(request).execute();
                // Requires _player to be fetched already, because this runs on the worker thread
                // and dereferences it.
                _player.setCoins(response.getCoins());
                return true;
            }
        }, callback);
    }
    
    /**
     * Credits coins for a watched video in the background, syncing the coin total the same way as
     * updateCoins.
     */
    public static void ShownVideo(final Long coins, IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkShownVideoRequest request = new NetworkShownVideoRequest();

                request.setId(Context.getPlayerId());
                request.setCoins(coins);

                NetworkUpdateCoinsResponse response = api.shownVideo(request).execute();
                _player.setCoins(response.getCoins());
                return true;
            }
        }, callback);
    }
    
    /**
     * Blocking, unlike ShownVideo, so the cached coin total is updated before the caller
     * continues.
     */
    public static void OfferwallComplete(final Long coins, IKeepCallback callback) {
        callServerBlocking(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkOfferwallCompleteRequest request = new NetworkOfferwallCompleteRequest();

                request.setId(Context.getPlayerId());
                request.setCoins(coins);

                NetworkUpdateCoinsResponse response = api.offerwallComplete(request).execute();
                _player.setCoins(response.getCoins());
                return true;
            }
        }, callback);
    }

    public static void updateDiamonds(final Long level, IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkUpdateDiamondsRequest request = new NetworkUpdateDiamondsRequest();

                request.setId(Context.getPlayerId());
                request.setLevel(level);

                NetworkUpdateDiamondsResponse response = api.updateDiamonds(request).execute();
                // Difference between the server's total and the cached count; for example, a
                // cached 10 and a returned 15 give 5. The result is an Integer, so even 0 reaches
                // onSuccess.
                int addedDiamonds = (int)(response.getDiamonds() - _player.getDiamonds());
                _player.setDiamonds(response.getDiamonds());
                return addedDiamonds;
            }
        }, callback);
    }

    /**
     * Blocks while the server checks the purchase token for the product; the callback receives
     * true on success, and otherwise onFail runs.
     */
    public static void validatePurchase(final String productId, final String token, IKeepCallback callback) {
        callServerBlocking(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkPurchaseRequest request = new NetworkPurchaseRequest();

                request.setId(Context.getPlayerId());
                request.setToken(token);
                request.setProduct(productId);

                NetworkPurchaseResponse response = api.purchase(request).execute();
                // The diamond count is copied before the success flag is read, so it is applied on
                // both outcomes.
                _player.setDiamonds(response.getDiamonds());

                Boolean success;
                // A success value of 0 shows a toast and returns false, which KeepCallRunnable
                // turns into onFail.
                if(response.getSuccess() == 0) {
                    Utils.toast("Failed to validate purchase");
                    success = false;
                } else {
                    success = true;
                }

                return success;
            }
        }, callback);
    }

    /**
     * Passes the whole resources response to the callback without touching _player.
     */
    public static void fetchResources(IKeepCallback callback) {
        callServerBlocking(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkFetchPlayerRequest request = new NetworkFetchPlayerRequest();
                request.setId(Context.getPlayerId());

                NetworkFetchResourcesResponse response = api.fetchResources(request).execute();

                return response;
            }
        }, callback);
    }

    /**
     * Passes the game server's ip string from the reply to the callback; no player id is sent.
     */
    public static void gameServer(IKeepCallback callback) {
        callServerBlocking(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkGameServerResponse response = api.gameServer().execute();

                return response.getIp();
            }
        }, callback);
    }

    /**
     * Background call whose returned diamond total replaces the cached one; the callback receives
     * true.
     */
    public static void magic(IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkMagicRequest request = new NetworkMagicRequest();
                request.setId(Context.getPlayerId());

                NetworkUpdateDiamondsResponse response = api.magic(request).execute();
                _player.setDiamonds(response.getDiamonds());

                return true;
            }
        }, callback);
    }

    public static void fetchWorld(IKeepCallback callback) {
        callServerBlocking(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkFetchWorldRequest request = new NetworkFetchWorldRequest();
                request.setId(Context.getPlayerId());

                NetworkFetchWorldResponse response = api.fetchWorld(request).execute();

                return response;
            }
        }, callback);
    }

    /**
     * Sends the empire details for the current player; as in the calls below, success depends only
     * on the reply message text.
     */
    public static void updateEmpire(final String empire, final String sigil, final String name, final String motto, IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkUpdateEmpireRequest request = new NetworkUpdateEmpireRequest();
                request.setId(Context.getPlayerId());
                request.setSigil(sigil);
                request.setEmpire(empire);
                request.setName(name);
                request.setMotto(motto);

                NetworkGeneralResponse response = api.updateEmpire(request).execute();
                // True only when the message contains this marker text; false is routed to onFail.
                return response.getMessage().contains("Beary");
            }
        }, callback);
    }

    public static void updateGcmRegistration(final String registrationId, IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkUpdateGcmRegistrationRequest request = new NetworkUpdateGcmRegistrationRequest();
                request.setId(Context.getPlayerId());
                request.setRegistrationId(registrationId);

                NetworkGeneralResponse response = api.updateGcmRegistration(request).execute();
                // Returns the registration id when the marker text is present, otherwise an empty
                // string; an empty string is neither null nor false, so both outcomes reach
                // onSuccess.
                return response.getMessage().contains("Beary") ? registrationId : "";
            }
        }, callback);
    }

    public static void challenge(final Long challenged, IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkChallengeRequest request = new NetworkChallengeRequest();
                request.setId(Context.getPlayerId());
                request.setChallenged(challenged);

                NetworkGeneralResponse response = api.challenge(request).execute();
                return response.getMessage().contains("Beary");
            }
        }, callback);
    }

    public static void deleteInvitiations(IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkDeleteInvitiationsRequest request = new NetworkDeleteInvitiationsRequest();
                request.setId(Context.getPlayerId());

                NetworkGeneralResponse response = api.deleteInivitations(request).execute();
                return response.getMessage().contains("Beary");
            }
        }, callback);
    }

    /**
     * Unlike the other requests, this one carries no player id, only the opponent and the match
     * token.
     */
    public static void startMatch(final String opponent, final String matchToken, IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkStartMatchRequest request = new NetworkStartMatchRequest();
                request.setOpponent(opponent);
                request.setMatchToken(matchToken);

                NetworkGeneralResponse response = api.startMatch(request).execute();
                return response.getMessage().contains("Beary");
            }
        }, callback);
    }

    /**
     * Reuses the fetch-world request type to carry the player id to the end-session endpoint.
     */
    public static void endSession(IKeepCallback callback) {
        callServer(new KeepCall() {
            public Object callKeep() throws IOException {
                Fort api = getFort();
                NetworkFetchWorldRequest request = new NetworkFetchWorldRequest();
                request.setId(Context.getPlayerId());

                NetworkGeneralResponse response = api.endSession(request).execute();
                return response.getMessage().contains("Beary");
            }
        }, callback);
    }

    /**
     * Returns immediately; the callback later runs on the new worker thread, not on the caller's
     * thread.
     */
    private static void callServer(KeepCall caller, IKeepCallback callback) {
        new Thread(new KeepCallRunnable(caller, callback)).start();
    }
    
    /**
     * Starts the same kind of worker but joins it, so the callback has finished before this
     * returns; an interrupt ends the wait early and is swallowed.
     */
    private static void callServerBlocking(KeepCall caller, IKeepCallback callback) {
        Thread thread = new Thread(new KeepCallRunnable(caller, callback));
        thread.start();
        
        try { thread.join(); }
        catch (InterruptedException e) {}
    }

    /**
     * Builds a fresh client on every call, with Android's compatible HTTP transport, Gson parsing
     * and no request initializer.
     */
    private static Fort getFort() {
        Fort.Builder builder = new Fort.Builder(
            AndroidHttp.newCompatibleTransport(),
            new GsonFactory(),
            null);
        
        builder.setRootUrl(KeepUrl);
        return builder.build();
    }

    /**
     * One server round trip; KeepCallRunnable reads its return value to decide between success and
     * failure.
     */
    private interface KeepCall {
        public Object callKeep() throws IOException;
    }

    /**
     * Runs one KeepCall and routes its outcome; passing itself to onFail lets a handler rerun the
     * same call with the same callback.
     */
    private static class KeepCallRunnable implements Runnable {
        private KeepCall _caller;
        private IKeepCallback _callback;

        public KeepCallRunnable(KeepCall caller, IKeepCallback callback) {
            _caller = caller;
            _callback = callback;
        }

        public void run() {
            try {
                Object result = _caller.callKeep();

                // Only null or Boolean false counts as failure; any other value, such as 0 or an
                // empty string, is handed to onSuccess unchanged.
                if (result == null || ((result instanceof Boolean) && (Boolean)result == false)) {
                    _callback.onFail(this);
                } else {
                    _callback.onSuccess(result);
                }

            } catch (IOException e) {
                _callback.onFail(this);
            }
        }
    }

    /**
     * Default callback: it ignores results, and on failure it publishes the retry runnable with a
     * NoConnection alert for a subscriber to act on.
     */
    public static class StandardFailCallback implements IKeepCallback {
        public void onSuccess(Object result) {

        }

        public void onFail(Runnable retry) {
            Publisher.instance().publish(retry, Alerts.NoConnection);
        }
    }
}
