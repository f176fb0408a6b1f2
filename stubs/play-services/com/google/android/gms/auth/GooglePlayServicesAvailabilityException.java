// Stand-in for Play services' GooglePlayServicesAvailabilityException (linked by google-api-client-android).
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
	private final int mConnectionStatusCode;

	public GooglePlayServicesAvailabilityException(int pConnectionStatusCode, String pMessage, Intent pIntent) {
		super(pMessage, pIntent);
		mConnectionStatusCode = pConnectionStatusCode;
	}

	public int getConnectionStatusCode() {
		return mConnectionStatusCode;
	}
}
