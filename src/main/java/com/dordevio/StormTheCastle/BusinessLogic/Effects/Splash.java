/*
 * Water splash. Blue particles spray from a single point within the given velocity ranges, are
 * pulled by gravity and a fixed acceleration of (0, 5), and vanish after 2.5 seconds.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import com.dordevio.StormTheCastle.GraphicsManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.GravityParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.Sprite;

public class Splash extends ParticleThrower
{
	public Splash(float x, float y, 
			float maxRate, float minRate, int maxParticles, 
			int minVelocityX, int maxVelocityX, 
			int minVelocityY, int maxVelocityY, 
			long timeout) 
	{
		super(x, y, maxRate, minRate, maxParticles, 
				minVelocityX, maxVelocityX, minVelocityY, maxVelocityY,  
				timeout, GraphicsManager.instance().getTextureRegion("effects", "water"));
	}

	/**
	 * Point emitter at _location; the x and y arguments are not used.
	 */
	@Override
	protected IParticleEmitter createParticleEmitter(float x, float y) 
	{
		return new PointParticleEmitter(_location.x, _location.y);
	}
	
	@Override
	protected void setParticleSystemModifiers(SpriteParticleSystem system) 
	{
		// Blending with ONE and ONE_MINUS_SRC_ALPHA treats colors as premultiplied by alpha.
		system.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA));
		system.addParticleInitializer(new VelocityParticleInitializer<Sprite>(_minVelocityX, _maxVelocityX, _minVelocityY, _maxVelocityY));
		system.addParticleInitializer(new GravityParticleInitializer<Sprite>());
		// Red 0, green 0.5 and blue 1 give the water tint.
		system.addParticleInitializer(new ColorParticleInitializer<Sprite>(0, 0.5f, 1));
		system.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, 5));
		// No alpha modifier is added and ParticleThrower's hook is replaced, so particles keep
		// their alpha until they expire at 2.5 seconds.
		system.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2.5f));
	}
}
