/*
 * Builds the gate piece of a city, with a fixed collision box and a raised z-index. When its
 * container empties, it hands itself to the ICityNotifier. On each destruction step it first runs
 * the inherited handling, then shows a ruins sprite under the gate. It creates that sprite on the
 * first step and only swaps its texture on later steps. _ruins and _nextRuinsIndex carry that
 * state from one step to the next.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.CityGateContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructionInstruction;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Flag;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class CityGate extends CityStrongHold {
    /**
     * Null until the first destruction step creates and publishes it; the same sprite object is
     * reused after that.
     */
    private Sprite _ruins;
    /**
     * The suffix of the next "gateRuins" texture name; a value of 0 also selects the branch that
     * creates the sprite.
     */
    private int _nextRuinsIndex;

    public CityGate(float pX, float pY, int soldierPerSec, int maxCapacity, int sectionId, ICityNotifier notifier, Alerts flagCommand, String creatorFraction) {
        super(pX, pY, creatorFraction, "gate", sectionId,
                new CityGateContainerAdapter(soldierPerSec, maxCapacity, false, new MetaSoldierProvider(creatorFraction, StrongHold.createInstruction())),
                notifier, flagCommand, (ITiledTextureRegion) GraphicsManager.instance().getTextureRegion("cityBuildings1", "gate"), "cityBuildings1");
        this._smokeLocations.add(new PointF(mX + 30, mY + 66));
        this._smokeLocations.add(new PointF(mX + 101, mY + 66));
        this._nextRuinsIndex = 0;
        // Lifts the gate 18 above whatever z-index the base constructors assigned.
        this.setZIndex(this.getZIndex() + 18);
    }

    @Override
    protected void initializeFlag() {
        _flag = new Flag(mX + 108, mY - 33, 14, 9, _empireName, _originSectionId);
        _flag.setFlippedHorizontal(true);
    }

    @Override
    protected void initializeCollisionRectangle() {
        // A fixed 112×56 box offset (68, 64) from the sprite origin; it does not scale with the
        // sprite's size.
        float clpX = 68;
        float clpY = 64;
        float clWidth = 112;
        float clHeight = 56;
        this._collisionRectangle = new Rectangle(mX + clpX, mY + clpY, clWidth, clHeight, GraphicsManager.instance().getVertexBufferObjectManager());
    }

    @Override
    protected void onEmpty() {
        // Emptying the gate reports it through the notifier given at construction.
        _notifier.setCityAttackable(this);
    }

    @Override
    protected void onDestruction(DestructionInstruction instruction) {
        // The inherited destruction handling runs before the ruins sprite is touched.
        super.onDestruction(instruction);

        // On the first call the ruins sprite is placed with its top at the gate's bottom edge and
        // published once to the first layer, using "gateRuins0". Later calls only change its
        // texture, so the second call loads "gateRuins1", and nothing is attached again.
        if (_nextRuinsIndex == 0) {
            _ruins = new Sprite(mX, mY + mHeight, GraphicsManager.instance().getTextureRegion(_destructionTextureEmpire, "gateRuins" + _nextRuinsIndex), GraphicsManager.instance().getVertexBufferObjectManager());
            GamePublisher.instance().publish(_ruins, Alerts.AttachFirstLayer);
        } else {
            _ruins.setTextureRegion(GraphicsManager.instance().getTextureRegion(_destructionTextureEmpire, "gateRuins" + _nextRuinsIndex));
        }
        // Advancing after use makes the next call take the reuse branch and load the next texture
        // name.
        _nextRuinsIndex++;
    }

    @Override
    protected ArrayList<DestructionInstruction> setDestructionPlan() {
        ArrayList plan = new ArrayList();
        // The gate's plan has two entries; the second entry uses all zero arguments, the same
        // values as the single default entry.
        plan.add(new DestructionInstruction(0, 8, 10));
        plan.add(new DestructionInstruction(0, 0, 0));
        return plan;
    }
}
