/*
 * Manages one AdMob interstitial kept in a static field. initialize creates it, attaches a
 * listener and starts the first load. showAd then shows it on the UI thread once it has loaded, so
 * initialize must run before showAd. If a load fails, the Supersonic interstitial is shown
 * instead, and closing an ad starts loading the next one at once.
 */
package com.dordevio.StormTheCastle.ThirdParty;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.Publishers.Publisher;

public class Admob {

	private static InterstitialAd _interstitialAd;
	
	public static void initialize(Context context) {
		_interstitialAd = new InterstitialAd(context);
		_interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdListener listener = new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// The return value of the fallback is ignored, so a failed load followed by no
				// Supersonic ad shows nothing.
				Supersonic.instance().showAd();
			}

			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		};
		_interstitialAd.setAdListener(listener);
		requestNewInterstitial();
	}

    public static void showAd() {
    	Publisher.instance().publish(new Runnable() {
			@Override
			public void run() {
				// If no ad is ready and none is loading, nothing is shown now. A new load starts
				// so that a later call can succeed.
				if (_interstitialAd.isLoaded()) {
					_interstitialAd.show();
					FlurryAgent.logEvent("Shown interstitial Admob");
					GaFacade.logEvent("Shown interstitial Admob");
				} else if (!_interstitialAd.isLoading()) {
					requestNewInterstitial();
				}				
			}
		}, Alerts.RunUiThread);
    }
    
    private static void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		_interstitialAd.loadAd(adRequest);
    }
}
