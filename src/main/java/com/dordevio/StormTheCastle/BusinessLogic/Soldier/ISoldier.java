/*
 * Combines a combat entity with an empire subject, adding a movement speed that can be set and
 * read.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier;

import com.dordevio.StormTheCastle.BusinessLogic.Combat;
import com.dordevio.StormTheCastle.BusinessLogic.IEmpireSubject;

public interface ISoldier extends Combat.ICombatEntity, IEmpireSubject
{
	void setSpeed(float speed);
	float getSpeed();
}
