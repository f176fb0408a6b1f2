// Stand-in for the AndEngine engine's single-value-span entity modifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier {
	protected final float mFromValue;
	protected final float mToValue;
	protected final IEaseFunction mEaseFunction;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue) {
		this(pDuration, pFromValue, pToValue, null, EaseLinear.getInstance());
	}

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mEaseFunction = pEaseFunction;
	}

	protected SingleValueSpanEntityModifier(final SingleValueSpanEntityModifier pModifier) {
		super(pModifier);
		this.mFromValue = pModifier.mFromValue;
		this.mToValue = pModifier.mToValue;
		this.mEaseFunction = pModifier.mEaseFunction;
	}

	@Override
	public abstract SingleValueSpanEntityModifier deepCopy() throws DeepCopyNotSupportedException;

	protected abstract void onSetInitialValue(IEntity pItem, float pValue);

	protected abstract void onSetValue(IEntity pItem, float pPercentageDone, float pValue);

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetInitialValue(pItem, this.mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float p = this.getPercentage(this.mEaseFunction);
		this.onSetValue(pItem, p, this.mFromValue * (1 - p) + this.mToValue * p);
	}
}
