/*
 * A fire spell that runs a three-stage chain once for each attacker. First, two Fire effects burn
 * at the attacker for one second: the larger one on the second layer and the smaller one on the
 * direct layer. Next, a Flame travels from the attacker to the target. Last, a large Fire bursts
 * at the target and an AreaEffect carrying _damage is published as FireAreaDamage. Each stage
 * starts from a listener on a DelayModifier, and each DelayModifier is hosted by a dummy Entity
 * that createDelay attaches.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Fire;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.AreaEffect;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Fire;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Flame;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.Direction;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class DragonFire extends Magic
{
    /**
     * These offsets are added to every effect position, on both the attacker side and the target
     * side, so the whole chain is shifted 15 px left as one.
     */
    private static int offsetX = -15, offsetY = 0;
    private float _damage;

    public DragonFire(float damage)
    {
        super("dragonfire", true, false, true);
        _damage = damage;
    }

    /**
     * level is ignored. Each attacker gets its own chain aimed at the same target, and an empty
     * list does nothing.
     */
    public void innerActivate(int level, ScreenObject target, ArrayList<ScreenObject> attackers) throws Exception
    {
        for (ScreenObject a : attackers)
            activate(target, a.getCenterX(), a.getCenterY());
    }

    public void activate(ScreenObject target, float attackerX, float attackerY)
    {
        long fireWaitingTime = 1000;
        Fire fireBack = new Fire(offsetX + attackerX, offsetY + attackerY, 20, 15,
                35, -25, 25, -40, -25, fireWaitingTime);
        fireBack.setAttachDetach(Alerts.AttachSecondLayer, Alerts.DetachSecondLayer);
        fireBack.start();
        Fire fireFront = new Fire(attackerX + offsetX, attackerY + offsetY, 10, 7,
                17, -12, 12, -20, -12, fireWaitingTime);
        fireFront.setAttachDetach(Alerts.AttachDirectLayer, Alerts.DetachDirectLayer);
        fireFront.start();
        // fireWaitingTime / 1000 is long division: 1000 gives a delay of 1 second, and any value
        // below 1000 would give 0.
        createDelay(fireWaitingTime / 1000, new FireListener(target, attackerX, attackerY));
    }

    private class FireListener implements IEntityModifier.IEntityModifierListener
    {
        private ScreenObject _target;
        private float _attackerX, _attackerY;

        private FireListener(ScreenObject target, ScreenObject attacker)
        {
            this(target, attacker.getCenterX(), attacker.getCenterY());
        }

        /**
         * The attacker's centre is fixed at activation time. The target is only held as an object,
         * so its centre is read again when each stage runs.
         */
        private FireListener(ScreenObject target, float attackerX, float attackerY)
        {
            _target = target;
            _attackerX = attackerX;
            _attackerY = attackerY;
        }

        public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1)
        {
        }

        public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1)
        {
            PointF attacker = new PointF(_attackerX, _attackerY);
            PointF target = new PointF(_target.getCenterX(), _target.getCenterY());
            // The flame travels at 220 px/s. A target 440 px away gives 2 s, and the Flame's last
            // argument then becomes 2000 ms.
            float duration = Utils.distance(attacker, target) / 220f;
            Flame flame = new Flame(_attackerX + offsetX, _attackerY + offsetY,
                    _target.getCenterX() + offsetX, _target.getCenterY() + offsetY,
                    duration, 15, 10, 50, -10, 10, 10, -10, (long) (1000 * duration));
            flame.start();
            // The delay equals the flight time, so the impact stage starts when the flame reaches
            // the target.
            createDelay(duration, new FlameListener(_target));
        }
    }

    private class FlameListener implements IEntityModifier.IEntityModifierListener
    {
        private ScreenObject _target;

        private FlameListener(ScreenObject target)
        {
            _target = target;
        }

        public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1)
        {
        }

        public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1)
        {
            Fire fire = new Fire(_target.getCenterX() + offsetX, _target.getCenterY() + offsetY,
                    50, 35, 200, -35, 35, -50, -35, 500);
            fire.start();
            // The damage area covers the fire texture's box at the fire's location. Its radius is
            // the texture width, and it applies in all directions.
            AreaEffect damageArea = new AreaEffect(fire.getLocation().x, fire.getLocation().y,
                    fire.getTextureWidth(), fire.getTextureHeight(), _damage, fire.getTextureWidth(), Direction.All);
            GamePublisher.instance().publish(damageArea, Alerts.FireAreaDamage);
        }
    }

    /**
     * Modifiers only advance on entities the engine updates. So a fresh Entity is published to the
     * pre layer, and the DelayModifier is registered on it. The listener runs when the delay
     * finishes.
     */
    private void createDelay(float delay, IEntityModifier.IEntityModifierListener listener)
    {
        DelayModifier waiting = new DelayModifier(delay);
        waiting.addModifierListener(listener);
        Entity dummy = new Entity(0, 0);
        GamePublisher.instance().publish(dummy, Alerts.AttachPreLayer);
        dummy.registerEntityModifier(waiting);
    }
}
