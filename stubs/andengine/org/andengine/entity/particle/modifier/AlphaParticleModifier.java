// Stand-in for the AndEngine engine's AlphaParticleModifier: written from the game's calls; headless.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** While a particle's life time is within [from time, to time], its alpha goes linearly from one value to the other. */
public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.onUpdateParticle(pParticle);
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float t = pParticle.getLifeTime();
		if (t >= this.mFromTime && t <= this.mToTime) {
			final float p = this.mToTime > this.mFromTime ? (t - this.mFromTime) / (this.mToTime - this.mFromTime) : 1;
			pParticle.getEntity().setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * p);
		}
	}
}
