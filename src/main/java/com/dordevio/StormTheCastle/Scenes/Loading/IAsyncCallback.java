/*
 * Declares two hooks, one for work to perform and one for completion.
 */
package com.dordevio.StormTheCastle.Scenes.Loading;

public interface IAsyncCallback 
{
	public void workToDo();
	public void onComplete();
}
