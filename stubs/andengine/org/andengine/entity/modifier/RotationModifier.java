// Stand-in for the AndEngine engine's RotationModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends SingleValueSpanEntityModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null, EaseLinear.getInstance());
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromRotation, pToRotation, pEntityModifierListener, pEaseFunction);
	}

	protected RotationModifier(final RotationModifier pModifier) {
		super(pModifier);
	}

	@Override
	public RotationModifier deepCopy() {
		return new RotationModifier(this);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pRotation) {
		pItem.setRotation(pRotation);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pRotation) {
		pItem.setRotation(pRotation);
	}
}
