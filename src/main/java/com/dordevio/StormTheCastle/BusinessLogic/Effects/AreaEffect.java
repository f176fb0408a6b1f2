/*
 * An area-damage effect. A rectangle sets the blast area, and start publishes the effect with an
 * AreaDamage alert. The damage methods then answer per target: full damage inside the rectangle,
 * and one point less per unit of distance beyond half the width. Targets must also be within the
 * radius and not behind the chosen direction. Two counters cap how many hits are handed out, 10
 * for soldiers and 1 for strongholds unless the setters change them.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.Direction;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.primitive.Rectangle;

public class AreaEffect implements IEffect {

	/*------------------------------------- Members -------------------------------------*/

	private float _x, _y, _width, _height;

	protected float _damage, _damageRadius;

	protected String _name;

	protected int _availableSoldiersAttacks, _availableStrongHoldsAttacks;

	private Direction _effectDirection;

	protected Rectangle _damageRectangle;

	/*------------------------------------- Constructors -------------------------------------*/

	public AreaEffect(float x, float y, float width, float height, float damage, float damageRadius, Direction effectDirection) {
		_x = x;
		_y = y;
		_width = width;
		_height = height;
		_damage = damage;
		_damageRadius = damageRadius;
		_effectDirection = effectDirection;
		_availableSoldiersAttacks = 10;
		_availableStrongHoldsAttacks = 1;

		// The rectangle is built once here. setX and setY change only _x and _y, which isEffected
		// uses, while the distance is still measured from this rectangle's center.
		_damageRectangle = new Rectangle(_x, _y, _width, _height, GraphicsManager.instance().getVertexBufferObjectManager());
	}

	// --------Setters------------

	public void setName(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public float getX() {
		return _x;
	}

	public float getY() {
		return _y;
	}

	public void setX(float x) {
		_x = x;
	}

	public void setY(float y) {
		_y = y;
	}

	public void setAvailableSoldiersAttacks(int availableAttacks) {
		_availableSoldiersAttacks = availableAttacks;
	}

	public void setAvailableStrongHoldsAttacks(int availableStrongHoldsAttacks) {
		_availableStrongHoldsAttacks = availableStrongHoldsAttacks;
	}

	// --------Datas------------

	@Override
	public void start() {
		GamePublisher.instance().publish(this, Alerts.AreaDamage);
	}

	/**
	 * A stronghold hit also goes through getDamageByDistance, so it uses up a soldier attack as
	 * well. The stronghold counter drops only when the damage is positive. Once that counter
	 * reaches 0, every later stronghold gets 0.
	 */
	public int getDamageByDistanceForStrongHold(PointF soldierLocation) {
		if (_availableStrongHoldsAttacks > 0) {
			int damage = getDamageByDistance(soldierLocation);
			if (damage > 0) {
				_availableStrongHoldsAttacks--;
			}

			return damage;
		} else {
			return 0;
		}
	}

	public int getDamageByDistance(PointF soldierLocation) {
		// The distance is measured from the rectangle's center, not from _x and _y.
		float distance = Utils.distance(_damageRectangle.getCenter(), soldierLocation);

		if (isEffected(soldierLocation, distance)) {
			if (_availableSoldiersAttacks > 0) {
				// A point inside the rectangle takes the full damage, with no falloff.
				if (_damageRectangle.contains(soldierLocation.x, soldierLocation.y)) {
					_availableSoldiersAttacks--;
					return (int) _damage;
				}

				// Outside the rectangle the distance is counted from half the width. Example:
				// damage 30, width 100, point 70 from the center gives 30 - (70 - 50) = 10.
				distance -= _width / 2;

				_availableSoldiersAttacks--;

				// The distance is truncated to int before subtracting, so falloff happens in whole
				// units.
				return (int) (_damage - (int) distance);
			}
		}
		return 0;
	}

	/**
	 * A point is excluded if it is beyond the radius or lies past the rectangle's far edge for the
	 * direction. Left excludes points right of _x + _width, Right excludes points left of _x, Up
	 * excludes points below _y + _height, and Down excludes points above _y. Any other direction
	 * applies only the radius.
	 */
	private boolean isEffected(PointF soldierLocation, float distance) {
		return !(distance > _damageRadius) && !((_effectDirection == Direction.Left) && (soldierLocation.x > _x + _width))
				&& !((_effectDirection == Direction.Right) && (soldierLocation.x < _x))
				&& !((_effectDirection == Direction.Up) && (soldierLocation.y > _y + _height))
				&& !((_effectDirection == Direction.Down) && (soldierLocation.y < _y));
	}
}
