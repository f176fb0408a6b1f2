/*
 * Wall piece on one side of a city. The side string builds the part name and texture key, and it
 * is also passed to the container adapter. The wall uses a 10000 ms smoking timeout and gets a
 * z-index taken from its vertical position. When emptied, it reports itself to the notifier so the
 * city can be marked attackable.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.CityWallContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructionInstruction;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Flag;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class CityWall extends CityStrongHold {
    /**
     * The height in pixels left out at the bottom of the sprite when the z-index is derived. It is
     * static and non-final, so it is shared by every wall.
     */
    private static float EmptyHeight = 5;

    public CityWall(float pX, float pY, int soldierPerSec, int maxCapacity, int sectionId, ICityNotifier notifier, Alerts flagCommand, String side, String creatorFraction) {
        super(pX, pY, creatorFraction, side + "Wall", sectionId,
                new CityWallContainerAdapter(soldierPerSec, maxCapacity, false, new MetaSoldierProvider(creatorFraction, StrongHold.createInstruction()), side),
                notifier, flagCommand, 10000L, (ITiledTextureRegion) GraphicsManager.instance().getTextureRegion("cityBuildings1", side + "Wall"), "cityBuildings1");
        // For mY = 100 and mHeight = 60, dif is 55 and the z-index is 155; the cast drops any
        // fraction.
        float dif = mHeight - EmptyHeight;
        this.setZIndex((int) (mY + dif));
    }

    @Override
    protected void initializeFlag() {
        // The flag is placed at a fixed offset above the wall and animated.
        _flag = new Flag(mX + 30, mY - 35, 14, 9, _empireName, _originSectionId);
        _flag.animate();
    }

    @Override
    protected void initializeCollisionRectangle() {
        float clpX = 0;
        float clpY = 0;
        float clWidth = mWidth;
        float clHeight = mHeight;
        this._collisionRectangle = new Rectangle(mX + clpX, mY + clpY, clWidth, clHeight, GraphicsManager.instance().getVertexBufferObjectManager());
    }

    @Override
    protected void onEmpty() {
        // Same rule as the gate: an empty wall hands itself to the notifier.
        _notifier.setCityAttackable(this);
    }

    @Override
    protected ArrayList<DestructionInstruction> setDestructionPlan() {
        ArrayList plan = new ArrayList();
        plan.add(new DestructionInstruction(0, 0, 0));
        return plan;
    }
}
