/*
 * Holds one soldier's combat stats and owning empire as mutable state behind the ISoldier
 * interface, and passes incoming damage on to Combat together with itself.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.ISoldier;

public class MetaSoldier implements ISoldier {
	
	/**
	 * The constructor does not take this value, so it stays null until setMultiplayerId is called.
	 */
	private String _multiplayerId;
	/**
	 * Both getEmpire and getEmpireName read this field, and only setEmpireName changes it.
	 */
	private String _empire;
	private float _defense;
	private float _offense;
	private float _speed;
	private float _life;
	private int _originStrongHoldId;
	/**
	 * The constructor starts this at false, and only setIsImmune changes it.
	 */
	private boolean _isImmune;	
	
	public MetaSoldier(String empire, float defense, float offense, float speed, float life, int originStrongHoldId) {
		_empire = empire;
		_defense = defense;
		_offense = offense;
		_speed = speed;
		_life = life;
		_originStrongHoldId = originStrongHoldId;
		_isImmune = false;
	}
	
	public String getEmpire() 
	{
		return _empire;
	}
	
	public int getOriginStrongHoldId() 
	{
		return _originStrongHoldId;
	}
	
	public String getMultiplayerId() 
	{
		return _multiplayerId;
	}
	
	public void setMultiplayerId(String multiplayerId) 
	{
		_multiplayerId = multiplayerId;
	}
		

	public float getDefense() 
	{
		return _defense;
	}
	
	public void setDefense(float defense) 
	{
		_defense = defense;
	}
	
	public float getOffense() 
	{
		return _offense;
	}
	
	public void setOffense(float offense) 
	{
		_offense = offense;
	}
	
	public float getSpeed() 
	{
		return _speed;
	}
	
	public void setSpeed(float speed) 
	{
		_speed = speed;
	}
	
	public float getLife() 
	{
		return _life;
	}
	
	public void setLife(float life) 
	{
		_life = life;
	}
	
	public String getEmpireName()
	{
		return _empire;
	}
	
	public void setEmpireName(String empireName)
	{
		_empire = empireName;
	}

	/**
	 * Returns a fixed label that is the same for every instance.
	 */
	public String getSubjectName() 
	{
		return "soldier";
	}
	
	/**
	 * Passes this soldier to Combat.entityTakesDamage rather than changing _life here.
	 */
	public void takeDamage(float damage)
	{
		Combat.entityTakesDamage(this, damage);		
	}
	
	public void setIsImmune(boolean isImmune)
	{		
		_isImmune = isImmune;
	}
	
	public boolean isImmune()
	{
		return _isImmune;
	}
}
