// Stand-in for the Supersonic SDK's SSAAdvertiser: app-start reports go nowhere.
package com.supersonicads.sdk;

import android.content.Context;

public class SSAAdvertiser {
	public void reportAppStarted(Context pContext) {
	}
}
