/*
 * Base for particle effects that can stop themselves. start creates one system, attaches the
 * systems and, with a positive timeout, schedules end. end turns spawning off on every system and
 * detaches them after _expiration seconds, so live particles can finish. growStronger rebuilds
 * every system with a higher rate and cap and keeps any pending delay.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public abstract class ParticleThrower extends Effect
{
	private DelayModifier _delay;
	private long _timeout;
	private int _expiration;
	
	/**
	 * Defaults are rates 10 and 5, 150 particles, velocity x -5..5 and y -15..-3, and timeout -1,
	 * meaning no automatic end.
	 */
	public ParticleThrower(float x, float y, ITextureRegion texture)
	{
		this(x, y, 10, 5, 150, texture);
	}

	public ParticleThrower(float x, float y,
			float maxRate, float minRate, int maxParticles, 
			ITextureRegion texture)
	{
		this(x, y, maxRate, minRate, maxParticles, -1, texture);
	}
	
	public ParticleThrower(
			float x, float y, float maxRate,
			float minRate, int maxParticles, long timeout, 
			ITextureRegion texture)
	{
		this(x, y, maxRate, minRate, maxParticles, -5, 5, -15, -3, timeout, texture);
	}
	
	public ParticleThrower(
			float x, float y, float maxRate,
			float minRate, int maxParticles, 
			int minVelocityX, int maxVelocityX, 
			int minVelocityY, int maxVelocityY, 
			ITextureRegion texture)
	{
		this(x, y, maxRate, minRate, maxParticles,
				minVelocityX, maxVelocityX, minVelocityY, maxVelocityY, 
				-1, texture);
	}
	
	public ParticleThrower(
			float x, float y,
			float maxRate, float minRate, int maxParticles, 
			int minVelocityX, int maxVelocityX, 
			int minVelocityY, int maxVelocityY, 
			long timeout, 
			ITextureRegion texture)
	{	
		super(x, y, maxRate, minRate, maxParticles,
				minVelocityX, maxVelocityX, minVelocityY, maxVelocityY, texture);
		_timeout = timeout;
		// Seconds each particle lives by default, and the wait in end before the systems are
		// detached.
		_expiration = 4;
	}
	
	@Override
	public void start()
	{
		SpriteParticleSystem system = createParticleSystem();
		_systems.add(system);
		
		attachSystems();
		
		// Timeout is in milliseconds, so 2500 gives a 2.5-second delay. A value of 0 or less
		// leaves ending to the caller.
		if (_timeout > 0)
		{
			_delay = new DelayModifier(_timeout/(float)1000, new ParticleThrowerEndTask());
			system.registerEntityModifier(_delay);
		}
	}
	
	/**
	 * Needs at least one system in _systems, because the detach delay is hung on the first one. It
	 * also replaces any timeout delay held in _delay.
	 */
	public void end()
	{
		for (SpriteParticleSystem system : _systems)
		{
			system.setParticlesSpawnEnabled(false);
		}
		_delay = new DelayModifier(_expiration, new ParticleThrowerTask());
		_systems.get(0).registerEntityModifier(_delay);
	}
	
	public void growStronger()
	{
		// From the defaults, one call gives rates 15 and 10 and a cap of 170.
		_maxParticles += 20;
		_minRate += 5;
		_maxRate += 5;
		
		this.detachSystems();
		
		ArrayList<SpriteParticleSystem> systems = new ArrayList<SpriteParticleSystem>(); 
		for (SpriteParticleSystem system : _systems)
		{
			float[] location = this.getSystemLocation(system);
			SpriteParticleSystem newSystem = this.createParticleSystem(location[0], location[1]);
			newSystem.setParticlesSpawnEnabled(system.isParticlesSpawnEnabled());
			// unregisterEntityModifier returns true only if the old system held the pending delay,
			// so the delay moves to its replacement and still fires.
			if (_delay != null && system.unregisterEntityModifier(_delay))
			{
				newSystem.registerEntityModifier(_delay);
			}
			systems.add(newSystem);
		}
		_systems.clear();
		_systems.addAll(systems);
		this.attachSystems();
	}
	
	@Override
	protected void setParticleSystemModifiers(SpriteParticleSystem system) 
	{
		system.addParticleInitializer(
				new VelocityParticleInitializer<Sprite>(_minVelocityX, _maxVelocityX, _minVelocityY, _maxVelocityY));
		system.addParticleInitializer(
				new ExpireParticleInitializer<Sprite>(_expiration));
		// Alpha falls from 0.85 to 0.65 over seconds 0 to 4, matching the default _expiration.
		system.addParticleModifier(
				new AlphaParticleModifier<Sprite>(0, 4, 0.85f, 0.65f));
	}
	
	private class ParticleThrowerEndTask implements IEntityModifier.IEntityModifierListener
	{
		@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
		{
			// Dispatches to the subclass's end, so a timeout also runs extra cleanup such as
			// Flame's.
			end();
		}		
	}
	
	private class ParticleThrowerTask implements IEntityModifier.IEntityModifierListener
	{
		@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
		{
			detachSystems();
		}
	}
}
