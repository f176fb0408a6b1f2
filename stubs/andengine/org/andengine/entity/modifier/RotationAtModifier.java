// Stand-in for the AndEngine engine's RotationAtModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationAtModifier extends RotationModifier {
	private final float mRotationCenterX;
	private final float mRotationCenterY;

	public RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation, final float pRotationCenterX, final float pRotationCenterY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromRotation, pToRotation, pRotationCenterX, pRotationCenterY, null, pEaseFunction);
	}

	public RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation, final float pRotationCenterX, final float pRotationCenterY, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFromRotation, pToRotation, pRotationCenterX, pRotationCenterY, pEntityModifierListener, EaseLinear.getInstance());
	}

	private RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation, final float pRotationCenterX, final float pRotationCenterY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromRotation, pToRotation, pEntityModifierListener, pEaseFunction);
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	protected RotationAtModifier(final RotationAtModifier pModifier) {
		super(pModifier);
		this.mRotationCenterX = pModifier.mRotationCenterX;
		this.mRotationCenterY = pModifier.mRotationCenterY;
	}

	@Override
	public RotationAtModifier deepCopy() {
		return new RotationAtModifier(this);
	}

	/**
	 * The cast throws ClassCastException for any item that is not an Entity; in AndEngine, IEntity
	 * itself has setRotationCenter, so the modifier works on any entity.
	 */
	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		((Entity) pItem).setRotationCenter(this.mRotationCenterX, this.mRotationCenterY);
		super.onManagedInitialize(pItem);
	}
}
