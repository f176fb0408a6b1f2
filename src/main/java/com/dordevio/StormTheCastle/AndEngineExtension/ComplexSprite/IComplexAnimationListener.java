/*
 * Receives step changes and completion from a ComplexSprite, passing the sprite itself.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite;

public interface IComplexAnimationListener {
	public void onAnimationFrameChanged(ComplexSprite sprite, int oldFrameIndex, int NewFrameIndex);
	public void onAnimationFinished(ComplexSprite sprite);
}
