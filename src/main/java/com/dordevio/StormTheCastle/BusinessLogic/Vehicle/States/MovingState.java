/*
 * Moves the vehicle in a straight line to its stored target at constant speed, animating it on the
 * way. On arrival it stops the animation and passes to DeployingState.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.Vehicle;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;

public class MovingState extends VehicleState {
    public MovingState(IEntityModifier.IEntityModifierListener listener, Vehicle vehicle) {
        super(listener, vehicle);
    }

    @Override
    public VehicleState changeState() {
        _vehicle.stopAnimation();
        return new DeployingState(_listener, _vehicle);
    }

    @Override
    public void setModifier() {
        PointF shipPosition = new PointF(_vehicle.getX(), _vehicle.getY());
        PointF shipTarget = _vehicle.getTarget();
        // A flipped vehicle's target is shifted left by the vehicle's width.
        if (_vehicle.isFlippedHorizontal()) {
            shipTarget = new PointF(shipTarget.x - _vehicle.getWidth(), shipTarget.y);
        }

        float distance = Utils.distance(shipPosition, shipTarget);
        // The speed is 50 units per second, so a 500-unit trip takes 10 seconds, and a zero
        // distance gives a zero duration.
        float duration = distance / 50.0f;
        _modifier = new MoveModifier(duration,
                shipPosition.x, shipTarget.x, shipPosition.y, shipTarget.y, _listener);
        _vehicle.animate(150L);
    }
}
