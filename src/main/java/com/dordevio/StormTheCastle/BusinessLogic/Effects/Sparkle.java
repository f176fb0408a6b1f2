/*
 * Sparks burst outward from a circle around the effect's location. Particles spawn on the circle's
 * outline and get a velocity pointing away from the center. They then drift with a random
 * acceleration and fade out within 0.6 seconds.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import com.dordevio.StormTheCastle.GraphicsManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.Sprite;

public class Sparkle extends ParticleThrower
{
	/**
	 * Sparkle radius
	 */
	private float _radius;
	
	public Sparkle(float x, float y, 
			float maxRate, float minRate, int maxParticles, 
			int minVelocityX, int maxVelocityX, 
			int minVelocityY, int maxVelocityY, 
			long timeout, float radius) 
	{
		super(x, y, maxRate, minRate, maxParticles,
				minVelocityX, maxVelocityX, minVelocityY, maxVelocityY, timeout, 
				GraphicsManager.instance().getTextureRegion("effects", "sparkle"));
		_radius = radius;
	}

	/**
	 * Centers on _location with _radius; the x and y arguments are not used.
	 */
	@Override
	protected IParticleEmitter createParticleEmitter(float x, float y) 
	{
		return new CircleOutlineParticleEmitter(_location.x, _location.y, _radius);
	}
	
	@Override
	protected void setParticleSystemModifiers(SpriteParticleSystem system) 
	{
		system.addParticleInitializer(
				new BlendFunctionParticleInitializer<Sprite>(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA));
		system.addParticleInitializer(
				new IParticleInitializer<Sprite>()
				{
					// Velocity is the offset from _location to the spawn point, so speed grows
					// with the radius: a spark spawned 20 right of the center moves about 20 per
					// second rightward. The constructor's velocity ranges do not enter here.
					@Override
					public void onInitializeParticle(Particle<Sprite> pParticle) 
					{
						pParticle.getPhysicsHandler().setVelocity(
							pParticle.getEntity().getX() - _location.x,
							pParticle.getEntity().getY() - _location.y);
					}
				});
		system.addParticleInitializer(
				new AccelerationParticleInitializer<Sprite>(-10, 10, -10, 10));
		// Alpha drops from 1 to 0 between 0.3 and 0.6 seconds, when the expire initializer removes
		// the particle.
		system.addParticleModifier(
				new AlphaParticleModifier<Sprite>(0.3f, 0.6f, 1, 0));
		system.addParticleInitializer(
				new ExpireParticleInitializer<Sprite>(0.6f));
	}
}
