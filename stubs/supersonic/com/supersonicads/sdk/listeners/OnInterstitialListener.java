// Stand-in for the Supersonic SDK's interstitial listener (the game passes none).
package com.supersonicads.sdk.listeners;

public interface OnInterstitialListener {
	void onInterstitialAdClosed();
}
