/*
 * Abstract base for destructable strongholds that also implement IActionTaker, keeping a range and
 * the time of the last attack. The three constructors chain together. The first builds a
 * TowerContainerAdapter from soldier rate and capacity, looks up the texture by creatorFraction
 * and name, and uses creatorFraction as the destruction texture set. The second fills in −1 for
 * the smoking timeout. The destruction plan defaults to a single entry with all zero arguments.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.TowerContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerAttackerSelectedGrowing;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructableStrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructionInstruction;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;

import java.util.ArrayList;
import java.util.Calendar;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

public abstract class StrongHoldProjectileShooter extends DestructableStrongHold implements IActionTaker {
    /**
     * Wall-clock milliseconds, starting at construction time.
     */
    protected long _lastAttackTime;
    /**
     * Mutable through setRange after construction.
     */
    protected float _range;

    public StrongHoldProjectileShooter(float pX, float pY, String creatorFraction, String name, int sectionId, int soldierPerSec, int maxCapacity, SoldierDTO individualSoldierDto, float range, Alerts flagCommand) {
        // The same soldier description goes to the base class and to the MetaSoldierProvider
        // inside the new adapter.
        this(pX, pY, creatorFraction, name, sectionId, individualSoldierDto, range,
                new TowerContainerAdapter(soldierPerSec, maxCapacity, false, new MetaSoldierProvider(creatorFraction, individualSoldierDto)),
                flagCommand, (ITiledTextureRegion) GraphicsManager.instance().getTextureRegion(creatorFraction, name), creatorFraction);
    }

    public StrongHoldProjectileShooter(float pX, float pY, String creatorFraction, String name, int sectionId, SoldierDTO individualSoldierDto, float range, ContainerAttackerSelectedGrowing adapter, Alerts flagCommand, ITiledTextureRegion textureRegion, String destructionTextureEmpire) {
        this(pX, pY, creatorFraction, name, sectionId, individualSoldierDto, range, adapter, flagCommand, -1, textureRegion, destructionTextureEmpire);
    }

    public StrongHoldProjectileShooter(float pX, float pY, String creatorFraction, String name, int sectionId, SoldierDTO individualSoldierDto, float range, ContainerAttackerSelectedGrowing adapter, Alerts flagCommand, long smokingTimeoutMilliSeconds, ITiledTextureRegion textureRegion, String destructionTextureEmpire) {
        super(pX, pY, creatorFraction, name, sectionId, individualSoldierDto, true, adapter, flagCommand, smokingTimeoutMilliSeconds, textureRegion, destructionTextureEmpire);

        // Current epoch milliseconds, so any interval measured from this starts at creation.
        this._lastAttackTime = Calendar.getInstance().getTimeInMillis();
        this._range = range;
    }

    public float getRange() {
        return _range;
    }

    public void setRange(float range) {
        _range = range;
    }

    @Override
    protected ArrayList<DestructionInstruction> setDestructionPlan() {
        // A single-entry plan with all zero arguments.
        ArrayList plan = new ArrayList();
        plan.add(new DestructionInstruction(0, 0, 0));
        return plan;
    }
}
