// Stand-in for Flurry Analytics' FlurryAgent (old static API): sessions and events are recorded in memory.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
	private static final List<String> sEvents = new ArrayList<String>();
	private static int sSessions;

	public static synchronized void onStartSession(Context pContext, String pApiKey) {
		sSessions++;
	}

	public static synchronized void onEndSession(Context pContext) {
		if (sSessions > 0) {
			sSessions--;
		}
	}

	public static synchronized void logEvent(String pEventId) {
		sEvents.add(pEventId);
	}

	/**
	 * Parameters are dropped and nothing is sent anywhere, unlike Flurry, which reports events
	 * with their parameters.
	 */
	public static synchronized void logEvent(String pEventId, Map<String, String> pParameters) {
		sEvents.add(pEventId);
	}

	public static synchronized void logEvent(String pEventId, boolean pTimed) {
		sEvents.add(pEventId);
	}

	public static synchronized void endTimedEvent(String pEventId) {
	}

	public static synchronized void onError(String pErrorId, String pMessage, Throwable pException) {
		sEvents.add(pErrorId);
	}

	public static synchronized boolean isSessionActive() {
		return sSessions > 0;
	}

	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(sEvents);
	}
}
