/*
 * Moving object with offense, defense, life and immunity for the combat rules. Damage goes through
 * Combat.entityTakesDamage, and attacking simply moves toward the target, so subclasses decide
 * what happens on arrival.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import com.dordevio.StormTheCastle.BusinessLogic.Combat;

public class MovingAttacker extends TriggeredMovingObject implements
		IAttacker, Combat.ICombatEntity {

	protected float _offense;
	protected float _defense;
	protected float _life;
	/**
	 * Starts false in the constructor; only setIsImmune changes it.
	 */
	protected boolean _isImmune;

	public MovingAttacker(float x, float y, String empireName, String objectName, int originSectionId, float speed, 
			float collisionRectX, float collisionRectY, float collisionRectWidth, float collisionRectHeight, float offense, float defense, float life) {
		super(x, y, empireName, objectName, originSectionId, speed, collisionRectX, collisionRectY, collisionRectWidth, collisionRectHeight);
		_offense = offense;
		_defense = defense;
		_life = life;
		_isImmune = false;
	}

	@Override
	public float getOffense() {
		return _offense;
	}

	@Override
	public void setOffense(float offense) {
		this._offense = offense;
	}

	@Override
	public float getDefense() {
		return _defense;
	}

	@Override
	public void setDefense(float defense) {
		this._defense = defense;
	}

	@Override
	public float getLife() {
		return _life;
	}

	@Override
	public void setLife(float life) {
		this._life = life;
	}

	@Override
	public void setIsImmune(boolean isImmune) {
		_isImmune = isImmune;
	}

	@Override
	public boolean isImmune() {
		return this._isImmune;
	}

	@Override
	public void takeDamage(float dmg) {
		// The combat helper, not this class, decides how dmg changes the stats.
		Combat.entityTakesDamage(this, dmg);
	}

	@Override
	public void attack(ScreenObject target) {
		// Attacking means moving to the target; any harm is dealt by subclasses once the path
		// finishes.
		move(target);
	}

}
