/*
 * Click listener that adds the icon named at construction to the SigilBook.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.Listeners;

import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.SigilBook;

import org.andengine.entity.sprite.ButtonSprite;

public class IconClickListener extends BaseSigilButtonListener
{
	public IconClickListener(SigilBook sigil, String name)
	{
		super(sigil,name);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		// Adds on every click, so repeated clicks pass the same name again.
		_sigil.addIcon(_name);		
	}
}
