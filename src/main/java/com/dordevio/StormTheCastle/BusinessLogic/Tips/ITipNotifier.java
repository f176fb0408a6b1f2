/*
 * Callback that a tip bubble uses to report that its step is done.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Tips;

public interface ITipNotifier 
{
	public void notifiyTipCompleted();
}
