/*
 * Plays a multi-step animation across several sprites in lockstep: at each step every runner
 * registers its next modifier, and a step ends when the elapsed time reaches its duration. animate
 * resets the state and starts step 0; onManagedUpdate accumulates frame time, advances the steps
 * and reports step changes and completion to the optional listener.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite;

import java.util.ArrayList;

import org.andengine.entity.Entity;

/**
 * Steps several SpriteRunners together: at the start of each frame, every runner registers its
 * next modifier.
 */
public class ComplexSprite extends Entity {
	
	private IComplexAnimationListener _listener;
	private SpriteRunner[] runners;
	/**
	 * Duration of each step in seconds of update time; its length sets the number of steps.
	 */
	private float[] timingsOfAnimation;
	private int frameIndex;
	private int framesCount;
	private boolean isAnimating;
	private float time;
	
	public ComplexSprite(SpriteRunner[] runners) {
		this.runners = runners;
	}
	
	public void setAnimationListener(IComplexAnimationListener listener) {
		_listener = listener;
	}
	
	public ArrayList<SpriteRunner> getSpriteRunners() {
		ArrayList<SpriteRunner> result = new ArrayList<SpriteRunner>();
		for (int index = 0; index < runners.length;index++) {
			result.add(runners[index]);
		}
		return result;
	}
	
	public void animate(float frameTimes) {
		// One duration per runner, so the step count equals the number of runners, not the number
		// of modifiers: with 3 runners and 0.5, there are three steps of 0.5 each.
		float[] tmpFrames = new float[runners.length];
		for (int i=0; i < tmpFrames.length ; i++) {
			tmpFrames[i] = frameTimes;
		}
		animate(tmpFrames);
	}

	public void animate(float[] frameTimes) {
		if (runners.length != 0) {
			timingsOfAnimation = frameTimes;
			frameIndex = 0;
			framesCount = frameTimes.length;
			time = 0;
			isAnimating = true;
			// A replayed action starts each runner from its first modifier again.
			for (SpriteRunner runner : runners) {
				runner.rewind();
			}
			runRunners();
		}
	}
	
	private void runRunners() {
		for (int runnerIndex = 0; runnerIndex < runners.length; runnerIndex++) {
			runners[runnerIndex].run();
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		if (isAnimating) {			
			time+=pSecondsElapsed;

			float targetTime = timingsOfAnimation[frameIndex];
			
			if (time < targetTime) {
				super.onManagedUpdate(pSecondsElapsed);
				return;
			}
			
			// Time left over past the target is discarded, so each step runs at least its full
			// duration.
			time = 0;
			
			if (frameIndex+1 == framesCount) {
				isAnimating=false;
				if (_listener != null)
					_listener.onAnimationFinished(this);
				super.onManagedUpdate(pSecondsElapsed);
				
				return;
			}
			
			int oldIndexOfAnimation = frameIndex;
			frameIndex++;
			runRunners();
			
			if (_listener != null)
				_listener.onAnimationFrameChanged(this, oldIndexOfAnimation, frameIndex);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
