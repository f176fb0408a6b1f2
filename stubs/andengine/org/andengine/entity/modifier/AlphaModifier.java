// Stand-in for the AndEngine engine's AlphaModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromAlpha, pToAlpha, pEntityModifierListener, EaseLinear.getInstance());
	}

	protected AlphaModifier(final AlphaModifier pModifier) {
		super(pModifier);
	}

	@Override
	public AlphaModifier deepCopy() {
		return new AlphaModifier(this);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pAlpha) {
		pItem.setAlpha(pAlpha);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pAlpha) {
		pItem.setAlpha(pAlpha);
	}
}
