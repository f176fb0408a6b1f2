/*
 * Pairs a carried object with its seat offset, relative to the vehicle's position, so the vehicle
 * can move the object along with itself.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.TriggeredMovingObject;

public class ObjectSeat {
    public PointF sittingPoint;
    public TriggeredMovingObject movingObject;

    public ObjectSeat(TriggeredMovingObject movingObject, PointF sittingPoint) {
        this.movingObject = movingObject;
        this.sittingPoint = sittingPoint;
    }
}
