/*
 * Tracks an enemy unit aimed at our first stronghold and, while that unit is still in the enemy's
 * unit list, has the EmpireAI send available attackers there. update is called repeatedly; once
 * the tracked unit disappears the watch ends for good.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.DTO.EmpireDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.UnitDTO;

public class EnemyFirstAttackAI
{
	private EmpireDTO _enemyEmpire;
	private StrongHoldDTO _myFirstStrongHold;
	private boolean _isOver;
	private UnitDTO _enemyUnit;
	private EmpireAI _empireAI;
	
	public EnemyFirstAttackAI(EmpireDTO enemyEmpire, StrongHoldDTO myFirstStrongHold, EmpireAI empireAI)
	{
		_enemyEmpire = enemyEmpire;
		_myFirstStrongHold = myFirstStrongHold;
		_empireAI = empireAI;
		_isOver = false;
		_enemyUnit = null;
	}
	
	/**
	 * Returns true only when reinforcements were sent this call; before any threat is seen it
	 * returns false without ending the watch.
	 */
	public boolean update()
	{
		boolean updated = false;
		if(_isOver)
			return updated;
		
		setThreateningUnit();
		if(_enemyUnit != null)
		{
			if(_enemyEmpire._units.contains(_enemyUnit))
			{
				updated = true;
				_empireAI.sendReinforcements(_empireAI.getAvailableStrongHoldAttackers(), _myFirstStrongHold);
			}
			else
				_isOver = true;
		}
		
		return updated;
	}
	
	private void setThreateningUnit()
	{
		for(UnitDTO unit: _enemyEmpire._units)
		{
			// Reference comparison; with several such units the last in the list is kept, and a
			// found unit is never cleared here even if it retargets.
			if(unit._target == _myFirstStrongHold)
				_enemyUnit = unit;
		}
	}
	
}
