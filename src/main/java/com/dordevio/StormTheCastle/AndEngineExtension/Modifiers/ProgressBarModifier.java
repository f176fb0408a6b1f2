/*
 * Animates a progress bar's progress from a start value to an end value over a duration.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Modifiers;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ProgressBar;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.SingleValueSpanEntityModifier;

public class ProgressBarModifier extends SingleValueSpanEntityModifier
{
	private ProgressBar _progressBar;

	public ProgressBarModifier(float pDuration, float pFromValue, float pToValue)
	{
		super(pDuration, pFromValue, pToValue);

	}

	protected ProgressBarModifier(ProgressBarModifier pProgressBarModifier)
	{
		// The copy does not carry over the bound bar, so it binds to its own entity.
		super(pProgressBarModifier);
	}

	@Override
	public ProgressBarModifier deepCopy()
	{
		return new ProgressBarModifier(this);
	}

	@Override
	protected void onSetInitialValue(IEntity pItem, float pValue)
	{
		// The bar is bound on the first initial-value call and then kept. If the entity is not a
		// ProgressBar, the call returns without binding anything.
		if (_progressBar == null)
		{
			if (pItem instanceof ProgressBar)
				_progressBar = (ProgressBar) pItem;
			else
				return;
		}
		_progressBar.setProgress(pValue);

	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone, float pValue)
	{
		_progressBar.setProgress(pValue);

	}

}
