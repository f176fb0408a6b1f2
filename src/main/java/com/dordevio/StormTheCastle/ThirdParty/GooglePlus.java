/*
 * Holds a Google account credential for a fixed audience and chooses which account it signs in as.
 * authenticate reuses the account name saved in Context, or else opens the system account picker.
 * The picker's answer arrives through onActivityResult, which sets the name on the credential and
 * saves it for next time. Authentication counts as required until a non-empty account name is
 * selected.
 */
package com.dordevio.StormTheCastle.ThirdParty;

import android.accounts.AccountManager;
import android.content.Intent;
import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.dordevio.StormTheCastle.Context;

import org.andengine.ui.activity.BaseGameActivity;

public class GooglePlus {
	private static final int REQUEST_ACCOUNT_PICKER = 2;
	private static GoogleAccountCredential _credential;

	public static boolean isAuthenticationRequired() {
		return ((_credential == null) || (_credential.getSelectedAccountName() == null) || _credential.getSelectedAccountName().equals(""));
	}

	public static void authenticate(BaseGameActivity activity) {
		_credential  = GoogleAccountCredential.usingAudience(activity, "server:client_id:1-web-app.apps.googleusercontent.com");
		String account = Context.getAccountName();
		if ((account != null) && !account.equals("")) {
			_credential.setSelectedAccountName(account);
		} else {
			chooseAccount(activity);
		}
	}
	
	/**
	 * Needs a credential already created by authenticate.
	 */
	public static void chooseAccount(BaseGameActivity activity) {
	    try {
			// A picker that fails to start is only logged. The credential keeps no account, so
			// isAuthenticationRequired stays true.
			activity.startActivityForResult(_credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
		} catch (Exception e) {
			Log.e("GooglePlus", "Could not start the account picker", e);
		}
	}
	
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean success = true;
        // Other request codes report success untouched. For the picker, missing extras or a
        // missing account name report failure and keep the previous selection.
        switch(requestCode) {
        case REQUEST_ACCOUNT_PICKER:
        	if ((data != null) && (data.getExtras() != null)) {
        		String accountName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
        		if (accountName != null) {
        			_credential.setSelectedAccountName(accountName);
        			Context.setAccountName(accountName);
        		} else {
        			success = false;
        		}
        	} else {
    			success = false;
    		}
        	break;
        }
        return success;
	}
}
