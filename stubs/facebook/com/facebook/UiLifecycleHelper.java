// Stand-in for the Facebook SDK 3.x UiLifecycleHelper: routes the result of a tracked share dialog call to the dialog callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private FacebookDialog.PendingCall mPendingCall;

	/**
	 * Activity and callback are dropped and the lifecycle methods do nothing; the SDK's helper
	 * adds this callback to the active session.
	 */
	public UiLifecycleHelper(Activity pActivity, Session.StatusCallback pCallback) {
	}

	public void onCreate(Bundle pSavedInstanceState) {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle pOutState) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pPendingCall) {
		mPendingCall = pPendingCall;
	}

	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData, FacebookDialog.Callback pCallback) {
		FacebookDialog.PendingCall call = mPendingCall;
		if (call == null || pRequestCode != call.getRequestCode()) {
			return;
		}
		mPendingCall = null;
		Bundle extras = (pData == null || pData.getExtras() == null) ? new Bundle() : pData.getExtras();
		if (pCallback == null) {
			return;
		}
		if (pResultCode == Activity.RESULT_OK) {
			pCallback.onComplete(call, extras);
		} else {
			pCallback.onError(call, new FacebookOperationCanceledException("Share dialog cancelled"), extras);
		}
	}
}
