package com.dordevio.StormTheCastle.Vendor.Iab;

/**
 * Outcome of a billing operation: the service's response code (0 is success) or one of IabHelper's own negative codes.
 */
public class IabResult
{
	private int _response;
	private String _message;

	public IabResult(int response, String message)
	{
		_response = response;
		_message = message;
	}

	public boolean isSuccess()
	{
		return _response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString()
	{
		return "IabResult: " + _message + " (response " + _response + ")";
	}
}
