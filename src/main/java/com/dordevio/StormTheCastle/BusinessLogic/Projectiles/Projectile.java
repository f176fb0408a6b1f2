/*
 * Base class for thrown objects that fly to a target given to attack. Subclasses attach
 * ProjectileListener to their movement modifier. When that modifier ends, the listener sets the
 * finished flag and publishes DetachFourthLayer for the entity, so the object is removed after its
 * flight.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Projectiles;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public abstract class Projectile extends ScreenObject {

    /**
     * Starts false and is set only by ProjectileListener. Callers can poll it through isFinished.
     */
    protected boolean _isFinished;

    public Projectile(float screenX, float screenY, String assetDirectory, String assetName, int section) {
        super(screenX, screenY, assetDirectory, assetName, section);
        _isFinished = false;
    }

    public boolean isFinished() {
        return _isFinished;
    }

    public abstract void attack(float x, float y);

    protected class ProjectileListener implements IEntityModifier.IEntityModifierListener {

        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            _isFinished = true;
            // The published item is the modified entity pItem.
            GamePublisher.instance().publish(pItem, Alerts.DetachFourthLayer);
        }
    }
}
