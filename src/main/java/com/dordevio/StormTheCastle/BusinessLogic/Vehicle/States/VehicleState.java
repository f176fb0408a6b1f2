/*
 * Base of the vehicle state chain. Each state builds one modifier in setModifier, and when that
 * modifier finishes, changeState does the state's exit work and returns the next state, or null to
 * stop.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States;

import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.Vehicle;

import org.andengine.entity.modifier.IEntityModifier;

public abstract class VehicleState {
    protected IEntityModifier.IEntityModifierListener _listener;
    protected IEntityModifier _modifier;
    protected Vehicle _vehicle;

    public VehicleState(IEntityModifier.IEntityModifierListener listener, Vehicle vehicle) {
        _listener = listener;
        _vehicle = vehicle;
    }

    public IEntityModifier getModifier() {
        return _modifier;
    }

    public abstract VehicleState changeState();

    public abstract void setModifier();
}
