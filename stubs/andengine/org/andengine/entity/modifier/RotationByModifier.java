// Stand-in for the AndEngine engine's RotationByModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends DurationEntityModifier {
	private final float mRotation;
	private float mBase;
	private float mLast;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration);
		this.mRotation = pRotation;
	}

	protected RotationByModifier(final RotationByModifier pModifier) {
		super(pModifier);
		this.mRotation = pModifier.mRotation;
	}

	@Override
	public RotationByModifier deepCopy() {
		return new RotationByModifier(this);
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.mBase = this.mLast = pItem.getRotation();
	}

	/** Offsets the base by rotations others made since the last step, so concurrent rotators compose. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		this.mBase += pItem.getRotation() - this.mLast;
		final float p = this.mSecondsElapsed >= this.mDuration ? 1 : this.mSecondsElapsed / this.mDuration;
		pItem.setRotation(this.mBase + this.mRotation * p);
		this.mLast = pItem.getRotation();
	}
}
