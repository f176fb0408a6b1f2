/*
 * Callbacks for an animated sprite's animation: when it starts, each frame change with the old and
 * new indices, and when it finishes.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites;

public abstract interface IMegaAnimationListener {

	public abstract void onAnimationStarted(MegaAnimatedSprite pMegaAnimatedSprite);

	public abstract void onAnimationFrameChanged(MegaAnimatedSprite pMegaAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

	public abstract void onAnimationFinished(MegaAnimatedSprite pMegaAnimatedSprite);

}
