// Stand-in for Play services' UserRecoverableAuthException (linked by google-api-client-android).
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
	private final Intent mIntent;

	public UserRecoverableAuthException(String pMessage, Intent pIntent) {
		super(pMessage);
		mIntent = pIntent;
	}

	public Intent getIntent() {
		return mIntent == null ? null : new Intent(mIntent);
	}
}
