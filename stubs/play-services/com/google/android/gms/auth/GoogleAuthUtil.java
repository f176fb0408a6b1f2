// Stand-in for Play services' GoogleAuthUtil (linked by google-api-client-android): issues a token per account and scope until it is invalidated.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {
	private static final Map<String, String> sTokens = new HashMap<String, String>();

	public static synchronized String getToken(Context pContext, String pAccountName, String pScope) throws IOException, GoogleAuthException {
		if (pAccountName == null) {
			throw new GoogleAuthException("BadUsername");
		}
		String key = pAccountName + " " + pScope;
		String token = sTokens.get(key);
		if (token == null) {
			token = UUID.randomUUID().toString();
			sTokens.put(key, token);
		}
		return token;
	}

	public static synchronized void invalidateToken(Context pContext, String pToken) {
		sTokens.values().remove(pToken);
	}
}
