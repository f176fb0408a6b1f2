/*
 * Last state: fades the vehicle out over one second, then publishes DetachFirstLayer for it. It
 * returns null, which ends the chain because Vehicle skips a null state.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.Vehicle;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;

public class DisappearanceState extends VehicleState {
    public DisappearanceState(IEntityModifier.IEntityModifierListener listener, Vehicle vehicle) {
        super(listener, vehicle);
    }

    @Override
    public VehicleState changeState() {
        GamePublisher.instance().publish(_vehicle, Alerts.DetachFirstLayer);
        return null;
    }

    @Override
    public void setModifier() {
        _modifier = new FadeOutModifier(1.0f, _listener);
    }
}
