// Stand-in for the Play Store's in-app billing service (v3, "inapp" only): lists the game's SKUs with prices, owns nothing,
// and answers every purchase as unpaid (user cancelled), so no purchase completes.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the Play Store service, whose getBuyIntent reply carries a BUY_INTENT pending intent that
 * starts the purchase flow, this stub answers any SKU in its fixed four-item catalogue with
 * RESULT_USER_CANCELED and no intent. It ignores the package name, developer payload and
 * continuation token, and returns RESULT_BILLING_UNAVAILABLE for the "subs" type, which version 3
 * of the real service supports. consumePurchase answers RESULT_ITEM_NOT_OWNED for any token once
 * the API version is 3 or higher.
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_DEVELOPER_ERROR = 5;
	public static final int RESULT_ITEM_NOT_OWNED = 8;
	private static final String INAPP = "inapp";
	private final Map<String, String[]> mCatalogue = new LinkedHashMap<String, String[]>();

	public BillingServiceStandIn() {
		mCatalogue.put("small_2", new String[] {"$0.99", "50 Diamonds", "A small pile of diamonds"});
		mCatalogue.put("medium", new String[] {"$1.99", "100 Diamonds", "A pouch of diamonds"});
		mCatalogue.put("large", new String[] {"$3.49", "200 Diamonds", "A chest of diamonds"});
		mCatalogue.put("extra_large", new String[] {"$4.99", "300 Diamonds", "A treasury of diamonds"});
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
		return apiVersion >= 3 && INAPP.equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
		Bundle result = new Bundle();
		ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
		if (isBillingSupported(apiVersion, packageName, type) != RESULT_OK) {
			result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
		} else if (skus == null) {
			result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
		} else {
			ArrayList<String> details = new ArrayList<String>();
			for (String sku : skus) {
				String[] item = mCatalogue.get(sku);
				if (item != null) {
					details.add(toJson(sku, type, item));
				}
			}
			result.putInt("RESPONSE_CODE", RESULT_OK);
			result.putStringArrayList("DETAILS_LIST", details);
		}
		return result;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
		Bundle result = new Bundle();
		if (isBillingSupported(apiVersion, packageName, type) != RESULT_OK) {
			result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
		} else if (!mCatalogue.containsKey(sku)) {
			result.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
		} else {
			result.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
		}
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
		Bundle result = new Bundle();
		if (isBillingSupported(apiVersion, packageName, type) != RESULT_OK) {
			result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
			return result;
		}
		result.putInt("RESPONSE_CODE", RESULT_OK);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
		return apiVersion >= 3 ? RESULT_ITEM_NOT_OWNED : RESULT_BILLING_UNAVAILABLE;
	}

	private static String toJson(String pSku, String pType, String[] pItem) {
		try {
			return new JSONObject().put("productId", pSku).put("type", pType).put("price", pItem[0]).put("title", pItem[1])
				.put("description", pItem[2]).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
