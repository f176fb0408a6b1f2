/*
 * First state of the chain: fades the vehicle in over one second, then hands over to WaitingState
 * with the same listener and vehicle.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States;

import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.Vehicle;

import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.IEntityModifier;

public class AppearanceState extends VehicleState {
    public AppearanceState(IEntityModifier.IEntityModifierListener listener, Vehicle vehicle) {
        super(listener, vehicle);
    }

    @Override
    public VehicleState changeState() {
        return new WaitingState(_listener, _vehicle);
    }

    @Override
    public void setModifier()
    {
        // The listener is notified when the fade ends, which advances the chain.
        _modifier = new FadeInModifier(1.0f, _listener);
    }
}
