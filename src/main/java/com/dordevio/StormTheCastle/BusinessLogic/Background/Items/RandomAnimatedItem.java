/*
 * Plays a sprite's frame animation after a random pause, either straight through or as a
 * forward-then-backward cycle. animate() registers a one-shot timer whose task starts the
 * inherited frame animation. With constantRandom set, the animation runs once with this object as
 * listener. onAnimationFinished then either waits a random time through a DelayModifier or calls
 * animate() at once, so runs repeat for as long as the object lives. Without constantRandom the
 * animation is started looping with no listener, and nothing schedules it again.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background.Items;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.modifier.IModifier;

public class RandomAnimatedItem extends ScreenObject implements AnimatedSprite.IAnimationListener
{
	/**
	 * Holds only the most recently registered timer; each animate() call replaces the reference.
	 */
	private TimerHandler _timer;
	
	private int _frameDuration;
	private int _minTop;
	private int _maxTop;
	private boolean _constantRandom;
	private float _minWaitingTime;
	private float _maxWaitingTime;
	private boolean _isCycle;
	
	public RandomAnimatedItem(float x, float y, String empireName, String name, int originSectionId, int frameDuration, int minTop, int maxTop)
	{
		// Defaults are constantRandom true, no waiting between runs, and plain frame order.
		this(x, y, empireName, name, originSectionId, frameDuration, minTop, maxTop, true, 0, 0, false);
	}
	
	public RandomAnimatedItem(float x, float y, String empireName, String name, int originSectionId, int frameDuration, int minTop, int maxTop, boolean constantRandom)
	{
		// Same defaults as above, except that the caller picks constantRandom.
		this(x, y, empireName, name, originSectionId, frameDuration, minTop, maxTop, constantRandom, 0, 0, false);
	}

	public RandomAnimatedItem(float x, float y, String empireName, String name, int originSectionId, int frameDuration, int minTop, int maxTop, boolean constantRandom, float minWaitingTime, float maxWaitingTime, boolean isCycle)
	{
		super(x, y, empireName, name, originSectionId);
		
		_frameDuration = frameDuration;
		_minTop = minTop;
		_maxTop = maxTop;
		_constantRandom = constantRandom;
		_minWaitingTime = minWaitingTime;
		_maxWaitingTime = maxWaitingTime;
		_isCycle = isCycle;
	}
	
	/**
	 * The delay is drawn in three steps in milliseconds and then turned into seconds: a lower
	 * bound up to _minTop, an upper bound from _minTop to _maxTop, and a value between the two.
	 * With Tree's 1500 and 2000 the pause is at most about 2 s, as long as Utils.random stays
	 * within its bounds.
	 */
	public void animate()
	{
		float min = Utils.random(1, _minTop);
		float max = Utils.random(_minTop, _maxTop);
		float gap = Utils.random(min, max) / 1000f; 		
		
		_timer = new TimerHandler(gap, new RandomAnimatedItemTask());
		registerUpdateHandler(_timer);
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount)
	{}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex)
	{}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount)
	{}

	/**
	 * Reached only when the task passed this object as listener, that is when _constantRandom is
	 * true. A zero or negative _maxWaitingTime skips the extra wait, but animate() still adds its
	 * own random timer delay.
	 */
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
	{
		if (_maxWaitingTime > 0)
		{
			float waitingTime = Utils.random(_minWaitingTime, _maxWaitingTime);
			DelayModifier delay = new DelayModifier(waitingTime, new DelayListener());
			pAnimatedSprite.registerEntityModifier(delay);
		}
		else
		{
			animate();
		}
	}
	
	private class RandomAnimatedItemTask implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			if (_isCycle)
			{
				int frameCount = getTileCount();
				
				// Builds a ping-pong sequence that repeats the end frame: 3 tiles give frames
				// 0,1,2,2,1,0, each shown for _frameDuration ms.
				int[] frames = new int[frameCount * 2];
				int index = 0;
				for (index = 0; index < frameCount; index++)
				{
					frames[index] = index;
				}
				
				for (index = frameCount; index < (frameCount * 2); index++)
				{
					frames[index] = frameCount - (index - frameCount) - 1;
				}
				
				long[] durations = new long[frameCount * 2];
				for (index = 0; index < (frameCount * 2); index++)
				{
					durations[index] = _frameDuration;
				}
				
				// A single loop with this object as listener lets onAnimationFinished schedule the
				// next run; -1 with no listener leaves the animation running on its own.
				if (_constantRandom)
				{
					animate(durations, frames, 1, RandomAnimatedItem.this);	
				}
				else
				{
					animate(durations, frames, -1, null);	
				}
			}
			else
			{
				if (_constantRandom)
				{
					animate(_frameDuration, 1, RandomAnimatedItem.this);	
				}
				else
				{
					animate(_frameDuration);
				}
			}
		}
	}
	
	/**
	 * Ends the random wait set up in onAnimationFinished by starting a new timed run.
	 */
	private class DelayListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			animate(); 
		}
	}
}
