/*
 * Attacker that can also report whether its next attack is ready.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

public interface IReadyAttacker extends IAttacker {

	boolean isAttackReady();
	
}
