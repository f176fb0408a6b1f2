// Stand-in for the Supersonic SDK's publisher agent: ads are always available; a shown offerwall or rewarded video
// completes, credits the user through the listener and closes. Callbacks run on the main looper.
package com.supersonicads.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnInterstitialListener;
import com.supersonicads.sdk.listeners.OnOfferWallListener;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import java.util.Map;

public class SSAPublisher {
	public static final int VIDEO_CREDITS = 10;
	public static final int OFFER_CREDITS = 50;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mInterstitialReady;
	private OnInterstitialListener mInterstitialListener;
	private OnRewardedVideoListener mVideoListener;
	private int mOfferCredits;

	SSAPublisher() {
	}

	public synchronized void initInterstitial(String pAppKey, String pUserId, Map<String, String> pExtraParameters, OnInterstitialListener pListener) {
		mInterstitialListener = pListener;
		mInterstitialReady = true;
	}

	public synchronized boolean isInterstitialAdAvailable() {
		return mInterstitialReady;
	}

	public synchronized void showInterstitial() {
		final OnInterstitialListener listener = mInterstitialListener;
		if (mInterstitialReady && listener != null) {
			// No ad appears; the listener only hears that it closed.
			mHandler.post(() -> listener.onInterstitialAdClosed());
		}
	}

	public synchronized void initRewardedVideo(String pAppKey, String pUserId, Map<String, String> pExtraParameters, final OnRewardedVideoListener pListener) {
		mVideoListener = pListener;
		mHandler.post(() -> pListener.onRVInitSuccess(new AdUnitsReady()));
	}

	public synchronized void showRewardedVideo() {
		final OnRewardedVideoListener listener = mVideoListener;
		if (listener != null) {
			mHandler.post(() -> {
				listener.onRVAdCredited(VIDEO_CREDITS);
				listener.onRVAdClosed();
			});
		}
	}

	/**
	 * Nothing is shown: the posted callbacks report a successful show, a 50-credit award with this
	 * instance's running total (50, then 100), then a close.
	 */
	public void showOfferWall(String pAppKey, String pUserId, Map<String, String> pExtraParameters, final OnOfferWallListener pListener) {
		mHandler.post(() -> {
			int total;
			synchronized (this) {
				total = mOfferCredits += OFFER_CREDITS;
			}
			pListener.onOWShowSuccess();
			pListener.onOWAdCredited(OFFER_CREDITS, total, false);
			pListener.onOWAdClosed();
		});
	}

	public void onPause(Activity pActivity) {
	}

	public void onResume(Activity pActivity) {
	}

	public synchronized void release(Activity pActivity) {
		mInterstitialReady = false;
		mInterstitialListener = null;
		mVideoListener = null;
	}
}
