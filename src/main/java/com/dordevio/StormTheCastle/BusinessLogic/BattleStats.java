/*
 * Immutable bundle of battle figures: defense, offense, speed and tower damage as floats and mine
 * generation as an integer, all set once in the constructor with no range checks.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

public class BattleStats {

	private float _defense;
	private float _offense;
	private float _speed;
	private float _towerDamage;
	private int _mineGeneration;

	public float getDefense() {
		return _defense;
	}

	public float getOffense() {
		return _offense;
	}

	public float getSpeed() {
		return _speed;
	}

	public float getTowerDamage() {
		return _towerDamage;
	}

	public int getMineGeneration() {
		return _mineGeneration;
	}

	public BattleStats(float defense, float offense, float speed, float towerDamage, int mineGeneration) {
		this._defense = defense;
		this._offense = offense;
		this._speed = speed;
		this._towerDamage = towerDamage;
		this._mineGeneration = mineGeneration;
	}
}
