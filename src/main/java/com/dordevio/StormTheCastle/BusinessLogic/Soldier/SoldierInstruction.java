/*
 * Base for instructions meant for one empire's soldiers: activate runs innerActivate only when the
 * soldier's empire name matches the stored one, while applyImmediately does nothing unless a
 * subclass overrides it.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;

public abstract class SoldierInstruction
{
	protected String _empire;
	
	public SoldierInstruction(String empire)
	{
		_empire = empire;
	}
	
	public void activate(ScreenObject soldier)
	{
		if (_empire.equals(soldier.getEmpireName()))
			innerActivate(soldier);
	}
	
	protected abstract void innerActivate(ScreenObject soldier);

	public void applyImmediately(ScreenObject soldier)
	{
	}
}
