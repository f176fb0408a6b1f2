/*
 * A lazily created singleton that wraps the Facebook SDK's UiLifecycleHelper for one game activity
 * and shares a store link. Call initialize first: share and every lifecycle forwarder use
 * _activity or _uiHelper. share uses the native Share Dialog when it can be presented and tracks
 * the pending call, so onActivityResult can report the outcome. Otherwise it opens a session
 * through the inner fragment and shows the web Feed Dialog once the session opens. Successful
 * shares are logged to Flurry and Google Analytics and thanked with a toast.
 */
package com.dordevio.StormTheCastle.ThirdParty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;

import org.andengine.ui.activity.BaseGameActivity;

public class FacebookFacade {

    private static FacebookFacade _instance;
    
    private static Object _lock = new Object();
    private UiLifecycleHelper _uiHelper;
    private BaseGameActivity _activity;

    private FacebookFacade() {
    }

    /**
     * The unlocked check skips locking once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static FacebookFacade instance() {
        if (_instance == null) {
            synchronized (_lock) {
                if (_instance == null) {
                    _instance = new FacebookFacade();
                }
            }
        }

        return _instance;
    }
    
    public void initialize(final BaseGameActivity activity, Bundle pSavedInstanceState) {
    	_activity = activity;
    	// The helper gets no session callback. onCreate hands it the saved bundle, which is null
    	// on a fresh start.
    	_uiHelper = new UiLifecycleHelper(_activity, null);
    	_uiHelper.onCreate(pSavedInstanceState);
    }

    public void share() {
   	   	if (FacebookDialog.canPresentShareDialog(_activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
		    // Publish the post using the Share Dialog
		    FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(_activity)
		            .setLink("https://play.google.com/store/apps/details?id=com.dordevio.StormTheCastle")
		            .setApplicationName("Storm The Castle")
		            .setCaption("A fast paced strategy game")
		            .build();
		    // present() starts the dialog and returns its pending call. Tracking that call lets
		    // the helper match the later activity result and send it to the callback in
		    // onActivityResult.
		    _uiHelper.trackPendingDialogCall(shareDialog.present());	    
		} else { // go around it, and prompt for login
			 // Fallback: publish the post using the Feed Dialog
	    	EwFragment frag = new EwFragment();
	    	frag.login();
		}
    }

	/**
	 * The activity must forward its own onActivityResult here for a tracked share dialog to
	 * resolve. An error shows a long toast with the exception text. Completion thanks the player
	 * and logs the share.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		_uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
		    @Override
		    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		        Toast.makeText(_activity, String.format("Error: %s", error.toString()), Toast.LENGTH_LONG).show();
		    }

		    @Override
		    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		    	writeToast("We really appreciate it!");
				FlurryAgent.logEvent("Facebook share");
				GaFacade.logEvent("Facebook share");
		    }
		});
	}

	/**
	 * Like onSaveInstanceState, onPause and onDestroy below, this passes the activity callback
	 * straight to the helper, so initialize must have run.
	 */
	public void onResume() {
		_uiHelper.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		_uiHelper.onSaveInstanceState(outState);
	}

	public void onPause() {
		_uiHelper.onPause();
	}

	public void onDestroy() {
		_uiHelper.onDestroy();
	}

    /**
     * Fallback path used when the Share Dialog cannot be shown. It opens a Facebook session for
     * reading, and statusCallback publishes a Feed Dialog once that session is opened.
     */
    private class EwFragment extends Fragment {
    	SessionStatusCallback statusCallback = new SessionStatusCallback();
    	
	    public void login() {
	        // Reuse the active session if it can still be opened, otherwise open a new one.
	        Session session = Session.getActiveSession();
	        // A session that is neither opened nor closed has been created but not yet opened. Any
	        // other case, including no session at all, asks the SDK to open a new active session
	        // with login UI allowed.
	        if (session != null && !session.isOpened() && !session.isClosed()) {
	        	session.openForRead(new Session.OpenRequest(_activity).setCallback(statusCallback));
	        } else {
	            Session.openActiveSession(_activity, true, statusCallback);
	        }
	    }

        private void publishFeedDialog() {
            Bundle params = new Bundle();
            params.putString("name", "Storm The Castle for Android");
            params.putString("caption", "A fast paced strategy game");
            params.putString("link", "https://play.google.com/store/apps/details?id=com.dordevio.StormTheCastle");

            // The feed is posted with the active session that the status callback just saw open. A
            // returned post_id counts as posted and is logged. A missing id or a cancel exception
            // counts as cancelled. Any other error is reported as a failure.
            WebDialog feedDialog = (
                new WebDialog.FeedDialogBuilder(_activity,
                    Session.getActiveSession(),
                    params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values,
                        FacebookException error) {
                        if (error == null) {
                            // When the story is posted, echo the success
                            // and the post Id.
                            final String postId = values.getString("post_id");
                            if (postId != null) {
                    			FlurryAgent.logEvent("Facebook share");
                    			GaFacade.logEvent("Facebook share");
                                writeToast("We really appreciate it!");
                            } else {
                                // User clicked the Cancel button
                                writeToast("Publish cancelled");
                            }
                        } else if (error instanceof FacebookOperationCanceledException) {
                            // User clicked the "x" button
                            writeToast("Publish cancelled");
                        } else {
                            // Generic, ex: network error
                            writeToast("Error posting story");
                        }
                    }

                })
                .build();
            feedDialog.show();
        }

        private class SessionStatusCallback implements Session.StatusCallback {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                // Only an opened state shows the feed dialog. Other states and any exception
                // passed in cause nothing to be shown.
                if (state.isOpened()) {
                    publishFeedDialog();
                } else if (state.isClosed()) {
                }
            }
        }
    }
    
    /**
     * Toasts have to be made on the UI thread, so the text is posted through runOnUiThread and
     * this can be called from any thread.
     */
    private void writeToast(final String text) { 
    	_activity.runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			Toast.makeText(_activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    		}});
    }        
}
