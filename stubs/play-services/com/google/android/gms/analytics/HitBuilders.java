// Stand-in for Google Analytics' HitBuilders: build hit maps with the protocol's parameter keys.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class HitBuilder<T extends HitBuilder> {
		private final Map<String, String> mMap = new HashMap<String, String>();

		/**
		 * This stub's set is protected, so only the builders' own methods can add a parameter; in
		 * the Google Analytics library, HitBuilder.set is public.
		 */
		@SuppressWarnings("unchecked")
		protected T set(String pKey, String pValue) {
			mMap.put(pKey, pValue);
			return (T) this;
		}

		@SuppressWarnings("unchecked")
		public T setCampaignParamsFromUrl(String pUrl) {
			if (pUrl != null && !pUrl.isEmpty()) {
				Uri uri = Uri.parse(pUrl);
				String[][] keys = {{"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"}, {"utm_term", "&ck"}, {"utm_content", "&cc"}, {"gclid", "&gclid"}};
				for (String[] key : keys) {
					String value = uri.isHierarchical() ? uri.getQueryParameter(key[0]) : null;
					if (value != null) {
						mMap.put(key[1], value);
					}
				}
			}
			return (T) this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(mMap);
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			set("&t", "event");
		}

		public EventBuilder setCategory(String pCategory) {
			return set("&ec", pCategory);
		}

		public EventBuilder setAction(String pAction) {
			return set("&ea", pAction);
		}

		public EventBuilder setLabel(String pLabel) {
			return set("&el", pLabel);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() {
			set("&t", "screenview");
		}
	}
}
