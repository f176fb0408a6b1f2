/*
 * A dying state for a soldier in water. It halts the soldier and runs no rotation, ground delay or
 * fade chain. It is built as animated and supplies tiles 2 to 5 with its own listener. When a loop
 * of that animation finishes, the listener stops the animation and publishes AttackerDead for the
 * sprite.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.sprite.AnimatedSprite;

public class DrowningSoldierState extends DyingSoldierState
{
	public DrowningSoldierState()
	{
		super(true);
	}

	@Override
	public void change(Soldier soldier) 
	{
		// Does not call super.change, so neither the first state tile nor a dying modifier is
		// applied here.
		soldier.stopMoving();
	}
	
	@Override
	public void onPositionUpdate()
	{
		
	}
	
	@Override
	protected int[] getStateTiles()
	{
		return new int[] {2,3,4,5};
	}

	@Override
	public AnimatedSprite.IAnimationListener getAnimationListener()
	{
		return new AnimatedSprite.IAnimationListener()
		{
			@Override
			public void onAnimationStarted(AnimatedSprite spr, int initialLoopCount) {}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite spr, int oldFrameIndex, int newFrameIndex) {}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite spr, int remainingLoopCount, int initialLoopCount) 
			{
				spr.stopAnimation();
				GamePublisher.instance().publish(spr, Alerts.AttackerDead);
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite spr) {}
		};
	}
}
