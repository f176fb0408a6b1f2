/*
 * A lazily created singleton wrapping the Supersonic ads SDK publisher for interstitials, rewarded
 * videos and the offerwall. initialize must run first: it reports the app start, registers both ad
 * types for the player's id and keeps the video listener, whose ready flag and callback the other
 * methods read. Credited videos and offerwall completions pass the credited amount and the
 * caller's callback to KeepFacade and are logged to Flurry and Google Analytics. The pause, resume
 * and destroy forwarders do nothing before initialize and swallow SDK exceptions.
 */
package com.dordevio.StormTheCastle.ThirdParty;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.IKeepCallback;
import com.dordevio.StormTheCastle.KeepFacade;
import com.supersonicads.sdk.SSAAdvertiser;
import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnOfferWallListener;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import java.util.HashMap;

import org.andengine.ui.activity.BaseGameActivity;

public class Supersonic {

    private static String AppKey = "YOUR_APP_KEY";
	private static Object _lock = new Object();
    private static Supersonic _instance;
	private static SSAPublisher _ssaPub;
    private BaseGameActivity _activity;
    private RewardVideoListener _videoListener;

    private Supersonic() {
    }

    public static Supersonic instance() {
        if (_instance == null) {
            synchronized (_lock) {
                if (_instance == null) {
                    _instance = new Supersonic();
                }
            }
        }

        return _instance;
    }
    
    public void initialize(BaseGameActivity gameActivity) {
    	_activity = gameActivity;
		_ssaPub = SSAFactory.getPublisherInstance(_activity);
		SSAAdvertiser mSSAAdvertiser = SSAFactory.getAdvertiserInstance();
		mSSAAdvertiser.reportAppStarted(_activity);
		// Interstitials are registered without a listener; showAd checks availability at call time
		// instead.
		_ssaPub.initInterstitial(AppKey, Context.getPlayerId().toString(), null, null);
		_videoListener = new RewardVideoListener();
		_ssaPub.initRewardedVideo(AppKey, Context.getPlayerId().toString(), null, _videoListener);
    }

    public void onPause() {
    	if (_ssaPub != null) {
    		try {
    			_ssaPub.onPause(_activity);
    		} catch(Exception ignore){}
    	}
    }
    
    public void onResume() {
    	if (_ssaPub != null) {
    		try {
    			_ssaPub.onResume(_activity);
    		} catch(Exception ignore){}
    	}
    }
    
    public void onDestroy() {
    	if (_ssaPub != null) {
			try {
				_ssaPub.release(_activity);
			} catch(Exception ignore){}
    	}
    }
    
    /**
     * Returns false and shows nothing when no interstitial is available, so the caller can decide
     * what to do next.
     */
    public boolean showAd() {
    	boolean adShown = false;
		if (_ssaPub.isInterstitialAdAvailable()) {
			_ssaPub.showInterstitial();
			adShown = true;
			FlurryAgent.logEvent("Shown interstitial");
			GaFacade.logEvent("Shown interstitial");
		}
		return adShown;
    }

	public boolean isVideoReady() {
		return _videoListener._isVideoReady;
	}
    
    /**
     * The callback is stored on the shared listener and read when the video is credited, so a
     * second call before crediting replaces the first callback. If no video is ready, nothing
     * happens and the callback is never called.
     */
    public void showVideo(IKeepCallback callback) {
    	if (_videoListener._isVideoReady) {
    		_videoListener._callback = callback;
    		_ssaPub.showRewardedVideo();
    	}
    }
    
    public void showOfferwall(IKeepCallback callback) {
		HashMap<String, String> optionalParams = new HashMap<String, String>();
		// Asks for client-side credit callbacks. Each opening of the offerwall gets its own
		// listener tied to that call's callback.
		optionalParams.put("useClientSideCallbacks", "true");
		_ssaPub.showOfferWall(AppKey, Context.getPlayerId().toString(), optionalParams, new OfferWallListener(callback));    	
    }
    
    private class OfferWallListener implements OnOfferWallListener {

    	private IKeepCallback _callback;
    	
    	public OfferWallListener(IKeepCallback callback) {
    		_callback = callback;
    	}
    	
		@Override
		public void onGetOWCreditsFailed(String arg0) {
		}

		@Override
		public void onOWAdClosed() {
		}

		@Override
		public boolean onOWAdCredited(int adjusted, int total, boolean totalCreditsFlag) {
			KeepFacade.OfferwallComplete(new Long(adjusted), _callback);
			FlurryAgent.logEvent("Offerwall completed");
			GaFacade.logEvent("Offerwall completed");
			return true;
		}

		@Override
		public void onOWGeneric(String arg0, String arg1) {
		}

		@Override
		public void onOWShowFail(String arg0) {
		}

		@Override
		public void onOWShowSuccess() {
		}
    }
    
    private class RewardVideoListener implements OnRewardedVideoListener {

    	private IKeepCallback _callback;
    	/**
    	 * Set once rewarded video setup succeeds; nothing in this class sets it back to false.
    	 */
    	private boolean _isVideoReady = false;

		@Override
		public void onRVAdClosed() {
		}

		@Override
		public void onRVAdCredited(int arg0) {
			// Uses whichever callback the latest showVideo stored, which is null if none has been
			// stored yet.
			KeepFacade.ShownVideo(new Long(arg0), _callback);
			FlurryAgent.logEvent("Video completed");
			GaFacade.logEvent("Video completed");
		}

		@Override
		public void onRVGeneric(String arg0, String arg1) {
		}

		@Override
		public void onRVInitFail(String arg0) {
		}

		@Override
		public void onRVInitSuccess(AdUnitsReady adReady) {
			_isVideoReady = true;
		}

		@Override
		public void onRVNoMoreOffers() {
		}
    	
    }
}
