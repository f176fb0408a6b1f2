// Stand-in for the AndEngine engine's ColorParticleModifier: written from the game's calls; headless.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/** While a particle's life time is within [from time, to time], its RGB go linearly from the from-values to the to-values. */
public class ColorParticleModifier<T extends IEntity> extends SpanParticleModifier<T> {
	private final float mFromRed;
	private final float mToRed;
	private final float mFromGreen;
	private final float mToGreen;
	private final float mFromBlue;
	private final float mToBlue;

	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pFromTime, pToTime);
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
	}

	@Override
	protected void apply(final T pEntity, final float pProgress) {
		pEntity.setColor(between(this.mFromRed, this.mToRed, pProgress), between(this.mFromGreen, this.mToGreen, pProgress), between(this.mFromBlue, this.mToBlue, pProgress));
	}
}
