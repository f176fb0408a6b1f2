// Stand-in for the Facebook SDK 3.x WebDialog: a feed dialog over an open session posts the story and completes with its post id on the main looper.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.concurrent.atomic.AtomicInteger;

public class WebDialog {
	private static final AtomicInteger sPostCount = new AtomicInteger();
	private final Session mSession;
	private final OnCompleteListener mListener;

	private WebDialog(Session pSession, OnCompleteListener pListener) {
		mSession = pSession;
		mListener = pListener;
	}

	public void show() {
		// Shows no web page, unlike the SDK; an open session completes at once with a counted post
		// id.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mListener == null) {
				return;
			}
			if (mSession == null || !mSession.isOpened()) {
				mListener.onComplete(null, new FacebookException("Session is not open"));
				return;
			}
			Bundle values = new Bundle();
			values.putString("post_id", "post_" + sPostCount.incrementAndGet());
			mListener.onComplete(values, null);
		});
	}

	public interface OnCompleteListener {
		void onComplete(Bundle pValues, FacebookException pError);
	}

	public static class FeedDialogBuilder {
		private final Session mSession;
		private OnCompleteListener mListener;

		/**
		 * Context and parameters are ignored, unlike the SDK.
		 */
		public FeedDialogBuilder(Context pContext, Session pSession, Bundle pParameters) {
			mSession = pSession;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener pListener) {
			mListener = pListener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mSession, mListener);
		}
	}
}
