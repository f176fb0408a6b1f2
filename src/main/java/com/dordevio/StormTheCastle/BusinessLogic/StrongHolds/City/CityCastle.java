/*
 * Builds the castle piece of a city. It is a CityStrongHold whose soldier container is a
 * CityCastleContainerAdapter, fed by a MetaSoldierProvider for the creating fraction. The
 * inherited constructor chain sets up the sprite, the container and the notifier, and adds the
 * first smoke point. This class then appends two more smoke points and overrides the hooks that
 * shape its collision area, flag, touch area and destruction plan.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.CityCastleContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructionInstruction;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Flag;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class CityCastle extends CityStrongHold {
    public CityCastle(float pX, float pY, int soldierPerSec, int maxCapacity, int sectionId, ICityNotifier notifier, Alerts flagCommand, String creatorFraction) {
        super(pX, pY, creatorFraction, "castle", sectionId,
                new CityCastleContainerAdapter(soldierPerSec, maxCapacity, false, new MetaSoldierProvider(creatorFraction, StrongHold.createInstruction())),
                notifier, flagCommand, (ITiledTextureRegion) GraphicsManager.instance().getTextureRegion("cityBuildings1", "castle"), "cityBuildings1");

        // The base constructor has already added a PointF(0, 0), so the list ends up with three
        // points. These two are scene positions: the sprite position plus an offset.
        this._smokeLocations.add(new PointF(mX + 41, mY + 89));
        this._smokeLocations.add(new PointF(mX + 58, mY + 77));
    }

    @Override
    protected void initializeCollisionRectangle() {
        // The collision area starts 72 px below the sprite's top and keeps the full width. It runs
        // to the bottom edge, so a sprite 200 px high would get a collision box 128 px high.
        float clpX = 0;
        float clpY = 72;
        float clWidth = mWidth;
        float clHeight = mHeight - clpY;
        this._collisionRectangle = new Rectangle(mX + clpX, mY + clpY, clWidth, clHeight, GraphicsManager.instance().getVertexBufferObjectManager());
    }

    @Override
    protected void initializeFlag() {
        // The flag is placed at a fixed offset from the sprite origin and mirrored horizontally.
        // This differs from the wall and tower flags, which are animated instead.
        _flag = new Flag(mX + 82, mY + 4, 14, 9, _empireName, _originSectionId);
        _flag.setFlippedHorizontal(true);
    }

    @Override
    protected ArrayList<DestructionInstruction> setDestructionPlan() {
        // The castle's plan has two entries, where the CityStrongHold default has one. The list
        // order is the order handed back to the destruction logic in the base class.
        ArrayList plan = new ArrayList();
        plan.add(new DestructionInstruction(0, 0, 30));
        plan.add(new DestructionInstruction(0, 0, 10));
        return plan;
    }

    @Override
    protected void initializeTouchRectangle() {
        // This starts from CityStrongHold's touch rectangle and only shrinks its width, so the
        // left edge stays put and 55 px is cut from the right. With a 180 px wide sprite, the
        // inherited width is 180 − 54 = 126, and this leaves 71.
        super.initializeTouchRectangle();
        _touchRectangle.setWidth(_touchRectangle.getWidth() - 55);
    }
}
