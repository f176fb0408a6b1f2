/*
 * Cages each MovingObject passed to onExecuteMagic. A Cage is built around the object, attached to
 * the first layer, and started with the builder's _duration.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Earth.CageMagic;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.AreaMagicBuilder;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class CageBuilder extends AreaMagicBuilder
{
    public CageBuilder(float x, float y, float range, long duration)
    {
        super(x, y, range, duration);
    }

    @Override
    protected void onExecuteMagic(MovingObject m)
    {
        Cage cage = new Cage(m);
        // The attach is published before start, so the cage is on the layer before its timer can
        // publish the detach.
        GamePublisher.instance().publish(cage, Alerts.AttachFirstLayer);
        cage.start(_duration);
    }

    @Override
    protected PointF getLocation() {
        return _location;
    }
}
