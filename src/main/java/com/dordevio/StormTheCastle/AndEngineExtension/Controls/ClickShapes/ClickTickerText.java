/*
 * Makes an EwTickerText clickable in the same way. The click listener is bound again whenever
 * setShape swaps the underlying shape.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes;

import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwTickerText;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.ButtonSprite;

public class ClickTickerText extends ClickShape
{

	public ClickTickerText(EwTickerText ewText, ButtonSprite.OnClickListener onClickListener)
	{
		// The wrapper copies the text's position and size once, at construction.
		super(ewText.getX(), ewText.getY(), ewText.getWidth(), ewText.getHeight(), onClickListener);
		ewText.setClickListener(new ButtonClickListener());
		_buttonShape = ewText;
	}

	public CharSequence getText()
	{
		// The ticker type is checked first. Any other shape type gives an empty string.
		if (_buttonShape instanceof EwTickerText)
		{
			return ((EwTickerText)_buttonShape).getText();
		}
		else if (_buttonShape instanceof EwText)
		{
			return ((EwText)_buttonShape).getText();
		}

		return "";
	}

	@Override
	public void setShape(RectangularShape shape) 
	{
		// super stores the new shape first, so the check below sees it.
		super.setShape(shape);
		
		// a new text shape needs the click listener bound again
		if(_buttonShape instanceof EwText)
		{
			((EwText)_buttonShape).setClickListener(new ButtonClickListener());
		}
	}
}
