// Stand-in for the AndEngine engine's ColorParticleModifier: written from the game's calls; headless.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** While a particle's life time is within [from time, to time], its RGB go linearly from the from-values to the to-values. */
public class ColorParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromRed;
	private final float mToRed;
	private final float mFromGreen;
	private final float mToGreen;
	private final float mFromBlue;
	private final float mToBlue;

	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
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
			pParticle.getEntity().setColor(this.mFromRed + (this.mToRed - this.mFromRed) * p, this.mFromGreen + (this.mToGreen - this.mFromGreen) * p, this.mFromBlue + (this.mToBlue - this.mFromBlue) * p);
		}
	}
}
