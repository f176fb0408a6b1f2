/*
 * A fireball barrage. On activation it plays the "fire" sound and queues one delayed shot for each
 * entry of _executionPlan, spaced 0.1 s apart. Each shot drops a fireball sprite straight down
 * from above the top edge at 250 px/s. When a sprite lands, FireballListener replaces it with an
 * explosion. Outside multiplayer, the listener also publishes an AreaEffect whose damage and reach
 * scale with the level stored in the sprite's user data. getMessageToServer rebuilds the same plan
 * as landing positions and arrival times for a FireballsToServer message.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Fire;

import android.graphics.PointF;

import com.dordevio.Multiplayer.Messages.FireballsToServer;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.AreaEffect;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Explosion;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Direction;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;
import com.dordevio.StormTheCastle.WorldScaler;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class Fireball extends Magic
{
    /**
     * Nine (x, y) offsets from the touch point, fired in list order. Entry i fires at about i ×
     * 0.1 s. The (0, -30) offset appears twice, so two fireballs land there.
     */
    private static ArrayList<Tuple<Float, Float>> _executionPlan =
            new ArrayList<Tuple<Float, Float>>();

    static
    {
        _executionPlan.add(new Tuple<Float, Float>(30f, -60f));
        _executionPlan.add(new Tuple<Float, Float>(0f, -60f));
        _executionPlan.add(new Tuple<Float, Float>(-30f, -60f));
        _executionPlan.add(new Tuple<Float, Float>(0f, -30f));
        _executionPlan.add(new Tuple<Float, Float>(30f, -30f));
        _executionPlan.add(new Tuple<Float, Float>(0f, -30f));
        _executionPlan.add(new Tuple<Float, Float>(-30f, 0f));
        _executionPlan.add(new Tuple<Float, Float>(0f, 0f));
        _executionPlan.add(new Tuple<Float, Float>(30f, 0f));
    }

    public Fireball()
    {
        super("fireball", true, false, false);
    }

    public void innerActivate(int level, float eventX, float eventY)
    {
        // The dummy only hosts the staggered DelayModifiers, and it is published so the engine
        // ticks them.
        Entity dummy = new Entity();
        MusicOfficer.instance().playSound("fire");
        GamePublisher.instance().publish(dummy, Alerts.AttachPreLayer);
        float shootOffset = 0;
        for (Tuple<Float, Float> offset : _executionPlan)
        {
            // The delays run 0, 0.1, … 0.8 s. Each ExecuteListener fires one shot when its delay
            // ends.
            dummy.registerEntityModifier(new DelayModifier(shootOffset, new ExecuteListener(
                    level, eventX, eventY, offset.x, offset.y)));
            shootOffset += 0.1f;
        }
    }

    private void shootFireball(int level, float eventX, float eventY,
                               ITiledTextureRegion texture, float offsetY)
    {
        // The sprite starts one texture height above the screen. The level is stored as user data
        // so FireballListener can size the damage when the sprite lands.
        final MovingObject fireball = new MovingObject(getDestX(texture, eventX), -texture.getHeight(),
                "magic", _name, 1);
        fireball.setUserData(level);
        fireball.animate(100);
        // The origin x and destination x are the same, so the fall is vertical.
        setMoveModifier(fireball, fireball.getX(), -fireball.getHeight(), fireball.getX(),
                getDestY(texture, eventY) + offsetY);
        GamePublisher.instance().publish(fireball, Alerts.AttachDirectLayer);
    }

    private void setMoveModifier(AnimatedSprite sprite, float originX, float originY,
                                 float destX, float destY)
    {
        float distance = Utils.distance(new PointF(originX, originY), new PointF(destX, destY));
        // At 250 px/s, a 500 px drop takes 2 s.
        float time = distance / 250f;
        MoveByModifier moveModifier = new MoveByModifier(time, destX - originX, destY - originY);
        moveModifier.setAutoUnregisterWhenFinished(true);
        moveModifier.addModifierListener(new FireballListener());
        sprite.registerEntityModifier(moveModifier);
    }

    private class ExecuteListener implements IEntityModifier.IEntityModifierListener
    {
        private int _level;
        private float _x, _y, _offsetX, _offsetY;

        public ExecuteListener(int level, float eventX, float eventY,
                               float offsetX, float offsetY)
        {
            _level = level;
            _x = eventX;
            _y = eventY;
            _offsetX = offsetX;
            _offsetY = offsetY;
        }

        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
        {
        }

        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
        {
            // The plan offset is folded into the event point before getDestX/getDestY, so the
            // world scale is taken at the offset point. shootFireball's own offsetY is therefore
            // 0.
            shootFireball(_level, _x + _offsetX, _y + _offsetY,
                    (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("magic", _name), 0);
        }
    }

    private class FireballListener implements IEntityModifier.IEntityModifierListener
    {
        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
        {
        }

        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity pItem)
        {
            // pItem is the sprite the MoveByModifier was registered on.
            AnimatedSprite sprite = (AnimatedSprite) pItem;
            sprite.stopAnimation();
            sprite.detachSelf();
            Entity dummy = new Entity(sprite.getX(), sprite.getY());
            GamePublisher.instance().publish(dummy, Alerts.AttachDirectLayer);
            Explosion explosion = new Explosion(-5, -120, 0, 1);
            explosion.setFather(dummy);
            explosion.start();
            // The explosion plays in every mode, but damage is only computed here when no
            // multiplayer session is running.
            if (!MultiplayerActor.IsRunning)
            {
                int level = (Integer) sprite.getUserData();
                // Level 2 deals 10 × Soldier.DEFAULT_LIFE.
                float damage = level * Soldier.DEFAULT_LIFE * 5f;
                final float radius = getDamageRadius(level, sprite);
                // The damage circle is centred at the sprite's horizontal middle and its bottom
                // edge, inside a 2r × 2r box.
                float damageX = sprite.getX() + sprite.getWidthScaled() / 2f - radius;
                float damageY = sprite.getY() + sprite.getHeightScaled() - radius;
                AreaEffect damageArea = new AreaEffect(damageX, damageY, 2 * radius, 2 * radius,
                        damage, radius, Direction.All);
                damageArea.setName("fireball");
                damageArea.setAvailableSoldiersAttacks(level * 3);
                // Soldier hits are level × 3, so level 3 gives 9. level / 2 is integer division,
                // so level 1 gives 0, which is raised to 1, and level 5 gives 2.
                damageArea.setAvailableStrongHoldsAttacks(Math.max(1, Math.round(level / 2)));
                GamePublisher.instance().publish(damageArea, Alerts.FireAreaDamage);
            }
        }

        private float getDamageRadius(int level, AnimatedSprite sprite)
        {
            // The height is multiplied by level, then halved up to level 2 and quartered above it.
            // With a height of 40, level 2 gives 40 and level 3 gives 30.
            float radius = sprite.getHeightScaled() * level;
            if (level <= 2)
                radius /= 2;
            else
                radius /= 4;
            return radius;
        }
    }

    /**
     * Landing x is the scaled sprite's horizontal centre plus the offset, and landing y is its
     * scaled bottom plus the offset. Here the offsets are added after getDestX/getDestY.
     */
    public static FireballsToServer getMessageToServer(float eventX, float eventY)
    {
        ITiledTextureRegion texture = (ITiledTextureRegion) GraphicsManager.instance().getTextureRegion("magic", "fireball");
        float d2X = getDestX(texture, eventX), destY = getDestY(texture, eventY);
        float dScale = WorldScaler.getWorldScale(destY);
        float destWidth = dScale * texture.getWidth(), destHeight = dScale * texture.getHeight();
        float destX = d2X + destWidth / 2f, finalDestY = destY + destHeight;
        ArrayList<Float> times = new ArrayList<Float>();
        ArrayList<Float> xPoses = new ArrayList<Float>();
        ArrayList<Float> yPoses = new ArrayList<Float>();
        float shootOffset = 0;
        for (Tuple<Float, Float> offset : _executionPlan)
        {
            xPoses.add(offset.x + destX);
            yPoses.add(offset.y + finalDestY);
            PointF origination = new PointF(destX + offset.x, -texture.getHeight());
            PointF destination = new PointF(destX + offset.x, finalDestY + offset.y);
            // Each arrival time is the fall from -texture height at 250 px/s, plus the same 0.1 s
            // stagger that innerActivate uses.
            float shootTime = Utils.distance(origination, destination) / 250f + shootOffset;
            times.add(shootTime);
            shootOffset += 0.1;
        }
        return new FireballsToServer(eventX, eventY, xPoses, yPoses, destHeight, times);
    }

    private static float getDestX(ITiledTextureRegion texture, float eventX)
    {
        // This shifts the sprite left by its width minus 21 px. An event at x 300 with a 64 px
        // texture gives 257.
        return eventX - texture.getWidth() + 21;
    }

    private static float getDestY(ITiledTextureRegion texture, float eventY)
    {
        float scale = WorldScaler.getWorldScale(eventY);
        // With a world scale of 1 at eventY, this is eventY - height + 22.
        return eventY - texture.getHeight() + 35 / scale - 13 * scale;
    }
}
