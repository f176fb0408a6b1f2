/*
 * Makes an EwText clickable by using it as the underlying shape and sending its clicks to
 * ClickShape's ButtonClickListener.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes;

import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;

import org.andengine.entity.sprite.ButtonSprite;

public class ClickText extends ClickShape
{
	public ClickText(EwText ewText, ButtonSprite.OnClickListener onClickListener)
	{
		super(ewText.getX(), ewText.getY(), ewText.getWidth(), ewText.getHeight(), onClickListener);
		ewText.setClickListener(new ButtonClickListener());
		_buttonShape = ewText;
	}

	public CharSequence getText()
	{
		// Assumes the shape is still an EwText.
		return ((EwText)_buttonShape).getText();
	}
}
