// Stand-in for Google Mobile Ads' InterstitialAd: loads at once, and a shown ad closes through the listener; callbacks run on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile boolean mLoaded;
	private volatile boolean mLoading;
	private AdListener mListener;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) {
	}

	public void setAdListener(AdListener pListener) {
		mListener = pListener;
	}

	public void loadAd(AdRequest pRequest) {
		mLoading = true;
		mHandler.post(() -> {
			mLoaded = true;
			mLoading = false;
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public boolean isLoading() {
		return mLoading;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mHandler.post(() -> {
			if (mListener != null) {
				mListener.onAdClosed();
			}
		});
	}
}
