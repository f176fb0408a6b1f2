// Stand-in for the Facebook SDK 3.x FacebookDialog: the native share dialog is offered only when the Facebook app is installed.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FacebookDialog {
	private static final String FACEBOOK_APP = "com.facebook.katana";
	private static final int REQUEST_CODE = 0xface;
	private final Activity mActivity;
	private final Intent mIntent;

	private FacebookDialog(Activity pActivity, Intent pIntent) {
		mActivity = pActivity;
		mIntent = pIntent;
	}

	/**
	 * The features are ignored, so whether the app's package is installed is all that decides; the
	 * SDK also checks that the installed app supports them.
	 */
	public static boolean canPresentShareDialog(Context pContext, ShareDialogFeature... pFeatures) {
		try {
			pContext.getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public PendingCall present() {
		mActivity.startActivityForResult(mIntent, REQUEST_CODE);
		return new PendingCall(REQUEST_CODE);
	}

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class ShareDialogBuilder {
		private final Activity mActivity;
		private final Intent mIntent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY").setPackage(FACEBOOK_APP);

		public ShareDialogBuilder(Activity pActivity) {
			mActivity = pActivity;
		}

		public ShareDialogBuilder setLink(String pLink) {
			mIntent.putExtra("link", pLink);
			return this;
		}

		public ShareDialogBuilder setApplicationName(String pApplicationName) {
			mIntent.putExtra("applicationName", pApplicationName);
			return this;
		}

		public ShareDialogBuilder setCaption(String pCaption) {
			mIntent.putExtra("caption", pCaption);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(mActivity, mIntent);
		}
	}

	public static class PendingCall {
		private final int mRequestCode;

		PendingCall(int pRequestCode) {
			mRequestCode = pRequestCode;
		}

		public int getRequestCode() {
			return mRequestCode;
		}
	}

	public interface Callback {
		void onComplete(PendingCall pPendingCall, Bundle pData);

		void onError(PendingCall pPendingCall, Exception pError, Bundle pData);
	}
}
