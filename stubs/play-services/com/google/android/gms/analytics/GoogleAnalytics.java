// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers and keeps every hit they send (getHits) instead of uploading it.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
	private static GoogleAnalytics sInstance;
	private final Logger mLogger = new Logger();
	private final List<Map<String, String>> mHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	/**
	 * The context is ignored in this stub, unlike the library, which binds the instance to the
	 * application context.
	 */
	public static synchronized GoogleAnalytics getInstance(Context pContext) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Logger getLogger() {
		return mLogger;
	}

	public Tracker newTracker(String pTrackingId) {
		return new Tracker(this, pTrackingId);
	}

	public List<Map<String, String>> getHits() {
		synchronized (mHits) {
			return new ArrayList<Map<String, String>>(mHits);
		}
	}

	void addHit(Map<String, String> pHit) {
		mHits.add(pHit);
	}
}
