// Stand-in for Play services' GooglePlayServicesUtil: the services are present on this device.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context pContext) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int pErrorCode) {
		return pErrorCode == ConnectionResult.SERVICE_MISSING || pErrorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
			|| pErrorCode == ConnectionResult.SERVICE_DISABLED || pErrorCode == ConnectionResult.SERVICE_INVALID;
	}

	public static Dialog getErrorDialog(int pErrorCode, Activity pActivity, int pRequestCode) {
		if (pErrorCode == ConnectionResult.SUCCESS) {
			return null;
		}
		// This dialog only shows the code, unlike Play services' dialog, which offers to install,
		// update or enable the services.
		return new AlertDialog.Builder(pActivity).setMessage("Google Play services error " + pErrorCode).create();
	}
}
