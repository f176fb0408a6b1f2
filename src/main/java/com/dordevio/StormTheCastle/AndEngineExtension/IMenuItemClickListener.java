/*
 * Callback that receives the sprite of the clicked menu item.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import org.andengine.entity.sprite.Sprite;

public interface IMenuItemClickListener 
{
	void clicked(Sprite image);
}
