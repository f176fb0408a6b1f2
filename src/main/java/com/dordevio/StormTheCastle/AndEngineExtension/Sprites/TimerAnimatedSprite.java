/*
 * Advances an animated sprite by one tile for each timerAnimate call, after a delay measured by a
 * java.util.Timer. The timer thread only publishes a Runnable to the update thread, where the
 * sprite is drawn and its tile index is stepped and wrapped. dispose cancels the timer.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Sprites;

import android.annotation.SuppressLint;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.Publisher;

import java.util.Timer;
import java.util.TimerTask;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TimerAnimatedSprite extends AnimatedSprite {
	private Timer _timer;
	private GLState _glState;
	
	public TimerAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			GLState glState) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		_glState = glState;
		_timer = new Timer();
	}
	
	public void timerAnimate(long frameDuration)
	{
		// One-shot: each call schedules exactly one step. After dispose has cancelled the timer,
		// Timer.schedule throws IllegalStateException.
		_timer.schedule(new AnimateTask(), frameDuration);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		_timer.cancel();
	}
	
	private class AnimateTask extends TimerTask
	{
		@Override
		public void run() {
			// The timer's thread hands the step to the engine's update thread.
			Publisher.instance().publish(new Runnable() {
				@SuppressLint("WrongCall")
				@Override
				public void run() {
					draw(_glState,GraphicsManager.instance().getCamera());
					// The index wraps to the first tile. With 4 tiles, index 3 steps to 4, which
					// is reset to 0.
					setCurrentTileIndex(getCurrentTileIndex() + 1);
					if(getCurrentTileIndex() >= getTileCount())
						setCurrentTileIndex(0);
				}
			}, Alerts.RunUpdateThread);
		}
		
	}

}
