// Stand-in for the AndEngine engine's SequenceModifier: written from the game's calls; headless.
package org.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
	private final ISubSequenceModifierListener<T> mSubSequenceModifierListener;
	private final IModifier<T>[] mSubSequenceModifiers;
	private final float mDuration;
	private float mSecondsElapsed;
	private int mCurrentIndex;
	private boolean mStarted;
	private boolean mSubSequenceStarted;

	@SafeVarargs
	public SequenceModifier(final IModifier<T>... pModifiers) {
		this(null, null, pModifiers);
	}

	@SafeVarargs
	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		this(null, pModifierListener, pModifiers);
	}

	@SafeVarargs
	public SequenceModifier(final ISubSequenceModifierListener<T> pSubSequenceModifierListener, final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		this.mSubSequenceModifierListener = pSubSequenceModifierListener;
		this.mSubSequenceModifiers = pModifiers;
		float duration = 0;
		for (final IModifier<T> modifier : pModifiers) {
			duration += modifier.getDuration();
		}
		this.mDuration = duration;
	}

	@SuppressWarnings("unchecked")
	protected SequenceModifier(final SequenceModifier<T> pSequenceModifier) throws DeepCopyNotSupportedException {
		this.mSubSequenceModifierListener = null;
		this.mDuration = pSequenceModifier.mDuration;
		this.mSubSequenceModifiers = new IModifier[pSequenceModifier.mSubSequenceModifiers.length];
		for (int i = 0; i < this.mSubSequenceModifiers.length; i++) {
			this.mSubSequenceModifiers[i] = pSequenceModifier.mSubSequenceModifiers[i].deepCopy();
		}
	}

	@Override
	public SequenceModifier<T> deepCopy() throws DeepCopyNotSupportedException {
		return new SequenceModifier<T>(this);
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		float remaining = pSecondsElapsed;
		do {
			final int index = this.mCurrentIndex;
			final IModifier<T> modifier = this.mSubSequenceModifiers[index];
			if (!this.mSubSequenceStarted) {
				this.mSubSequenceStarted = true;
				if (this.mSubSequenceModifierListener != null) {
					this.mSubSequenceModifierListener.onSubSequenceStarted(modifier, pItem, index);
				}
			}
			final float used = modifier.onUpdate(remaining, pItem);
			remaining -= used;
			this.mSecondsElapsed += used;
			if (!modifier.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
			this.mSubSequenceStarted = false;
			if (this.mSubSequenceModifierListener != null) {
				this.mSubSequenceModifierListener.onSubSequenceFinished(modifier, pItem, index);
			}
			if (this.mCurrentIndex >= this.mSubSequenceModifiers.length) {
				this.mFinished = true;
				this.onModifierFinished(pItem);
				break;
			}
		} while (remaining > 0);
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSubSequenceStarted = false;
		this.mCurrentIndex = 0;
		this.mSecondsElapsed = 0;
		for (final IModifier<T> modifier : this.mSubSequenceModifiers) {
			modifier.reset();
		}
	}

	public static interface ISubSequenceModifierListener<T> {
		void onSubSequenceStarted(IModifier<T> pModifier, T pItem, int pIndex);

		void onSubSequenceFinished(IModifier<T> pModifier, T pItem, int pIndex);
	}
}
