package com.dordevio.StormTheCastle.Vendor.Iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase read from INAPP_PURCHASE_DATA once its signature has been checked.
 */
public class Purchase
{
	private String _sku;
	private String _token;

	public Purchase(String json) throws JSONException
	{
		JSONObject o = new JSONObject(json);
		_sku = o.getString("productId");
		_token = o.optString("token", o.optString("purchaseToken"));
	}

	public String getSku()
	{
		return _sku;
	}

	public String getToken()
	{
		return _token;
	}
}
