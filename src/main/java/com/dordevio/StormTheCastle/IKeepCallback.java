/*
 * Callback for a result: data on success, follow-up runnable on failure.
 */
package com.dordevio.StormTheCastle;

public interface IKeepCallback 
{
	void onSuccess(Object data);
	
	void onFail(Runnable runAfter);
}
