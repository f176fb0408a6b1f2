// Stand-in for the AndEngine engine's DurationEntityModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier extends EntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;
	private boolean mStarted;

	public DurationEntityModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
		this.mDuration = pDuration;
	}

	protected DurationEntityModifier(final DurationEntityModifier pModifier) {
		this.mDuration = pModifier.mDuration;
	}

	@Override
	public abstract DurationEntityModifier deepCopy() throws DeepCopyNotSupportedException;

	protected abstract void onManagedInitialize(IEntity pItem);

	protected abstract void onManagedUpdate(float pSecondsElapsed, IEntity pItem);

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		// A flag marks the start, so a first update of zero seconds still initializes only once;
		// AndEngine starts whenever elapsed time is zero, so it repeats this then.
		if (!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			this.onModifierStarted(pItem);
		}
		final float remaining = this.mDuration - this.mSecondsElapsed;
		final float step;
		if (pSecondsElapsed < remaining) {
			step = pSecondsElapsed;
			this.mSecondsElapsed += step;
		} else {
			step = Math.max(remaining, 0);
			this.mSecondsElapsed = this.mDuration;
		}
		this.onManagedUpdate(step, pItem);
		if (this.mSecondsElapsed >= this.mDuration && !this.mFinished) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return step;
	}

	/** Percentage of the span for the current step, exactly 1 on the last one. */
	protected float getPercentage(final IEaseFunction pEaseFunction) {
		return this.mSecondsElapsed >= this.mDuration ? 1 : pEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
	}
}
