/*
 * Builds a two-layer fire on top of ParticleThrower. ParticleThrower.start creates and attaches
 * the main system, and start here then adds a second layer at the same point with half the rate,
 * cap and speed. Both layers are styled by setFireParticleSystemModifiers and kept in _systems, so
 * ParticleThrower's end and growStronger handle them together.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class Fire extends ParticleThrower
{
	/**
	 * Uses the "yellow" texture with ParticleThrower's defaults: rates 10 and 5, 150 particles and
	 * timeout -1, so the fire burns until end is called.
	 */
	public Fire(float x, float y)
	{
		super(x, y, GraphicsManager.instance().getTextureRegion("effects", "yellow"));
	}
	
	public Fire(float x, float y, float maxRate, float minRate, int maxParticles, 
			int minVelocityX, int maxVelocityX, int minVelocityY, int maxVelocityY, long timeout)
	{
		this(x, y, maxRate, minRate, maxParticles, minVelocityX, maxVelocityX, 
				minVelocityY, maxVelocityY, timeout, "yellow");
	}

	public Fire(float x, float y, float maxRate, float minRate, int maxParticles,
			int minVelocityX, int maxVelocityX, int minVelocityY,
			int maxVelocityY, long timeout, String name)
	{
		super(x, y, maxRate, minRate, maxParticles, minVelocityX, maxVelocityX, 
				minVelocityY, maxVelocityY, timeout, GraphicsManager.instance().getTextureRegion("effects", name));
	}
	
	public void start()
	{
		super.start();
		
		float x = _location.x;
		float y = _location.y;
		
		// The location is in scene space. Under a father it is converted to the father's local
		// space, where this layer is attached.
		if (_fatherEntity != null)
		{
			float[] original = {x, y};
			float[] location = _fatherEntity.convertSceneToLocalCoordinates(original);
			x = location[0];
			y = location[1];
		}
		
		IParticleEmitter emitter = createParticleEmitter(x, y);
		// With the defaults this layer gets rates 5 and 2.5 and a cap of 75. Integer division
		// drops the odd half, so a cap of 151 also gives 75.
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				x, y,
				emitter, _maxRate/2.0f, _minRate/2.0f, _maxParticles/2, 
				_particleTexture, GraphicsManager.instance().getVertexBufferObjectManager());
		
		// This layer starts pale yellow, has the color fade on and uses halved velocities, so the
		// default y range -15..-3 becomes -7.5..-1.5.
		setFireParticleSystemModifiers(particleSystem, new Color(1f, 1f, 0.8f), true, 0.5f);
		_systems.add(particleSystem);

		if (_fatherEntity != null)
			_fatherEntity.attachChild(particleSystem);
		else
			GamePublisher.instance().publish(particleSystem, _attachCommand);
	}
	
	@Override
	protected IParticleEmitter createParticleEmitter(float x, float y) 
	{
		return new CircleParticleEmitter(x, y, 10);
	}
	
	/**
	 * Red tint at full speed and no color fade. It replaces ParticleThrower's hook, so these
	 * particles expire after 2 seconds rather than after _expiration.
	 */
	@Override
	protected void setParticleSystemModifiers(SpriteParticleSystem system) 
	{
		setFireParticleSystemModifiers(system, new Color(1.0f, 0.137f, 0.1098f), false, 1.0f);
	}
	
	private void setFireParticleSystemModifiers(SpriteParticleSystem system, Color particleColor, boolean isColorModifier, float multiplyer)
	{
		system.addParticleInitializer(
			new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA,GL10.GL_ONE));
		system.addParticleInitializer(
			new VelocityParticleInitializer<Sprite>(
					_minVelocityX * multiplyer,_maxVelocityX * multiplyer,
					_minVelocityY * multiplyer,_maxVelocityY * multiplyer));
		system.addParticleInitializer(
			new ColorParticleInitializer<Sprite>(particleColor.getRed(), particleColor.getGreen(), particleColor.getBlue()));
		system.addParticleInitializer(
			new AlphaParticleInitializer<Sprite>(0.7f));
		system.addParticleInitializer(
			new ExpireParticleInitializer<Sprite>(2));
		// Alpha starts at 0.7 and holds through the first second. It then falls to 0.2 by second
		// 2, when the expire initializer removes the particle.
		system.addParticleModifier(
			new AlphaParticleModifier<Sprite>(1.0f, 2.0f, 0.7f, 0.2f));
		if (isColorModifier)
			system.addParticleModifier(
				new ColorParticleModifier<Sprite>(
						0.0f, 0.5f,
						1.0f, 0.98f,
						1.0f, 0.5f,
						0.8f, 0.2f));
	}
}
