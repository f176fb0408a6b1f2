package com.dordevio.StormTheCastle.Vendor.Iab;

import java.util.HashMap;

public class Inventory
{
	private HashMap<String, SkuDetails> _skuDetails = new HashMap<String, SkuDetails>();

	/**
	 * Null when the service listed no details for the sku.
	 */
	public SkuDetails getSkuDetails(String sku)
	{
		return _skuDetails.get(sku);
	}

	void addSkuDetails(SkuDetails details)
	{
		_skuDetails.put(details.getSku(), details);
	}
}
