// Stand-in for the AndEngine engine's ParallelEntityModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Unlike the empty check in AndEngine's parallel modifier, which throws IllegalArgumentException
 * when given no modifiers, this stub accepts an empty array; such a modifier reports zero duration
 * and finishes on its first update, using zero seconds.
 */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private float mSecondsElapsed;
	private boolean mStarted;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mEntityModifiers = pEntityModifiers;
	}

	protected ParallelEntityModifier(final ParallelEntityModifier pModifier) {
		this.mEntityModifiers = new IEntityModifier[pModifier.mEntityModifiers.length];
		for (int i = 0; i < this.mEntityModifiers.length; i++) {
			this.mEntityModifiers[i] = (IEntityModifier) pModifier.mEntityModifiers[i].deepCopy();
		}
	}

	@Override
	public ParallelEntityModifier deepCopy() {
		return new ParallelEntityModifier(this);
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		float used = 0;
		boolean allFinished = true;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			}
			allFinished &= modifier.isFinished();
		}
		this.mSecondsElapsed += used;
		if (allFinished) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}
}
