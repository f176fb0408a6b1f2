/*
 * Fires an arrow from its spawn point to a target along an arced jump path while tilting it, with
 * an optional fire effect that trails it. Call setFire before attack if the arrow should burn.
 * attack then starts the fire, registers the movement and rotation modifiers and plays the sound.
 * onPositionChange keeps the fire at the arrow's leading end, and ArrowListener marks the arrow
 * finished and puts the fire out when the jump ends.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Projectiles;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.RotationJumpModifier;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Fire;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.util.modifier.IModifier;

public class Arrow extends Projectile {

    private Fire _fire;
    /**
     * Travel speed in distance units per second, shared by the movement and rotation modifiers so
     * both finish together.
     */
    private static float TimeDivider = 250;

    public Arrow(String assetDirectory, float x, float y) {
        super(x, y, "arrows", assetDirectory, 0);
    }

    public void setFire() {
        _fire = new Fire(mX, mY, 50, 50, 130, -10, 10, -10, 10, 3000L, "redSmall");
    }

    @Override
    public void attack(float x, float y) {
        float distance = Utils.distance(new PointF(mX, mY), new PointF(x, y));

        if (_fire!= null) {
            _fire.start();
        }

        // Movement must come first: setRotationModifier reads isFlippedHorizontal, and the
        // Utils.flip call inside setMovementModifier runs before it.
        this.setMovementModifier(x, y, distance);
        this.setRotationModifier(x, y, distance);

        MusicOfficer.instance().playSound("arrow");
    }

    @Override
    protected void onPositionChange() {
        if (_fire != null) {
            if (this.isFlippedHorizontal()) {
                _fire.setPosition(mX, mY);
            } else {
                // Unflipped arrows carry the fire at their right edge; flipped ones carry it at
                // mX.
                _fire.setPosition(mX + mWidth, mY);
            }
        }
    }

    protected void setMovementModifier(final float x, final float y, float distance) {
        // For example, a distance of 500 gives 500 / 250 = 2 seconds of flight.
        float time = distance / TimeDivider;

        // Only this modifier gets the listener, so finishing the flight, detaching and ending the
        // fire follow the jump.
        JumpModifier jumpModifier = new JumpModifier(time, mX, x, mY, y, 30, new ArrowListener());
        this.registerEntityModifier(jumpModifier);

        Utils.flip(this, new PointF(mX, mY), new PointF(x, y), false);
    }

    protected void setRotationModifier(float x, float y, float distance) {
        float time = distance / TimeDivider;

        float fromRotation = -10;
        float toRotation = 45;
        float jumpAdditionalAngle = 30;

        // Flipped arrows tilt the other way, from 45 to -10 degrees, with 40 instead of 30 extra
        // degrees at the peak.
        if (this.isFlippedHorizontal()) {
            fromRotation = toRotation;
            toRotation = -10;
            jumpAdditionalAngle += 10;
        }

        RotationJumpModifier rotationModifier = new RotationJumpModifier(time, fromRotation, toRotation, jumpAdditionalAngle);
        this.registerEntityModifier(rotationModifier);
    }

    protected class ArrowListener extends ProjectileListener {

        protected ArrowListener() {
            super();
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            // The base listener sets _isFinished and publishes the detach alert before the fire
            // ends.
            super.onModifierFinished(pModifier, pItem);

            if (_fire != null) {
                _fire.end();
            }
        }
    }
}
