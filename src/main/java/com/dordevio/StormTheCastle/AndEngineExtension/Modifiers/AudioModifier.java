/*
 * Ramps the volume of one audio object from a start value to an end value over a duration. The
 * entity-modifier update loop drives the ramp, but the entity being modified is ignored and only
 * the audio receives each interpolated value.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Modifiers;

import org.andengine.audio.BaseAudioEntity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SingleValueSpanEntityModifier;

public class AudioModifier extends SingleValueSpanEntityModifier
{
	private BaseAudioEntity _audio;

	public AudioModifier(float pDuration, float pFromValue, float pToValue, BaseAudioEntity audio)
	{
		this(pDuration, pFromValue, pToValue, audio, null);
	}

	public AudioModifier(float pDuration, float pFromValue, float pToValue, BaseAudioEntity audio, IEntityModifier.IEntityModifierListener listener)
	{
		super(pDuration, pFromValue, pToValue);
		_audio = audio;
		if (listener != null)
		{			
			this.addModifierListener(listener);
		}
	}

	/**
	 * The copy shares the same audio object reference, so both modifiers set the volume of one
	 * sound.
	 */
	protected AudioModifier(AudioModifier pAudioModifier)
	{
		super(pAudioModifier);
		_audio = pAudioModifier._audio;
	}

	@Override
	public AudioModifier deepCopy()
	{
		return new AudioModifier(this);
	}

	@Override
	protected void onSetInitialValue(IEntity pItem, float pValue)
	{
		_audio.setVolume(pValue);

	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone, float pValue)
	{
		_audio.setVolume(pValue);

	}

}
