// Stand-in for the AndEngine engine's CircleOutlineParticleEmitter: written from the game's calls; headless.
package org.andengine.entity.particle.emitter;

/** Spawns on the circle's outline. */
public class CircleOutlineParticleEmitter implements IParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	private final float mRadius;

	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mRadius = pRadius;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = Math.random() * 2 * Math.PI;
		pOffset[0] = this.mCenterX + (float) (Math.cos(angle) * this.mRadius);
		pOffset[1] = this.mCenterY + (float) (Math.sin(angle) * this.mRadius);
	}
}
