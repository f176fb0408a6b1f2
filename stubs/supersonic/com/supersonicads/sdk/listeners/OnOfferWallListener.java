// Stand-in for the Supersonic SDK's offerwall listener.
package com.supersonicads.sdk.listeners;

public interface OnOfferWallListener {
	void onOWShowSuccess();

	void onOWShowFail(String pDescription);

	void onOWGeneric(String pArg0, String pArg1);

	boolean onOWAdCredited(int pCredits, int pTotalCredits, boolean pTotalCreditsFlag);

	void onGetOWCreditsFailed(String pDescription);

	void onOWAdClosed();
}
