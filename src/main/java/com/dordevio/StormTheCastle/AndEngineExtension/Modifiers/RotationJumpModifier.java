/*
 * Rotates an entity from one angle to another like the plain rotation modifier, but bends the
 * interpolated angle with repeated parabolic arcs so the rotation appears to jump. All
 * constructors funnel into one that stores the jump height and count, defaulting to one jump and
 * linear easing. onSetValue then applies the offset before handing the value to the base rotation.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Modifiers;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationJumpModifier extends RotationModifier
{
	/**
	 * This is the peak offset subtracted from the angle at the middle of each jump; a negative
	 * value bends the rotation the other way.
	 */
	protected final float mJumpHeight;
	/**
	 * This is the number of arcs over the whole span; zero keeps f at 0, so there is no offset.
	 */
	protected final int mJumpCount;
	private static final int JUMPCOUNT_DEFAULT = 1;

	// ===========================================================
	// Constructors
	// ===========================================================
	public RotationJumpModifier(final float pDuration, final float pFrom, final float pTo,
			final float pJumpHeight)
	{
		this(pDuration, pFrom, pTo, pJumpHeight, JUMPCOUNT_DEFAULT,
				EaseLinear.getInstance());
	}

	public RotationJumpModifier(final float pDuration, final float pFrom, final float pTo,
			final float pJumpHeight, final IEaseFunction pEaseFunction)
	{
		this(pDuration, pFrom, pTo, pJumpHeight, JUMPCOUNT_DEFAULT,
				pEaseFunction);
	}

	public RotationJumpModifier(final float pDuration, final float pFrom, final float pTo,
			final float pJumpHeight,
			final IEntityModifier.IEntityModifierListener pEntityModifierListener)
	{
		this(pDuration, pFrom, pTo, pJumpHeight, JUMPCOUNT_DEFAULT,
				pEntityModifierListener,
				EaseLinear.getInstance());
	}

	public RotationJumpModifier(final float pDuration, final float pFrom, final float pTo,
			final float pJumpHeight,
			final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction)
	{
		this(pDuration, pFrom, pTo, pJumpHeight, JUMPCOUNT_DEFAULT,
				pEntityModifierListener, pEaseFunction);
	}

	public RotationJumpModifier(final float pDuration, final float pFrom, final float pTo,
			final float pJumpHeight, final int pJumpCount)
	{
		this(pDuration, pFrom, pTo, pJumpHeight, pJumpCount, EaseLinear.getInstance());
	}

	public RotationJumpModifier(final float pDuration, final float pFrom, final float pTo,
			final float pJumpHeight, final int pJumpCount, final IEaseFunction pEaseFunction)
	{
		this(pDuration, pFrom, pTo, pJumpHeight, pJumpCount, null, pEaseFunction);
	}

	public RotationJumpModifier(final float pDuration, final float pFrom, final float pTo,
			final float pJumpHeight, final int pJumpCount, final IEntityModifier.IEntityModifierListener pEntityModifierListener)
	{
		this(pDuration, pFrom, pTo, pJumpHeight, pJumpCount, pEntityModifierListener,
				EaseLinear.getInstance());
	}

	public RotationJumpModifier(final float pDuration, final float pFrom, final float pTo,
			final float pJumpHeight, final int pJumpCount, final IEntityModifier.IEntityModifierListener pEntityModifierListener,
			final IEaseFunction pEaseFunction)
	{
		super(pDuration, pFrom, pTo, pEntityModifierListener, pEaseFunction);

		this.mJumpHeight = pJumpHeight;
		this.mJumpCount = pJumpCount;
	}

	public RotationJumpModifier(final RotationJumpModifier pJumpModifier)
	{
		super(pJumpModifier);

		this.mJumpHeight = pJumpModifier.mJumpHeight;
		this.mJumpCount = pJumpModifier.mJumpCount;
	}

	@Override
	public RotationJumpModifier deepCopy() throws IModifier.DeepCopyNotSupportedException
	{
		return new RotationJumpModifier(this);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue)
	{
		// parabolic offset that repeats mJumpCount times over the span
		float f = this.mJumpCount * pPercentageDone % 1;
		// 4f(1 - f) is 0 at each jump's ends and 1 at its middle. With 2 jumps, h reaches
		// mJumpHeight at 25% and 75% and is 0 at 0%, 50% and 100%, so the end value is left
		// unchanged.
		float h = this.mJumpHeight * 4 * f * (1 - f);
		super.onSetValue(pEntity, pPercentageDone, pValue - h);
	}
}
