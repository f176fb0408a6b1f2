/*
 * Sends Google Analytics events and screen views through trackers cached by TrackerName, each
 * created on first use from the graphics manager's context. Every hit carries campaign parameters
 * parsed from the URI that onStart reads from the launching intent. Until onStart runs, that URI
 * is empty. Both public senders use only the app tracker.
 */
package com.dordevio.StormTheCastle.ThirdParty;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.HashMap;

import org.andengine.ui.activity.BaseGameActivity;

public class GaFacade {
    private static HashMap<TrackerName, Tracker> _trackers = new HashMap<>();
    /**
     * onStart replaces this with the intent's data string, which is null when the intent carries
     * no data URI.
     */
    private static String _uri = "";

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    private final static String TrackingId = "UA-00000000-0";

    public static void logEvent(String eventName) {
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        // Events use a fixed category, and the event name is used as both action and label.
        t.send(new HitBuilders.EventBuilder()
                .setCategory("beary")
                .setAction(eventName)
                .setLabel(eventName)
                .setCampaignParamsFromUrl(_uri)
                .build());
    	
    }

    public static void sendScreenView(String screen) {
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName(screen);

        // Build and send a screenview.
        t.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(_uri)
                .build());
    }

    public static void onStart(BaseGameActivity activity) {
        _uri = (activity.getIntent().getDataString());
    }

    /**
     * Synchronized so that two callers cannot both find a key missing and each create a tracker
     * for it. Each new tracker logs verbosely and has advertising-ID collection and automatic
     * activity tracking turned on.
     */
    static synchronized Tracker getTracker(TrackerName trackerId) {
        if (!_trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(GraphicsManager.instance().getContext());
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            Tracker t = analytics.newTracker(TrackingId);
            t.enableAdvertisingIdCollection(true);
            t.enableAutoActivityTracking(true);
            _trackers.put(trackerId, t);
        }
        return _trackers.get(trackerId);
    }
}
