// Stand-in for Play services' AccountPicker (linked by google-api-client-android's GoogleAccountCredential): the platform's account chooser intent.
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class AccountPicker {
	public static Intent newChooseAccountIntent(Account pSelectedAccount, ArrayList<Account> pAllowableAccounts, String[] pAllowableAccountTypes,
			boolean pAlwaysPromptForAccount, String pDescriptionOverrideText, String pAddAccountAuthTokenType,
			String[] pAddAccountRequiredFeatures, Bundle pAddAccountOptions) {
		// Returns the platform's own chooser intent, unlike Play services, whose intent opens its
		// own account picker screen.
		return AccountManager.newChooseAccountIntent(pSelectedAccount, pAllowableAccounts, pAllowableAccountTypes, pAlwaysPromptForAccount,
			pDescriptionOverrideText, pAddAccountAuthTokenType, pAddAccountRequiredFeatures, pAddAccountOptions);
	}
}
