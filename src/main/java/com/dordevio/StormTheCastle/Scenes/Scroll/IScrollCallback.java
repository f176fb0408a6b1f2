/*
 * Lets a scroll animation tell its scene when back is allowed and when the scroll has finished
 * moving.
 */
package com.dordevio.StormTheCastle.Scenes.Scroll;

public interface IScrollCallback {

	void setIsBackEnabled(boolean isBackEnabled);
	
	void scrollIsDown();
	
	void scrollIsUp();
	
}
