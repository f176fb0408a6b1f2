/*
 * Runs a stronghold that soldiers scale by a ladder. A moving object that targets it and finishes
 * its path is stopped and queued with the current top rung. Climbers go up one at a time: a move
 * modifier carries the climber, and a delay of the same length releases the next one. Each arrival
 * grows the ladder by a third of its scaled height until the top rung's y is 20 or less. Once
 * empty, the spike wobbles, drops and then publishes SlayDragon.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.AreaEffect;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;
import com.dordevio.StormTheCastle.WorldScaler;

import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongIn;

public class Spike extends StrongHold {

    /**
     * True while a climber's move runs; it blocks nextClimb from starting another until
     * ClimberDelayListener clears it.
     */
    private boolean _currentlyClimbing = false;

    /**
     * FIFO queue of waiting climbers, each paired with the rung it was given on arrival.
     */
    private LinkedList<Tuple<MovingObject, PointF>> _climbers = 
        new LinkedList<Tuple<MovingObject, PointF>>();
    /**
     * Rungs with the top one last, so getLast is always the rung for the next arrival.
     */
    private LinkedList<PointF> _ladder = new LinkedList<PointF>();

    public Spike(float x, float y, String empire, boolean isAutoIncrement, 
            int capacity, int size, int originSectionId, SoldierDTO createInstruction) {
        super(x, y, empire, "spike", isAutoIncrement, capacity, size, originSectionId,
              createInstruction);
        
        // Seeds the ladder with the final point of path 1, so that path must already be in _paths
        // here; with initializePaths' path this is (221, 286).
        _ladder.add(_paths.get(1).get(_paths.get(1).size() - 1));
        this.setRotationCenterY(this.mY);
    }

    @Override
    public void takeAction(Alerts alert, Object sender) {
        // Base handling runs first, then the two alerts this class subscribes to.
        super.takeAction(alert, sender);
        
        switch (alert) {
        case SoldierMove:
            // Both casts assume the sender of these alerts is a MovingObject.
            this.handleMovingSoldier((MovingObject) sender);
            break;
        case MovingPathFinished:
            this.handleMovingPathFinished((MovingObject) sender);
            break;
        default:
            break;
        }
    }

    @Override
    protected void soldierArrivedEmptyStrongHold(Soldier soldier) {
    }

    @Override
    protected void onEmpty() {
        // Switched off before the animation, so the spike stops taking part while it wobbles and
        // falls.
        this.setAttackable(false);
        this.setOperational(false);
        
        // Three 0.5 s swings between -20 and 20 degrees, then 0.2 s back to 0: 1.7 s in total
        // before the fall.
        SequenceEntityModifier rotation = new SequenceEntityModifier(
                new RotationModifier(0.5f, -20, 20),
                new RotationModifier(0.5f, 20, -20),
                new RotationModifier(0.5f, -20, 20),
                new RotationModifier(0.2f, 20, 0));
        // When the wobble finishes, RotationListener starts the fall.
        rotation.addModifierListener(new RotationListener());
        this.registerEntityModifier(rotation);
    }

    @Override
    protected void initializePaths() {
        ArrayList<PointF> path = new ArrayList<PointF>();
        path.add(new PointF(400, 305));
        path.add(new PointF(221, 286));
        _paths.put(1, path);
    }

    @Override
    protected void initializeFlag() {
        // Flag sits at the right edge, 25 above the top, hidden until the first soldier arrives.
        _flag = new Flag(this.mX + this.mWidth, this.mY - 25, 16, 26, _empireName,
                         this._originSectionId);
        WorldScaler.worldScale(_flag.getText());
        _flag.setFlipped(true, true);
        _flag.setVisible(false);
    }
    
    @Override
    protected void soldierArrived(Soldier soldier) {
        // Only the first arrival shows the flag and slides it and its text down 30 over 0.5 s;
        // later arrivals find it already visible.
        if (!_flag.isVisible()) {
            _flag.setVisible(true);
            _flag.registerEntityModifier(new MoveByModifier(0.5f, 0, 30));
            _flag.getText().registerEntityModifier(new MoveByModifier(0.5f, 0, 30));
        }
        
        super.soldierArrived(soldier);
    }

    @Override
    protected void handleAreaDamage(AreaEffect areaDamage, boolean isJump) {
    }

    @Override
    protected void subscribe() {
        super.subscribe();
        
        GamePublisher.instance().subscribe(this, Alerts.MovingPathFinished);
        GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
    }
    
    private void handleMovingSoldier(MovingObject moving) {
        // Acts only on objects aiming at this spike, within 400 of its centre and on a parent
        // whose user data is not 8, so an object already on such a parent is not detached again.
        if (moving.getTarget() == this && 
                Utils.distance(moving.getCenter(), this.getCenter()) <= 400.0f &&
                moving.getParent() != null && !moving.getParent().getUserData().equals(8)) {
            // Moving towards this stronghold and close to it: move it to the third layer
            moving.detachSelf();
            GamePublisher.instance().publish(moving, Alerts.AttachThirdLayer);
        }
    }

    private void handleMovingPathFinished(MovingObject moving) {
        if (this == moving.getTarget()) {
            // Animation and spin are stopped before queueing, so the climb move runs on a still
            // object.
            stopMovingObject(moving);
            PointF last = _ladder.getLast();
            _climbers.addLast(new Tuple<MovingObject, PointF>(moving, last));
            nextClimb();
            // Example: top rung y 286 and climber height 60 give a new rung at 266; once the top y
            // is 20 or less, later climbers all share that rung.
            if (last.y > 20) {
                // If not done climbing, grow ladder
                float nextY = last.y - moving.getHeightScaled() / 3.0f;
                _ladder.add(new PointF(last.x, nextY));
            }
        }
    }

    private void nextClimb() {
        Tuple<MovingObject, PointF> climberData = _climbers.peek();
        if (climberData != null && !_currentlyClimbing) {
            // If there is another person waiting to climb and not climbing, have them climb.
            _climbers.poll();
            MovingObject climber = climberData.x;
            // Climb speed is 50 units per second: from y 300 to a rung at 266 takes 34 / 50 = 0.68
            // s.
            float time = (climber.getY() - climberData.y.y) / 50.0f;
            MoveModifier mover = new MoveModifier(time, climber.getX(), 
                    climberData.y.x, climber.getY(), climberData.y.y);
            climber.registerEntityModifier(mover);
            // A delay on the spike of the same length frees the ladder when this climber reaches
            // its rung.
            DelayModifier nextClimberDelay = new DelayModifier(time, new ClimberDelayListener());
            this.registerEntityModifier(nextClimberDelay);
            _currentlyClimbing = true;
        }
    }
    
    private void stopMovingObject(MovingObject moving) {
        moving.stopAnimation();
        // Removes only RotationByModifier instances; other modifiers on the object keep running.
        moving.unregisterEntityModifiers(new IEntityModifier.IEntityModifierMatcher() {
            @Override
            public boolean matches(IModifier<IEntity> pObject) {
                return pObject instanceof RotationByModifier;
            }
        });
    }

    private class RotationListener implements IEntityModifier.IEntityModifierListener {
        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            // Drops the spike 106 units straight down over 0.7 s, easing in, keeping x.
            MoveModifier movement = new MoveModifier(0.7f, pItem.getX(),
                    pItem.getX(), pItem.getY(), pItem.getY() + 106,
                    new SpikeMoveListener(), EaseStrongIn.getInstance());
            Spike.this.registerEntityModifier(movement);
        }
        
    }

    private class SpikeMoveListener implements IEntityModifier.IEntityModifierListener {
        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        }

        /**
         * The sender published here is this listener object, not the Spike.
         */
        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            // Spike has fallen.
            GamePublisher.instance().publish(this, Alerts.SlayDragon);
        }
    }

    private class ClimberDelayListener implements IEntityModifier.IEntityModifierListener {
        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            // Cleared before nextClimb so the next queued climber can start.
            Spike.this._currentlyClimbing = false;
            nextClimb();
        }
    }
}
