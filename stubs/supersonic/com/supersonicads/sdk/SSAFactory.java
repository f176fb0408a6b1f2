// Stand-in for the Supersonic SDK's SSAFactory: hands out the one publisher and advertiser.
package com.supersonicads.sdk;

import android.app.Activity;

public class SSAFactory {
	private static SSAPublisher sPublisher;
	private static SSAAdvertiser sAdvertiser;

	public static synchronized SSAPublisher getPublisherInstance(Activity pActivity) {
		if (sPublisher == null) {
			sPublisher = new SSAPublisher();
		}
		return sPublisher;
	}

	public static synchronized SSAAdvertiser getAdvertiserInstance() {
		if (sAdvertiser == null) {
			sAdvertiser = new SSAAdvertiser();
		}
		return sAdvertiser;
	}
}
