/*
 * A game object that travels along a path, built point by point in an UltimateBuilder and animated
 * by an ExtendedPathModifier. The usual order is move(target): store the target, publish
 * InitPathModifierFirst, build the path from the current position, then register a new modifier.
 * As each waypoint starts, the object flips toward the next point, and it publishes
 * UnitChangeFormation when the waypoint sits exactly one unit right of and below the previous one.
 * Finishing the path publishes MovingPathFinished. StopMovement and ResumeMovement alerts pause
 * and resume updates through GamePublisher.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.ExtendedPathModifier;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.PathByModifier;
import com.dordevio.StormTheCastle.AndEngineExtension.UltimatePath.UltimateBuilder;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.util.modifier.IModifier;

public class MovingObject extends ScreenObject
        implements IMoving, PathByModifier.IPathModifierListener {
    /**
     * Path length is divided by this to get the base duration in seconds, before _speed is
     * applied.
     */
    public static final int SPEED_CONST = 50;
    public static final float DEFAULT_SPEED = 1.5f;
    protected float _speed;
    /**
     * Seconds that delayMove waits, hidden, before calling move().
     */
    private float _delayTime;
    /**
     * When true, flip() leaves the object's facing alone at every waypoint.
     */
    private boolean _lockFlipping;
    protected ScreenObject _target;
    protected UltimateBuilder _pathBuilder = new UltimateBuilder();
    protected PathModifier.Path _path;
    protected ExtendedPathModifier _modifier;

    public MovingObject(float x, float y, String empireName,
            String objectName, int originSectionId) {
        this(x, y, empireName, objectName, originSectionId, DEFAULT_SPEED);
    }

    public MovingObject(float x, float y, String empireName,
            String objectName, int originSectionId, float speed) {
        super(x, y, empireName, objectName, originSectionId);
        this._speed = speed;
        _delayTime = 0;
        _lockFlipping = false;
        // subscribe() can be overridden and runs during construction, so an override runs before
        // the subclass's own field initialisers.
        subscribe();
    }

    @Override
    public ScreenObject getTarget() {
        return _target;
    }

    @Override
    public void setTarget(ScreenObject target) {
        this._target = target;
    }

    @Override
    public UltimateBuilder getPathBuilder() {
        return _pathBuilder;
    }

    public void resetPathBuilder() {
        _pathBuilder.clear();
    }

    @Override
    public PathModifier.Path getPath() {
        return _path;
    }

    public void setPath(PathModifier.Path path) {
        _path = path;
    }

    public float getSpeed() {
        return _speed;
    }

    public void setSpeed(float speed) {
        this._speed = speed;
    }

    public void setDelayTime(float delayTime) {
        _delayTime = delayTime;
    }

    public void setLockFlipping(boolean value) {
        _lockFlipping = value;
    }

    public ExtendedPathModifier getModifier() {
        return _modifier;
    }

    /**
     * Removes every entity modifier, including a pending delay from delayMove, so both movement
     * and a scheduled start stop.
     */
    public void clearMovement() {
        this.resetPathBuilder();
        this.clearEntityModifiers();
        this.setPath(null);
    }

    public void applySpeed() {
        // Needs move() to have run first, because _modifier is only assigned there and stays null
        // before that.
        _modifier.setTimeModifier(_speed);
    }

    @Override
    public void calculateMainPath() {
        GamePublisher.instance().publish(this, Alerts.InitPathModifierFirst);
    }

    @Override
    public void calculatePath() {
        // The path starts at the object's current position, so call this after any repositioning
        // and after points are added to the builder.
        _path = _pathBuilder.build(this.mX, this.mY);
    }

    @Override
    public void move() {
        // For example, a path of length 200 gives 200 / 50 = 4 seconds, and _speed is then handed
        // to the modifier as its time modifier.
        float timeToFinish = _path.getLength() / SPEED_CONST;
        _modifier = new ExtendedPathModifier(timeToFinish, this._path);
        _modifier.setTimeModifier(_speed);
        // A new modifier replaces _modifier on every call, so startMoving, stopMoving and
        // applySpeed act only on the latest one.
        _modifier.setAutoUnregisterWhenFinished(true);
        _modifier.addPathModifierListener(this);
        this.registerEntityModifier(_modifier);
    }

    public void move(ScreenObject target) {
        setTarget(target);
        calculateMainPath();
        calculatePath();
        move();
    }

    public void delayMove() {
        // Stays hidden for the whole delay and is shown again in MoveDelayListener just before
        // moving.
        this.setVisible(false);
        DelayModifier delay = new DelayModifier(_delayTime,
                new MoveDelayListener());
        this.registerEntityModifier(delay);
    }

    @Override
    public void onPathStarted(PathByModifier pPathModifier, IEntity pEntity) {

    }

    @Override
    public void onPathWaypointStarted(PathByModifier pPathModifier,
            IEntity pEntity,
            int pWaypointIndex) {
        PathModifier.Path path = pPathModifier.getPath();
        float[] xCoordinateList = path.getCoordinatesX();
        float[] yCoordinateList = path.getCoordinatesY();
        flip(xCoordinateList, yCoordinateList, pWaypointIndex);

        // The offsets and the equality are exact floats, so previous (10, 20) and current (11, 21)
        // publish the alert, but (11, 21.5) does not.
        if (pWaypointIndex > 0
                &&
                xCoordinateList[pWaypointIndex - 1] + 1 == xCoordinateList[pWaypointIndex]
                && yCoordinateList[pWaypointIndex - 1] + 1 == yCoordinateList[pWaypointIndex])
            GamePublisher.instance().publish(this, Alerts.UnitChangeFormation);
    }

    @Override
    public void onPathWaypointFinished(PathByModifier pPathModifier,
            IEntity pEntity,
            int pWaypointIndex) {

    }

    @Override
    public void onPathFinished(PathByModifier pPathModifier, IEntity pEntity) {
        GamePublisher.instance().publish(this, Alerts.MovingPathFinished);
    }

    @Override
    public void takeAction(Alerts alert, Object sender) {
        switch (alert) {
            case StopMovement:
                // An entity that ignores updates does not advance its registered modifiers, so the
                // path animation freezes where it is.
                this.setIgnoreUpdate(true);
                break;
            case ResumeMovement:
                this.setIgnoreUpdate(false);
                break;
            default:
                break;
        }
    }

    public void startMoving() {
        this.registerEntityModifier(_modifier);
    }

    public void stopMoving() {
        this.unregisterEntityModifier(_modifier);
    }

    @Override
    protected void onPositionChange() {
        super.onPositionChange();
        // The z-index comes from the bottom edge, so an object lower on screen gets a higher
        // z-index than one above it.
        this.setZIndex((int) (this.mY + this.mHeight));
    }

    protected void flip(float[] xCoordinateList, float[] yCoordinateList,
            int pWaypointIndex) {
        if (!_lockFlipping) {
            // Reads the point at pWaypointIndex + 1, so the index must have a following point in
            // the path.
            PointF currentCoord = new PointF(
                    xCoordinateList[pWaypointIndex],
                    yCoordinateList[pWaypointIndex]);

            PointF nextCoord = new PointF(
                    xCoordinateList[pWaypointIndex + 1],
                    yCoordinateList[pWaypointIndex + 1]);

            Utils.flip(this, currentCoord, nextCoord, true);
        }
    }

    private class MoveDelayListener implements IEntityModifier.IEntityModifierListener {

        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier,
                IEntity pItem) {

        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier,
                IEntity pItem) {
            // Order matters: show the object, start the path, then run the subclass hook.
            MovingObject.this.setVisible(true);
            MovingObject.this.move();
            MovingObject.this.onAfterActualMove();
        }
    }

    protected void onAfterActualMove() {

    }

    protected void subscribe() {
        GamePublisher.instance().subscribe(this, Alerts.StopMovement);
        GamePublisher.instance().subscribe(this, Alerts.ResumeMovement);
    }
}
