/*
 * Holds the sku and price parsed once, in the constructor, from one JSON object.
 */
package com.dordevio.StormTheCastle.Vendor.Iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the service's DETAILS_LIST.
 */
public class SkuDetails
{
	private String _sku;
	private String _price;

	public SkuDetails(String json) throws JSONException
	{
		JSONObject o = new JSONObject(json);
		// getString throws JSONException when productId is missing, and queryInventory passes it
		// on.
		_sku = o.getString("productId");
		// optString gives an empty string when price is absent.
		_price = o.optString("price");
	}

	public String getSku()
	{
		return _sku;
	}

	public String getPrice()
	{
		return _price;
	}
}
