// Stand-in for the AndEngine engine's AlphaParticleModifier: written from the game's calls; headless.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/** While a particle's life time is within [from time, to time], its alpha goes linearly from one value to the other. */
public class AlphaParticleModifier<T extends IEntity> extends SpanParticleModifier<T> {
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void apply(final T pEntity, final float pProgress) {
		pEntity.setAlpha(between(this.mFromAlpha, this.mToAlpha, pProgress));
	}
}
