// Stand-in for the AndEngine engine's AccelerationParticleInitializer: written from the game's calls; headless.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** Gives each particle a random acceleration (units per second squared) within the ranges. */
public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinAccelerationX;
	private final float mMaxAccelerationX;
	private final float mMinAccelerationY;
	private final float mMaxAccelerationY;

	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
		this(pAccelerationX, pAccelerationX, pAccelerationY, pAccelerationY);
	}

	public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		this.mMinAccelerationX = pMinAccelerationX;
		this.mMaxAccelerationX = pMaxAccelerationX;
		this.mMinAccelerationY = pMinAccelerationY;
		this.mMaxAccelerationY = pMaxAccelerationY;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		// setAcceleration replaces any earlier acceleration, so stacked initializers such as
		// gravity don't add up the way the engine's accelerate call makes them.
		pParticle.getPhysicsHandler().setAcceleration(
				this.mMinAccelerationX + (float) Math.random() * (this.mMaxAccelerationX - this.mMinAccelerationX),
				this.mMinAccelerationY + (float) Math.random() * (this.mMaxAccelerationY - this.mMinAccelerationY));
	}
}
