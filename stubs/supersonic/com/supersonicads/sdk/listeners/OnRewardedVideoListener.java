// Stand-in for the Supersonic SDK's rewarded video listener.
package com.supersonicads.sdk.listeners;

import com.supersonicads.sdk.data.AdUnitsReady;

public interface OnRewardedVideoListener {
	void onRVInitSuccess(AdUnitsReady pAdUnitsReady);

	void onRVInitFail(String pDescription);

	void onRVNoMoreOffers();

	void onRVGeneric(String pArg0, String pArg1);

	void onRVAdCredited(int pCredits);

	void onRVAdClosed();
}
