/*
 * Tower piece of a city. It extends Tower rather than CityStrongHold, so it repeats the city rules
 * itself: it is never captured, is not conquered on arrival, and sets local flag detach. It holds
 * no notifier. Its texture comes from the "city" set under "tower" plus the part name, and it
 * passes soldier movement to Tower only while its container still holds items.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.CityTowerContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructionInstruction;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Flag;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Tower;
import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class CityTower extends Tower {
    public CityTower(float pX, float pY, int soldierPerSec, int maxCapacity, int sectionId, String partName, float range, Alerts flagCommand, String creatorFraction) {
        // The part name is appended to "tower" both for the part name and for the texture key, so
        // "Left" would give "towerLeft" in both places.
        super(pX, pY, creatorFraction, "tower" + partName, sectionId, Tower.createInstruction(), range,
                new CityTowerContainerAdapter(soldierPerSec, maxCapacity, false, new MetaSoldierProvider(creatorFraction, StrongHold.createInstruction())),
                flagCommand, (ITiledTextureRegion) GraphicsManager.instance().getTextureRegion("city", "tower" + partName), "city");
        // One smoke point is added at offset (19, 58) from the sprite origin.
        this._smokeLocations.add(new PointF(mX + 19, mY + 58));
        this.setIsLocalFlagDetach(true);
    }

    @Override
    public void capture(String capturerFraction) {
        // city parts are never captured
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
    protected ArrayList<DestructionInstruction> setDestructionPlan() {
        ArrayList plan = new ArrayList();
        plan.add(new DestructionInstruction(0, 0, 0));
        return plan;
    }

    @Override
    protected void initializeFlag() {
        _flag = new Flag(mX - 26, mY - 32, 14, 9, _empireName, _originSectionId);
        // The flag is animated rather than flipped.
        _flag.animate();
    }

    @Override
    protected void handleEntityMovement(Soldier attackerSoldier) {
        // An empty tower skips Tower's movement handling for the arriving soldier.
        if(this.getItems().size() != 0)
            super.handleEntityMovement(attackerSoldier);
    }

    @Override
    protected void soldierArrivedEmptyStrongHold(Soldier attackerSoldier) {
        // can not be conquered
    }
}
