/*
 * Smoke effects that keep ParticleThrower's behavior. Each constructor picks the "smoke" texture
 * unless one is given, and passes its settings on.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Smoke extends ParticleThrower
{
	public Smoke(float x, float y)
	{
		super(x, y, GraphicsManager.instance().getTextureRegion("effects", "smoke"));
	}
	
	/**
	 * Keeps all ParticleThrower defaults but takes any texture.
	 */
	public Smoke(float x, float y, ITextureRegion texture) 
	{
		super(x, y, texture);
	}
	
	/**
	 * Uses the same velocities as ParticleThrower's defaults, so only rate, cap and timeout vary.
	 */
	public Smoke(float x, float y, 
			float maxRate, float minRate, int maxParticles, 
			long timeout)
	{
		super(x, y, maxRate, minRate, maxParticles, 
				-5, 5, -15, -3,
				timeout, GraphicsManager.instance().getTextureRegion("effects", "smoke"));
	}
	
	/**
	 * No timeout is passed, so this smoke runs until end is called.
	 */
	public Smoke(float x, float y,
			float maxRate, float minRate, int maxParticles, 
			int minVelocityX, int maxVelocityX,
			int minVelocityY, int maxVelocityY)
	{
		super(x, y, maxRate, minRate, maxParticles, 
			  minVelocityX, maxVelocityX,
			  minVelocityY, maxVelocityY,
			  GraphicsManager.instance().getTextureRegion("effects", "smoke"));
	}
	
	public Smoke(float x, float y,
			float maxRate, float minRate, 
			int maxParticles, 
			int minVelocityX, int maxVelocityX,
			int minVelocityY, int maxVelocityY, 
			long timeout, ITextureRegion texture)
	{
		super(x, y, maxRate, minRate, maxParticles, 
			  minVelocityX, maxVelocityX,
			  minVelocityY, maxVelocityY,
			  timeout, texture);
	}
}
