// Stand-in for the AndEngine engine's time-span particle modifiers: the common part of Alpha/ColorParticleModifier.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** While a particle's life time is within [from time, to time], applies the progress p (0..1) through that span. */
abstract class SpanParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;

	SpanParticleModifier(final float pFromTime, final float pToTime) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	protected abstract void apply(T pEntity, float pProgress);

	protected static float between(final float pFrom, final float pTo, final float pProgress) {
		return pFrom + (pTo - pFrom) * pProgress;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.onUpdateParticle(pParticle);
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float t = pParticle.getLifeTime();
		if (t >= this.mFromTime && t <= this.mToTime) {
			this.apply(pParticle.getEntity(), this.mToTime > this.mFromTime ? (t - this.mFromTime) / (this.mToTime - this.mFromTime) : 1);
		}
	}
}
