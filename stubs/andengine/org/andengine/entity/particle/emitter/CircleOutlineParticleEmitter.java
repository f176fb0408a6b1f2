// Stand-in for the AndEngine engine's CircleOutlineParticleEmitter: written from the game's calls; headless.
package org.andengine.entity.particle.emitter;

/** Spawns on the circle's outline. */
public class CircleOutlineParticleEmitter extends CircleParticleEmitter {
	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY, pRadius);
	}

	@Override
	protected double distance() {
		return this.mRadius;
	}
}
