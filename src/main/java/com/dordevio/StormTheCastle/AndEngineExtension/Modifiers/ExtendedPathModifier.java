package com.dordevio.StormTheCastle.AndEngineExtension.Modifiers;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;

/**
 * A PathByModifier whose elapsed time is multiplied by the time modifier (a speed factor, 1 by default).
 */
public class ExtendedPathModifier extends PathByModifier
{
	private float _timeModifier = 1f;

	public ExtendedPathModifier(final float pDuration, final PathModifier.Path pPath)
	{
		super(pDuration, pPath);
	}

	public void setTimeModifier(float timeModifier)
	{
		_timeModifier = timeModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity)
	{
		// The consumed path time is given back in the caller's time.
		return super.onUpdate(pSecondsElapsed * _timeModifier, pEntity) / _timeModifier;
	}
}
