// Stand-in for the AndEngine engine's MoveModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DurationEntityModifier {
	protected final float mFromX;
	protected final float mToX;
	protected final float mFromY;
	protected final float mToY;
	protected final IEaseFunction mEaseFunction;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, EaseLinear.getInstance());
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pEntityModifierListener, EaseLinear.getInstance());
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
		this.mEaseFunction = pEaseFunction;
	}

	protected MoveModifier(final MoveModifier pModifier) {
		super(pModifier);
		this.mFromX = pModifier.mFromX;
		this.mToX = pModifier.mToX;
		this.mFromY = pModifier.mFromY;
		this.mToY = pModifier.mToY;
		this.mEaseFunction = pModifier.mEaseFunction;
	}

	@Override
	public MoveModifier deepCopy() {
		return new MoveModifier(this);
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		pItem.setPosition(this.mFromX, this.mFromY);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float p = this.getPercentage(this.mEaseFunction);
		pItem.setPosition(this.mFromX * (1 - p) + this.mToX * p, this.mFromY * (1 - p) + this.mToY * p - this.getOffsetY(p));
	}

	/** Extra upward offset at percentage p (none for a straight move). */
	protected float getOffsetY(final float pPercentage) {
		// AndEngine's MoveModifier has no such hook; in this stub a subclass that returns a
		// positive value here moves the entity to a smaller y at that percentage, while zero keeps
		// the move straight.
		return 0;
	}
}
