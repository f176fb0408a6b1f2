// Stand-in for Play services' GoogleCloudMessaging: registration hands out an id per sender list; message types are read from the intent as GCM delivers it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private static GoogleCloudMessaging sInstance;
	private final Map<String, String> mRegistrationIds = new HashMap<String, String>();

	public static synchronized GoogleCloudMessaging getInstance(Context pContext) {
		if (sInstance == null) {
			sInstance = new GoogleCloudMessaging();
		}
		return sInstance;
	}

	/**
	 * The id is made here rather than by the GCM servers, and is reused for the same comma-joined
	 * sender list in the same order.
	 */
	public synchronized String register(String... pSenderIds) throws IOException {
		if (pSenderIds == null || pSenderIds.length == 0) {
			throw new IllegalArgumentException("No senderIds");
		}
		String key = String.join(",", pSenderIds);
		String id = mRegistrationIds.get(key);
		if (id == null) {
			id = "APA91b" + UUID.randomUUID().toString().replace("-", "");
			mRegistrationIds.put(key, id);
		}
		return id;
	}

	public String getMessageType(Intent pIntent) {
		String type = pIntent.getStringExtra("message_type");
		if (type == null && ACTION_RECEIVE.equals(pIntent.getAction())) {
			type = MESSAGE_TYPE_MESSAGE;
		}
		return type;
	}
}
