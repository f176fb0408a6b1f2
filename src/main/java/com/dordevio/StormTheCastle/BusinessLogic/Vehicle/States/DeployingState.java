/*
 * Unloading state. After a one-second pause at the destination, it places every carried soldier,
 * seated or in the trunk, at the vehicle's deploying point and switches each to moving. It then
 * sends the unit to attack and hands over to DisappearanceState.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.MovingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.Vehicle;

import java.util.ArrayList;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;

public class DeployingState extends VehicleState {
    public DeployingState(IEntityModifier.IEntityModifierListener listener, Vehicle vehicle) {
        super(listener, vehicle);
        // The listener must be a Vehicle, or this cast throws ClassCastException.
        _vehicle = (Vehicle)_listener;
    }

    @Override
    public VehicleState changeState() {
        ArrayList<Soldier> unitSoldiers = _vehicle.getAllSoldiers();
        for (int i=0; i<unitSoldiers.size(); i++)
        {
            Soldier soldier = unitSoldiers.get(i);
            // Sets the soldier's collision point 20 units left of the deploying point. With the
            // vehicle at (100, 200), point (19, 72) and collision point (5, 10), the soldier lands
            // at (94, 262).
            soldier.setPosition(_vehicle.getX() + _vehicle.getDeployingPoint().x - soldier.getCollisionPoint().x - 20,
                    _vehicle.getY() + _vehicle.getDeployingPoint().y - soldier.getCollisionPoint().y);
            soldier.updateCollisionRect();
            soldier.changeState(new MovingSoldierState(soldier));
            soldier.animate(150L);
        }
        // Needs at least one soldier aboard, and the first soldier's target is used for the whole
        // unit.
        _vehicle.getUnit().attack(unitSoldiers.get(0).getTarget());

        return new DisappearanceState(_listener, _vehicle);
    }

    @Override
    public void setModifier() {
        _modifier = new DelayModifier(1.0f, _listener);
    }
}
