package com.dordevio.StormTheCastle.AndEngineExtension.Sprites;

import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.call.Callback;

/**
 * Entity wrapping a ButtonAnimatedSprite. Each click starts the animation over, and the end
 * callback runs each time a loop finishes.
 */
public class AnimationButton extends Entity
{
private long _frameDuration;
private int[] _frames;
private Callback<AnimationButton> _endAnimationCallback;
private ButtonAnimatedSprite _buttonAnimatedSprite;
		//--------------------------------------------------------
		// C'TOR
		//--------------------------------------------------------
public AnimationButton(float x, float y, ITiledTextureRegion tiledTextureRegion,
		       Callback<AnimationButton> endAnimationCallback,
		       long frameTime)
{
	_frameDuration = frameTime; 
	_endAnimationCallback = endAnimationCallback;
	_buttonAnimatedSprite = new ButtonAnimatedSprite(x, y, tiledTextureRegion,
							 GraphicsManager.instance().getVertexBufferObjectManager(),
							 new ClickListener());
		//Attach the _buttonAnimatedSprite to this, so we can create the sprite in
		//this and return it to GUI.
	attachChild(_buttonAnimatedSprite);
}


	
	//--------------------------------------------------------
	// Getters & setters
	//--------------------------------------------------------
public ButtonAnimatedSprite getSprite() { return _buttonAnimatedSprite; }
/**
 * Kept by reference. When set, its length fixes how many durations are built, so every entry must
 * be a valid tile index.
 */
public void setFrames(int[] frames) { _frames = frames; }



	//--------------------------------------------------------
	//Classes
	//--------------------------------------------------------

private class ClickListener implements ButtonSprite.OnClickListener  {

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
	
		// By default every tile plays, using the index array produced by Utils.fillArrayWithIndex.
		int durationSize =_buttonAnimatedSprite.getTileCount();
		int[] frames = new int[_buttonAnimatedSprite.getTileCount()];
		
		Utils.fillArrayWithIndex(frames, frames.length);
		
			//If the user specify the order of animation we'll use it.
		if(_frames != null)
		{
			 // durationSize follows frames so the durations array and the frames array always have
			 // the same length.
			 durationSize = _frames.length;
			 frames = _frames;
		}
		
	
	_buttonAnimatedSprite.animate(Utils.createFrameDurations(_frameDuration, durationSize), frames, -1,		//Frame duration, specify the order of the animation 
			new AnimationListener());
																		//(can even animation only specific range of frames, and not all),
																		//-1 running forever, change to value to change the loop count 
	}
}

private class AnimationListener implements AnimatedSprite.IAnimationListener {

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
		
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
		
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
		
		// Runs at the end of every loop; the callback must not be null.
		_endAnimationCallback.onCallback(AnimationButton.this);
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		
	}
}//AnimationListener

}
