/*
 * Contract for effects; start is the only declared lifecycle call.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

public interface IEffect
{
	public void start();
}
