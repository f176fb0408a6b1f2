/*
 * Defines a game soldier unit that moves along paths, fights through the inherited attacker logic,
 * and reacts to game-wide alerts from the GamePublisher singleton. Its behaviour and animation
 * come from a swappable SoldierState: it starts moving, and changeState switches it to burned,
 * thrown, falling and other states in response to damage, magic or multiplayer kill messages. Stat
 * changes are mirrored into a SoldierDTO, and a self-renewing rotation modifier makes the soldier
 * sway. The sway modifier is tracked in a field so that removing modifiers lets the next setTarget
 * start a new sway.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.PathByModifier;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.EquippedAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Combat;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.AreaEffect;
import com.dordevio.StormTheCastle.BusinessLogic.MetaSoldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.BurnedSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.DyingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.FallingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.MovingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SittingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SwimmingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.ThrownSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Spike;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.IAnimationData;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class Soldier extends EquippedAttacker implements ISoldier, IModifier.IModifierListener<IEntity> {
    public static float DEFAULT_LIFE = 100;
    public static float DEFAULT_OFFENSE = 1;
    public static float DEFAULT_DEFENSE = 1;
    public static long AnimationDuration = 100;

    /**
     * Signed sway angle in degrees; setRotationModifier negates it before each sway, so its sign
     * alternates.
     */
    protected int _rotation;
    private StrongHold _originStrongHold;
    private SoldierState _state;
    private Rectangle _bodyRect;
    private String _multiplayerId;
    /**
     * Current link of the sway chain, or null when no sway is running, so setTarget can tell
     * whether to start one.
     */
    private RotationByModifier _swayModifier;

    /**
     * Copies another soldier's position, stats, DTO reference, rotation, target and origin
     * stronghold under a new name.
     */
    public Soldier(Soldier soldier, String name) {
        this(soldier.getX(), soldier.getY(), soldier.getEmpireName(), name, soldier.getOriginSectionId(), soldier.getOffense(), soldier.getDefense(), soldier.getSpeed(), soldier.getLife(),
                (SoldierDTO)soldier.getDTO(), (int)soldier.getRotation(), soldier.getTarget(), soldier.getOriginStrongHold());
    }

    public Soldier(float x, float y, Soldier soldier, String name) {
        this(x, y, soldier.getEmpireName(), name, soldier.getOriginSectionId(), soldier.getOffense(), soldier.getDefense(), soldier.getSpeed(), soldier.getLife(),
                (SoldierDTO)soldier.getDTO(), (int)soldier.getRotation(), soldier.getTarget(), soldier.getOriginStrongHold());
    }

    public Soldier(float x, float y, String empire, int originSectionId, SoldierDTO dto, StrongHold originStrongHold) {
        this(x, y, empire, "soldier", originSectionId, dto, originStrongHold);
    }

    /**
     * Builds a fresh DTO from the given DTO's stats, starting with sway angle 10 and no target.
     */
    public Soldier(float x, float y, String empire, String name, int originSectionId, SoldierDTO dto, StrongHold originStrongHold) {
        this(x, y, empire, name, originSectionId, dto.offense, dto.defense, dto.speed, dto.life,
                new SoldierDTO(x, y, "soldier", empire, originSectionId, dto.offense, dto.defense, dto.speed, dto.life), 10, null, originStrongHold);
    }

    public Soldier(float x, float y, String empire, int originSectionId, float offense, float defense, float speed, float life, StrongHold originStrongHold) {
        this(x, y, empire, "soldier", originSectionId, offense, defense, speed, life,
                new SoldierDTO(x, y, "soldier", empire, originSectionId, offense, defense, speed, life), 10, null, originStrongHold);
    }

    public Soldier(float x, float y, MetaSoldier meta, int originSectionId, StrongHold originStrongHold) {
        this(x, y, "soldier", meta, originSectionId, originStrongHold);
    }

    /**
     * Stats come from the MetaSoldier, and the new DTO records the given name and the meta's
     * empire.
     */
    public Soldier(float x, float y, String name, MetaSoldier meta, int originSectionId, StrongHold originStrongHold) {
        this(x, y, meta.getEmpire(), name, originSectionId, meta.getOffense(), meta.getDefense(), meta.getSpeed(), meta.getLife(),
                new SoldierDTO(x, y, name, meta.getEmpire(), originSectionId, meta.getOffense(), meta.getDefense(), meta.getSpeed(), meta.getLife()), 10, null, originStrongHold);
    }

    public Soldier(float x, float y, String empire, String name, int originSectionId, float offense, float defense, float speed, float life, SoldierDTO dto,
                   int rotation, ScreenObject target, StrongHold originStrongHold) {
        super(x, y, empire, name, originSectionId, speed, 15, 35, 13, 3, offense, defense, life);

        // The DTO is stored as given, so setLife and onPathFinished write into the object the
        // caller passed.
        _dto = dto;
        _rotation = rotation;
        _originStrongHold = originStrongHold;
        _state = new MovingSoldierState(this);
        // The sprite and its equipment are animated with the same data so their frames stay in
        // step.
        IAnimationData dd = _state.getAnimationData();
        this.animate(dd);
        this.animateEquipment(dd);
        // A 10x30 invisible child rectangle at offset (26, 5) within the sprite, exposed through
        // getBodyRect.
        _bodyRect = new Rectangle(26, 5, 10, 30, GraphicsManager.instance().getVertexBufferObjectManager());
        _bodyRect.setColor(Color.TRANSPARENT);
        attachChild(_bodyRect);
    }

    /**
     * Stops the current animation and resets the delta scale before installing the new state, then
     * lets the state set itself up through change. New animation runs only if the state asks for
     * it, with the state's listener attached.
     */
    public void changeState(SoldierState state) {
        stopAnimation();
        setDeltaScale(0);
        _state = state;
        _state.change(this);
        if (_state.isAnimate()) {
            IAnimationData dd = _state.getAnimationData();
            this.animate(dd, _state.getAnimationListener());
            this.animateEquipment(dd);
        }
    }

    @Override
    public void takeAction(Alerts alert, Object sender) {
        super.takeAction(alert, sender);
        switch (alert) {
            case SoldierMove:
                Soldier soldier1 = (Soldier)sender;
                // A burned soldier that another moving soldier walks over wobbles briefly around
                // the burned state's target rotation.
                if (_state instanceof BurnedSoldierState) {
                    if (this.collidesWith(soldier1.getCollisionRect())) {
                        BurnedSoldierState state1 = (BurnedSoldierState)_state;
                        registerEntityModifier(getStepOnModifier(state1.getToRotation()));
                    }
                }
                break;
            case SoldierCollideMagic:
                // The magic sender is treated as a sprite; only soldiers touching it turn black
                // and are thrown.
                AnimatedSprite soldier = (AnimatedSprite)sender;
                if (this.collidesWith(soldier)) {
                    this.setColor(Color.BLACK);
                    this.changeState(new ThrownSoldierState());
                }
                break;
            case AreaDamage:
                handleAreaEffect((AreaEffect)sender, new ThrownSoldierState());
                break;
            case FireAreaDamage:
                handleAreaEffect((AreaEffect)sender, new BurnedSoldierState());
                break;
            case SwitchEmpires:
                // Swimming or sitting soldiers do not change sides; they are reported dead
                // instead. Otherwise the texture is reloaded only when Utils.handleSwitchEmpires
                // returns true, using _empireName as it stands after that call, from frame 0.
                if(_state instanceof SwimmingSoldierState || _state instanceof SittingSoldierState) {
                    GamePublisher.instance().publish(this, Alerts.AttackerDead);
                } else if (Utils.handleSwitchEmpires(sender, _empireName, this)) {
                    setCurrentTileIndex(0);
                    setTextureRegion(GraphicsManager.instance().getTextureRegion(_empireName, _name));
                }
                break;
            case SoldierDeadByMultiplayerId:
                // The tuple carries the multiplayer id in x and the killing weapon's name in y.
                Tuple<String, String> data = (Tuple<String, String>)sender;
                handleDeadByMultiplayer(data.x, data.y);
                break;
        }
    }

    @Override
    public void onPositionChange() {
        super.onPositionChange();
        // Lets the current state react to every position change.
        _state.onPositionUpdate();
    }

    public void arrived() {}

    public SoldierState getState() {
        return _state;
    }

    public StrongHold getOriginStrongHold() {
        return _originStrongHold;
    }

    @Override
    public void setLife(float life) {
        // Whatever value the superclass stores in _life is copied into the DTO, keeping the two in
        // step.
        super.setLife(life);
        ((SoldierDTO)_dto).life = _life;
    }

    @Override
    public void takeDamage(float offense) {
        // Damage goes through the shared Combat routine rather than reducing life here.
        Combat.entityTakesDamage(this, offense);
    }

    @Override
    public void setTarget(ScreenObject target) {
        super.setTarget(target);
        // A new sway starts only when none is running, so repeated target changes do not stack
        // rotation modifiers.
        if (_swayModifier == null || _swayModifier.isFinished()) {
            setRotationModifier();
        }
    }

    // A sway removed before it finished (clearMovement, the spike) ends its chain, so the next
    // setTarget starts a new one.
    @Override
    public void clearEntityModifiers() {
        super.clearEntityModifiers();
        _swayModifier = null;
    }

    @Override
    public boolean unregisterEntityModifiers(IEntityModifier.IEntityModifierMatcher matcher) {
        // Clears the tracked sway when the matcher removes it, so a later setTarget can start a
        // fresh chain.
        if (_swayModifier != null && matcher.matches(_swayModifier))
            _swayModifier = null;
        return super.unregisterEntityModifiers(matcher);
    }

    @Override
    public void onReactTrigger(PointF trigger) {
        // Publishes this soldier together with the trigger point for other objects to handle.
        GamePublisher.instance().publish(new Tuple<Soldier, PointF>(this, trigger), Alerts.SoldierTriggerActivated);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        // Only sway modifiers register this object as listener, so each finished sway starts the
        // next one in the opposite direction.
        setRotationModifier();
    }

    @Override
    public void onPathFinished (PathByModifier pathModifier, IEntity entity) {
        super.onPathFinished(pathModifier, entity);
        // Only an attached soldier that is not dying, not immune and not taken onto the spike's
        // ladder continues after its path ends. It takes the section of the target it reached as
        // its new origin, in the entity and in the DTO.
        if (this.hasParent() && !(getState() instanceof DyingSoldierState) && !isImmune() && !(_target instanceof Spike)) {
            _originSectionId = _target.getOriginSectionId();
            _dto._originSectionId = _originSectionId;
            // If the home stronghold is still in the scene the soldier attacks it; otherwise it
            // drops its target and publishes FindMeHome.
            if (_originStrongHold.hasParent()) {
                attack(_originStrongHold);
            } else {
                setTarget(null);
                GamePublisher.instance().publish(this, Alerts.FindMeHome);
            }
        }
    }

    public MetaSoldier getMetaSoldier() {
        // Snapshot of the current stats, the origin stronghold's id and the multiplayer id; it
        // needs a non-null origin stronghold.
        MetaSoldier meta = new MetaSoldier(_empireName, _defense, _offense, _speed, _life, _originStrongHold.getId());
        meta.setMultiplayerId(_multiplayerId);
        return meta;
    }

    public Rectangle getBodyRect() {
        return _bodyRect;
    }

    public String getMultiplayerId() {
        return _multiplayerId;
    }

    public void setMultiplayerId(String value) {
        _multiplayerId = value;
    }

    @Override
    protected void onAfterActualMove() {
        // Runs after each actual move and announces it, which other soldiers receive as
        // AfterSoldierMove.
        GamePublisher.instance().publish(this, Alerts.AfterSoldierMove);
    }

    protected void setRotationModifier() {
        // Flip the sway direction each time so the soldier rocks back and forth
        _rotation *= -1;
        // Each sway rotates by the angle over half a second. Starting from 10 it rotates by -10,
        // then +10, and so on, rocking between the start angle and 10 degrees below it.
        RotationByModifier mod = new RotationByModifier(0.5f, _rotation);
        // Finished sways unregister themselves, so only the newest link of the chain stays
        // registered.
        mod.setAutoUnregisterWhenFinished(true);
        mod.addModifierListener(this);
        _swayModifier = mod;
        registerEntityModifier(mod);
    }

    @Override
    protected void subscribe() {
        super.subscribe();
        GamePublisher.instance().subscribe(this, Alerts.SoldierCollideMagic);
        GamePublisher.instance().subscribe(this, Alerts.AreaDamage);
        GamePublisher.instance().subscribe(this, Alerts.SwitchEmpires);
        GamePublisher.instance().subscribe(this, Alerts.FireAreaDamage);
        GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
        GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
        GamePublisher.instance().subscribe(this, Alerts.SoldierDeadByMultiplayerId);
    }

    /**
     * Soldiers no longer in the scene ignore area effects.
     */
    private void handleAreaEffect(AreaEffect areaEffect, SoldierState stateToChange) {
        if (!this.hasParent())
            return;
        // Damage depends on the distance from the effect to the soldier's centre.
        int damage = areaEffect.getDamageByDistance(getCenter());
        Combat.entityTakesDamage(this, damage);
        // The state changes only when this hit did positive damage, life has dropped to zero or
        // below, and the soldier is not already in that state class. A zero-damage hit on an
        // already dead soldier changes nothing.
        if (damage > 0 && _life <= 0 && _state.getClass() != stateToChange.getClass()) {
            changeState(stateToChange);
        }
    }

    /**
     * Three 0.05 second steps, 0.15 seconds in all; for rotation 90 it goes 90 to 85, 85 to 95,
     * then back to 90.
     */
    private SequenceEntityModifier getStepOnModifier(float rotation) {
        float duration = 0.05f;
        return new SequenceEntityModifier(
                new RotationModifier(duration, rotation, rotation - 5),
                new RotationModifier(duration, rotation - 5, rotation + 5),
                new RotationModifier(duration, rotation + 5, rotation));
    }

    private void handleDeadByMultiplayer(String multiplayerId, String name) {
        // Messages for other soldiers, or arriving before a multiplayer id is set, are ignored.
        if (_multiplayerId == null || !_multiplayerId.equals(multiplayerId)) {
            return;
        }
        // The weapon name picks the death: fireball burns, hurricane is handed to its own alert,
        // arrow makes the soldier fall, and any other name publishes a plain death.
        if (name.equals("fireball")) {
            changeState(new BurnedSoldierState());
        } else if (name.equals("hurricane")) {
            GamePublisher.instance().publish(this, Alerts.KillSoldierHurricane);
        } else if (name.equals("arrow")) {
            changeState(new FallingSoldierState());
        } else {
            GamePublisher.instance().publish(this, Alerts.AttackerDead);
        }
    }
}
