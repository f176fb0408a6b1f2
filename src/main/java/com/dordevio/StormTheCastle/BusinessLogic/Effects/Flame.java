/*
 * Moves a fire from a start point to an end point over a set time. start runs Fire.start, then
 * places a Dummy entity at the start point and drives it with a MoveModifier. Each position change
 * of the Dummy re-aims every system's emitter at it. end stops the fire through the inherited end
 * and removes the Dummy.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;

public class Flame extends Fire 
{
	private float _duration;
	private float _toX;
	private float _toY;
	private Dummy _dummy;

	/**
	 * Arguments run fromX, toX, fromY, toY, unlike the longer constructor's fromX, fromY, toX,
	 * toY.
	 */
	public Flame(float fromX, float toX, float fromY, float toY, float duration)
	{
		super(fromX, fromY);
		initialize(toX, toY, duration);	
	}
	
	public Flame(float fromX, float fromY,
			float toX, float toY, float duration,
			float maxRate, float minRate, int maxParticles,
			int minVelocityX, int maxVelocityX, int minVelocityY,
			int maxVelocityY, long timeout)
	{
		super(fromX, fromY, maxRate, minRate, maxParticles,
				minVelocityX, maxVelocityX, 
				minVelocityY, maxVelocityY, timeout);
		initialize(toX, toY, duration);
	}
	
	public void start()
	{
		super.start();
	
		Dummy dummy = new Dummy(_location.x, _location.y);
		dummy.setVisible(true);
		GamePublisher.instance().publish(dummy, Alerts.AttachPreLayer);
		_dummy = dummy;
		// Over _duration seconds the Dummy travels from the start point to (_toX, _toY). The
		// modifier's position updates reach onPositionChange through the overridden setters.
		MoveModifier movement = new MoveModifier(_duration, _location.x, _toX, _location.y, _toY);
		dummy.registerEntityModifier(movement);
	}
	
	public void end()
	{
		super.end();
		
		// This is null when start has not run or end already ran, so a second end skips this step.
		if (_dummy != null)
		{
			_dummy.detachSelf();
			_dummy = null;
		}
		
		for (SpriteParticleSystem system : _systems)
		{
			system.clearEntityModifiers();
		}
	}
	
	private void initialize(float toX, float toY, float duration) 
	{
		_toX = toX;
		_toY = toY;
		_duration = duration;
	}
	
	private class Dummy extends Entity
	{
		public Dummy(float x, float y) 
		{
			super(x, y);
		}

		@Override
		public void setX(float pX) 
		{
			super.setX(pX);
			onPositionChange();
		}
		
		@Override
		public void setY(float pY) 
		{
			super.setY(pY);
			onPositionChange();
		}
		
		@Override
		public void setPosition(float pX, float pY) 
		{
			super.setPosition(pX, pY);
			onPositionChange();
		}
		
		/**
		 * Each call swaps in a fresh point emitter for every system, so once the Dummy moves, the
		 * Fire's circle emitter of radius 10 is gone.
		 */
		protected void onPositionChange()
		{
			// The dummy moves in scene coordinates. Systems under a father use its local space,
			// as createParticleSystem places them.
			float[] location = _fatherEntity != null ? _fatherEntity.convertSceneToLocalCoordinates(mX, mY) : new float[] { mX, mY };
			for (SpriteParticleSystem system : _systems)
			{
				system.setParticleEmitter(new PointParticleEmitter(location[0], location[1]));
			}
		}
	}
}
