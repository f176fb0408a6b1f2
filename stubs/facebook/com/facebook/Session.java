// Stand-in for the Facebook SDK 3.x Session: the sign-in always succeeds; opening reports OPENED to the callback on the main looper.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Session {
	private static Session sActiveSession;
	private volatile SessionState mState = SessionState.CREATED;

	public static synchronized Session getActiveSession() {
		return sActiveSession;
	}

	public static Session openActiveSession(Activity pActivity, boolean pAllowLoginUI, StatusCallback pCallback) {
		Session session = new Session();
		synchronized (Session.class) {
			sActiveSession = session;
		}
		session.open(pCallback);
		// Returns null even though a session was created, made active and is being opened; the SDK
		// returns that new session.
		return null;
	}

	public boolean isOpened() {
		return mState.isOpened();
	}

	public boolean isClosed() {
		return mState.isClosed();
	}

	public void openForRead(OpenRequest pRequest) {
		open(pRequest.mCallback);
	}

	private void open(final StatusCallback pCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			mState = SessionState.OPENED;
			if (pCallback != null) {
				pCallback.call(this, mState, null);
			}
		});
	}

	public interface StatusCallback {
		void call(Session pSession, SessionState pState, Exception pException);
	}

	public static class OpenRequest {
		private StatusCallback mCallback;

		public OpenRequest(Activity pActivity) {
		}

		public OpenRequest setCallback(StatusCallback pCallback) {
			mCallback = pCallback;
			return this;
		}
	}
}
