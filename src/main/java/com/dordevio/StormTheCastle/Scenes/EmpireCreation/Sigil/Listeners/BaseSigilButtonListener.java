/*
 * Base for click listeners on sigil-editor buttons: each subclass keeps a SigilBook and an item
 * name and, when clicked, applies that item to the book. The create factory picks the subclass
 * from a type string.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.Listeners;

import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.SigilBook;

import org.andengine.entity.sprite.ButtonSprite;

public abstract class BaseSigilButtonListener implements ButtonSprite.OnClickListener
{
	protected SigilBook _sigil;
	protected String _name;
	
	public BaseSigilButtonListener()
	{
		this(null,null);
	}
	
	public BaseSigilButtonListener(SigilBook sigil, String name)
	{
		_sigil = sigil;
		_name = name;
	}
	
	/**
	 * Matches type against the four SigilBook constants, and any other string yields null. The
	 * text type ignores sigil and name. A null type throws NullPointerException at the first
	 * equals call.
	 */
	public static BaseSigilButtonListener create(String type, SigilBook sigil, String name)
	{
		return (type.equals(SigilBook.Patterns) ? new PatternClickListener(sigil,name) :
			type.equals(SigilBook.Icons) ? new IconClickListener(sigil,name) :
			type.equals(SigilBook.Colors) ? new ColorClickListener(sigil,name) :
			type.equals(SigilBook.Texts) ? new TextClickListener() : null);		
	}
}
