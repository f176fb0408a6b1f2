/*
 * A ship vehicle with six seats in two lines of three. Soldiers beyond those six ride in the
 * trunk. Its deploying point is chosen by facing, and its run begins with a fade-in.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.Unit;
import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States.AppearanceState;
import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States.VehicleState;

public class Ship extends Vehicle {

    public Ship(float x, float y, int map_id, Unit unit) {
        super(x, y, "water", "ship", map_id, 19.0F, 66.0F, 56.0F, 16.0F, unit);
    }
    @Override
    protected void initSittingPoints()
    {
        // third line
        _sittingPoints.add(new PointF(50.0f, 51.0f));
        _sittingPoints.add(new PointF(45.0f, 51.0f));
        _sittingPoints.add(new PointF(40.0f, 51.0f));

        // second line
        _sittingPoints.add(new PointF(31.0f, 43.0f));
        _sittingPoints.add(new PointF(26.0f, 43.0f));
        _sittingPoints.add(new PointF(21.0f, 43.0f));
    }
    @Override
    protected void initializeDeployingPoints()
    {
        _leftDeployingPoint = new PointF(19.0F, 72.0F);
        _rightDeployingPoint = new PointF(82.0F, 72.0F);
    }

    @Override
    protected VehicleState initStartingState()
    {
        // The ship is passed as both listener and vehicle, so every state's modifier calls back
        // into its onModifierFinished.
        return new AppearanceState(this, this);
    }
}
