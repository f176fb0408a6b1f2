/*
 * Click listener that sets the SigilBook's pattern to the name given at construction.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.Listeners;

import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.SigilBook;

import org.andengine.entity.sprite.ButtonSprite;

public class PatternClickListener extends BaseSigilButtonListener
{
	public PatternClickListener(SigilBook sigil, String name)
	{
		super(sigil,name);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		// Uses the name kept by the base class; the sigil field must be non-null or the click
		// throws.
		_sigil.setPattern(_name);
	}
}
