package com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes;

/**
 * Gets a shape's click at once, before the delayed click listeners.
 */
public interface IClickShapeListener 
{
	void onFirstClick(ClickShape pClickButton);
}
