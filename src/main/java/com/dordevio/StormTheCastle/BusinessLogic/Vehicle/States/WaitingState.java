/*
 * Loading state. For one second the vehicle listens for SoldierMove to board its unit's soldiers,
 * and the unit is started. When the delay ends, listening stops and the vehicle moves on.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States;

import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.Vehicle;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;

public class WaitingState extends VehicleState {
    public WaitingState(IEntityModifier.IEntityModifierListener listener, Vehicle vehicle) {
        super(listener, vehicle);
    }

    @Override
    public VehicleState changeState() {
        _vehicle.stopLoading();
        return new MovingState(_listener, _vehicle);
    }

    @Override
    public void setModifier()
    {
        _modifier = new DelayModifier(1.0f, _listener);
        _vehicle.startLoading();
        _vehicle.getUnit().start();
    }
}
