package com.dordevio.StormTheCastle.BusinessLogic.Magics;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.IMagicProductLogic;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

/**
 * Base for magic products. Public activate overloads fetch the player's level and pass it to an
 * innerActivate hook.
 */
public abstract class Magic implements IMagicProductLogic
{
	protected String _name;
	
	/**
	 * Use when concrete Magic's input is click and release source location and target.
	 * False means only click on target is required.
	 */
	protected boolean _isDragRequired;
		
	/**
	 * The name is also the key for the player's product level.
	 */
	public Magic(String magicName, boolean isDragRequired, boolean isOneClick, boolean isFindAttacker)	
	{		
		_name = magicName;
		_isDragRequired = isDragRequired;		
		_isOneClick = isOneClick;	
		_isFindAttacker = isFindAttacker;
	}	
	
	@Override
	public Magic getMagic()
	{
		return this;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public boolean isDragRequired()
	{
		return _isDragRequired;
	}
	
	/**
	 * Indicates this Magic is activated with a single click.
	 */
	private boolean _isOneClick;
	
	/**
	 * Indicates this Magic is activated with a single click.
	 */
	public boolean isOneClick()
	{
		return _isOneClick;
	}
		
	/**
	 * Indicates this Magic is aimed at the attackers of its target.
	 */
	private boolean _isFindAttacker;
	
	/**
	 * Indicates this Magic is aimed at the attackers of its target.
	 */
	public boolean isFindAttacker()
	{
		return _isFindAttacker;
	}
	
	public final void activate() throws Exception
	{
		// Use the player's level of this Magic.
		int level = Utils.getProductLevel(KeepFacade.fetchPlayer(), _name);
		// The level comes from the player's product stored under _name.
		innerActivate(level);
	}
	
	public final void activate(ScreenObject target) throws Exception
	{
		// Use the player's level of this Magic.
		int level = Utils.getProductLevel(KeepFacade.fetchPlayer(), _name);
		innerActivate(level, target);
	}
	
	/**
	 * For target effect. duration param means for how long effect should take place.
	 */
	public final void activate(ScreenObject target, float duration)
	{
		// This is the only overload that swallows exceptions; the others propagate them to the
		// caller.
		try
		{
			innerActivate(target, duration);
		}
		catch (Exception ex)
		{
			// Exceptions from the effect are deliberately ignored.
		}
	}
	
	public final void activate(ScreenObject target, ArrayList<ScreenObject> attacker) throws Exception
	{
		// Use the player's level of this Magic.
		int level = Utils.getProductLevel(KeepFacade.fetchPlayer(), _name);
		innerActivate(level, target, attacker);
	}
	
	public final void activate(float x, float y) throws Exception
	{
		// Use the player's level of this Magic.
		int level = Utils.getProductLevel(KeepFacade.fetchPlayer(), _name);
		innerActivate(level, x, y);
	}
	
	public final void activate(float x, float y, float duration) throws Exception
	{
		// Duration-based overloads skip the level lookup.
		innerActivate(x, y, duration);
	}
	
	/**
	 * Hooks default to no-ops, so a subclass overrides only the forms it supports. Calling an
	 * unsupported activate silently does nothing.
	 */
	protected void innerActivate(int level) throws Exception {};
	protected void innerActivate(int level, ScreenObject target) throws Exception {};
	protected void innerActivate(ScreenObject target, float duration) throws Exception {};
	protected void innerActivate(int level, ScreenObject target, ArrayList<ScreenObject> attacker) throws Exception {};
	protected void innerActivate(int level, float x, float y) throws Exception {};
	protected void innerActivate(float x, float y, float duration) throws Exception {};
}
