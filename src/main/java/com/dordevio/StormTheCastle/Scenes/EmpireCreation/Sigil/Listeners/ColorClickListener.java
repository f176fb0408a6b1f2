/*
 * Click listener that pushes a color, set beforehand through setColor, into the SigilBook.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.Listeners;

import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.SigilBook;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.util.color.Color;

public class ColorClickListener extends BaseSigilButtonListener
{
	private Color _color;
	
	public ColorClickListener(SigilBook sigil, String name)
	{
		super(sigil,name);
	}
	
	public void setColor(Color color)
	{
		_color = color;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		// Passes whatever color was last set; if setColor was never called, null is passed to the
		// book.
		_sigil.setColor(_color);
	}
}
