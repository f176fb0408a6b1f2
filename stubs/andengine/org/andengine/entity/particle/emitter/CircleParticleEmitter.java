// Stand-in for the AndEngine engine's CircleParticleEmitter: written from the game's calls; headless.
package org.andengine.entity.particle.emitter;

/** Spawns uniformly inside the disc. */
public class CircleParticleEmitter implements IParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	protected final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mRadius = pRadius;
	}

	protected double distance() {
		return this.mRadius * Math.sqrt(Math.random());
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = Math.random() * 2 * Math.PI;
		final double distance = distance();
		pOffset[0] = this.mCenterX + (float) (Math.cos(angle) * distance);
		pOffset[1] = this.mCenterY + (float) (Math.sin(angle) * distance);
	}
}
