// Stand-in for Google Analytics' Tracker: merges its own fields (tracking id, screen name) into each hit and records it.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final GoogleAnalytics mAnalytics;
	private final Map<String, String> mFields = new HashMap<String, String>();

	Tracker(GoogleAnalytics pAnalytics, String pTrackingId) {
		mAnalytics = pAnalytics;
		mFields.put("&tid", pTrackingId);
	}

	public void enableAdvertisingIdCollection(boolean pEnabled) {
	}

	public void enableAutoActivityTracking(boolean pEnabled) {
	}

	public synchronized void setScreenName(String pScreenName) {
		mFields.put("&cd", pScreenName);
	}

	public synchronized void send(Map<String, String> pHit) {
		Map<String, String> hit = new HashMap<String, String>(mFields);
		hit.putAll(pHit);
		mAnalytics.addHit(hit);
	}
}
