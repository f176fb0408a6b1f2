// Stand-in for the AndEngine engine's MoveByModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends DurationEntityModifier {
	private final float mX;
	private final float mY;
	private float mBaseX;
	private float mBaseY;
	private float mLastX;
	private float mLastY;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		this(pDuration, pX, pY, null);
	}

	public MoveByModifier(final float pDuration, final float pX, final float pY, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mX = pX;
		this.mY = pY;
	}

	protected MoveByModifier(final MoveByModifier pModifier) {
		super(pModifier);
		this.mX = pModifier.mX;
		this.mY = pModifier.mY;
	}

	@Override
	public MoveByModifier deepCopy() {
		return new MoveByModifier(this);
	}

	public float getValueChangePerSecond() {
		return this.mX / this.mDuration;
	}

	public float getValueChangeBPerSecond() {
		return this.mY / this.mDuration;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.mBaseX = this.mLastX = pItem.getX();
		this.mBaseY = this.mLastY = pItem.getY();
	}

	/** Offsets the base by moves others made since the last step, so concurrent movers compose. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		this.mBaseX += pItem.getX() - this.mLastX;
		this.mBaseY += pItem.getY() - this.mLastY;
		final float p = this.mSecondsElapsed >= this.mDuration ? 1 : this.mSecondsElapsed / this.mDuration;
		pItem.setPosition(this.mBaseX + this.mX * p, this.mBaseY + this.mY * p);
		this.mLastX = pItem.getX();
		this.mLastY = pItem.getY();
	}
}
