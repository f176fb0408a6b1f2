/*
 * Launches a catapult stone on a high arc toward a target with a random spin and a smoke trail.
 * The stone is its own listener on the jump modifier. When the jump ends, it stops the smoke, asks
 * for its own detachment and starts an explosion just above the landing point. It does not use
 * ProjectileListener, so it keeps its own finish handling.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Projectiles;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Explosion;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Smoke;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.util.modifier.IModifier;

public class CatapultProjectile extends Projectile implements IEntityModifier.IEntityModifierListener {

    private Smoke _smoke;

    public CatapultProjectile(float originX, float originY) {
        super(originX, originY, "cityBuildings2", "catapultProjectile", 1);
        // The smoke starts slightly offset from the stone. After each move, onPositionChange
        // places it at the stone's position with no offset.
        _smoke = new Smoke(mX + 2, mY + 6, 30, 20, 100, -10, 10, -10, 10);
    }

    @Override
    public void attack(float x, float y) {
        _smoke.start();

        float angle;
        float distance = Utils.distance(new PointF(x, y), new PointF(mX, mY));
        // The stone moves at 130 distance units per second. A distance of 260 takes 2 seconds.
        float time = distance / 130;

        // Register Jump move
        JumpModifier jumpModifier = new JumpModifier(time, mX, x, mY, y, 50, this);
        this.registerEntityModifier(jumpModifier);

        // Random rotation.
        angle = Utils.random(450, 4320);
        RotationByModifier rotationBy = new RotationByModifier(time, angle);
        this.registerEntityModifier(rotationBy);
    }

    @Override
    protected void onPositionChange() {
        _smoke.setPosition(mX, mY);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        _smoke.end();

        GamePublisher.instance().publish(this, Alerts.DetachFourthLayer);

        // The explosion is placed 50 units above the landing point, and its third argument is set
        // to ten times Soldier.DEFAULT_LIFE.
        Explosion explosion = new Explosion(mX, mY - 50, Soldier.DEFAULT_LIFE * 10.0F);
        explosion.start();
    }
}
