/*
 * Describes an item that a scroll frame can attach, detach and query for a parent.
 */
package com.dordevio.StormTheCastle.Scenes.Scroll;

import org.andengine.entity.IEntity;

public interface IScrollItem {

	void attach(IEntity father);
	
	void detach();
	
	boolean hasParent();
	
}
