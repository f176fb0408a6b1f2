/*
 * Shared base for death states. A subclass builds a motion modifier and hands it to
 * dieWithModifier, which chains three stages through listeners. When the motion ends, a
 * DelayModifier keeps the soldier down for _onGroundTime seconds. Then a 0.4-second fade-out runs,
 * and its end publishes AttackerDead for the entity. Subclasses set _onGroundTime and _toRotation
 * in their constructors, before change is called.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public abstract class DyingSoldierState extends SoldierState 
{
	private static float FadeDuration = 0.4f;
	private static float ToRotation = 80f;
	/**
	 * Pivot for the falling rotation, in the soldier's local coordinates.
	 */
	private static PointF RotationCenter = new PointF(22f, 35f);
	/**
	 * Zero by default, so the fade begins as soon as the dying modifier ends.
	 */
	protected float _onGroundTime = 0f;
	protected float _toRotation = ToRotation;
	
	public DyingSoldierState(boolean isAnimate)
	{
		super(isAnimate);
	}
	
	public float getToRotation()
	{
		return _toRotation;
	}

	protected void dieWithModifier(Soldier soldier, IEntityModifier dyingModifier)
	{
		// Adding the listener before registration ensures that the ground delay and the fade
		// follow this modifier's end.
		dyingModifier.addModifierListener(new DyingListener());
		soldier.clearMovement();
		// Tile 1 is the second entry of the default state tiles {0, 1}.
		soldier.setCurrentTileIndex(1);
		soldier.registerEntityModifier(dyingModifier);
	}
	
	protected IEntityModifier createFallingModifier(float fallingDuration)
	{
		// Rotates from 0 to _toRotation with a bounce-out ease. The field is read at call time, so
		// a constructor override applies; for example, the burned state falls to -80.
		return new RotationAtModifier(fallingDuration, 0f, _toRotation, RotationCenter.x, RotationCenter.y, EaseBounceOut.getInstance());
	}
	
	@Override
	protected int[] getStateTiles()
	{
		return new int[] {0, 1};
	}
	
	protected class DyingListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) 
		{
			// item is the entity the finished modifier ran on, so each following stage attaches to
			// the same soldier.
			DelayModifier onGroundModifier = new DelayModifier(_onGroundTime, new DelayOnGroundListener()); 
			item.registerEntityModifier(onGroundModifier);
		}
	}
	
	protected class DelayOnGroundListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) 
		{
			FadeOutModifier fade = new FadeOutModifier(FadeDuration, new FadeListener());
			item.registerEntityModifier(fade);
		}
	}

	protected class FadeListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) 
		{
			GamePublisher.instance().publish(item, Alerts.AttackerDead);
		}
	}
}
