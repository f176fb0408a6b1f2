/*
 * Shared base for city pieces: a DestructableStrongHold that is never captured and is not
 * conquered when a soldier reaches it empty. It also keeps an ICityNotifier that subclasses use to
 * report through. All four constructors funnel into the last one, filling in defaults of −1 for
 * the smoking timeout and (0, 0) for the smoke location. Subclasses override the flag, collision,
 * touch and destruction plan hooks, starting from the defaults here.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerAttackerSelectedGrowing;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructableStrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructionInstruction;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class CityStrongHold extends DestructableStrongHold {
    /**
     * Set once in the constructor; CityGate and CityWall call setCityAttackable on it from
     * onEmpty.
     */
    protected ICityNotifier _notifier;

    public CityStrongHold(float pX, float pY, String creatorFraction, String partName, int sectionId, ContainerAttackerSelectedGrowing containerAdapter, ICityNotifier notifier, Alerts flagCommand, ITiledTextureRegion textureRegion, String destructionTextureEmpire) {
        // Leaves out the smoking timeout, which is filled in as −1 by the next constructor down.
        this(pX, pY, creatorFraction, partName, sectionId, containerAdapter, notifier, flagCommand, -1, textureRegion, destructionTextureEmpire);
    }

    public CityStrongHold(float pX, float pY, String creatorFraction, String partName, int sectionId, ContainerAttackerSelectedGrowing containerAdapter, ICityNotifier notifier, Alerts flagCommand, long smokingTimeoutMilliSeconds, ITiledTextureRegion textureRegion, String destructionTextureEmpire) {
        // Uses (0, 0) as the smoke location, so pieces built through this path start
        // _smokeLocations with that point before subclass constructors append theirs.
        this(pX, pY, creatorFraction, partName, sectionId, new PointF(0, 0), containerAdapter, notifier, flagCommand, smokingTimeoutMilliSeconds, textureRegion, destructionTextureEmpire);
    }

    public CityStrongHold(float pX, float pY, String creatorFraction, String partName, int sectionId, PointF smokingLocation, ContainerAttackerSelectedGrowing containerAdapter, ICityNotifier notifier, Alerts flagCommand, ITiledTextureRegion textureRegion, String destructionTextureEmpire) {
        this(pX, pY, creatorFraction, partName, sectionId, smokingLocation, containerAdapter, notifier, flagCommand, -1, textureRegion, destructionTextureEmpire);
    }

    public CityStrongHold(float pX, float pY, String creatorFraction, String partName, int sectionId, PointF smokingLocation, ContainerAttackerSelectedGrowing containerAdapter, ICityNotifier notifier, Alerts flagCommand, long smokingTimeoutMilliSeconds, ITiledTextureRegion textureRegion, String destructionTextureEmpire) {
        // Every city piece passes StrongHold.createInstruction() upward rather than a
        // caller-supplied soldier description.
        super(pX, pY, creatorFraction, partName, sectionId, StrongHold.createInstruction(), true, containerAdapter, flagCommand, smokingTimeoutMilliSeconds, textureRegion, destructionTextureEmpire);
        _notifier = notifier;
        // Added after the base constructor returns, so this point always comes before any smoke
        // points a subclass constructor appends.
        _smokeLocations.add(smokingLocation);

        // Every path through these constructors sets this; CityTower sets it itself because it
        // extends Tower instead.
        setIsLocalFlagDetach(true);
    }

    @Override
    public void capture(String capturerFraction) {
        // city parts are never captured
    }

    @Override
    protected void initializeTouchRectangle() {
        // The touch area skips the top-left 30% in each direction and covers the rest. For a
        // 100×80 sprite it starts at (30, 24) relative to the sprite and measures 70×56.
        float widthPortion = 0.3f;
        float heightPortion = 0.3f;
        final float tpX = mWidth * widthPortion;
        final float tpY = mHeight * heightPortion;
        final float tWidth = mWidth - tpX;
        final float tHeight = mHeight - tpY;

        this._touchRectangle = new Rectangle(mX + tpX, mY + tpY, tWidth, tHeight, GraphicsManager.instance().getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Touches are forwarded with the scene event only; the local coordinates are
                // dropped.
                return CityStrongHold.this.onTouchRectangle(pSceneTouchEvent);
            }
        };
    }

    @Override
    protected void initializeCollisionRectangle() {
        // The default collision box covers the whole sprite.
        float clpX = 0;
        float clpY = 0;
        float clWidth = mWidth;
        float clHeight = mHeight;
        this._collisionRectangle = new Rectangle(mX + clpX, mY + clpY, clWidth, clHeight, GraphicsManager.instance().getVertexBufferObjectManager());
    }

    @Override
    protected ArrayList<DestructionInstruction> setDestructionPlan() {
        // The default plan has a single entry with all zero arguments.
        ArrayList result = new ArrayList();
        result.add(new DestructionInstruction(0, 0, 0));
        return result;
    }

    @Override
    protected void soldierArrivedEmptyStrongHold(Soldier attackerSoldier) {
        // can not be conquered
    }
}
