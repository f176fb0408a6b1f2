/*
 * Base for vehicles carrying a unit's soldiers. start computes a target and begins a chain of
 * VehicleState objects, and each finished modifier advances it through onModifierFinished. While
 * loading, touching soldiers of the unit board into seats that follow the vehicle, or into the
 * hidden trunk once the seats run out.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Vehicle;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.SittingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.Unit;
import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.States.VehicleState;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public abstract class Vehicle extends ScreenObject implements IEntityModifier.IEntityModifierListener {
    private Unit _unit;
    protected PointF _target;
    protected VehicleState _state;
    protected PointF _leftDeployingPoint;
    protected PointF _rightDeployingPoint;

    /**
     * Free seat offsets, taken in insertion order and never returned, so no more soldiers sit than
     * subclasses add here.
     */
    protected Queue<PointF> _sittingPoints = new LinkedList<PointF>();
    protected ArrayList<ObjectSeat> _sittingSoldiers = new ArrayList<ObjectSeat>();
    protected ArrayList<Soldier> _trunkSoldiers = new ArrayList<Soldier>();

    public Vehicle(float x, float y, String empire, String name, int map_id,
                   float collision_x, float collision_y, float collision_width, float collision_height,
                   Unit unit) {
        super(x, y, empire, name, map_id);
        _unit = unit;
        // Called from the constructor, before subclass field initializers run, so overrides must
        // not rely on subclass fields.
        initSittingPoints();
        initializeDeployingPoints();
    }

    public Unit getUnit() {
        return _unit;
    }

    public PointF getTarget() {
        return _target;
    }

    public PointF getDeployingPoint() {
        return (isFlippedHorizontal())?
                _rightDeployingPoint: _leftDeployingPoint;
    }

    public boolean containedInUnit(Soldier soldier) {
        return _unit.contains(soldier);
    }

    public ArrayList<Soldier> getAllSoldiers()
    {
        // Trunk soldiers come first, then seated ones in boarding order, in a new list on each
        // call.
        ArrayList<Soldier> soldiers = new ArrayList<Soldier>();
        soldiers.addAll(_trunkSoldiers);
        for (ObjectSeat seat: _sittingSoldiers)
            soldiers.add((Soldier) seat.movingObject);
        return soldiers;
    }

    public void start(float x, float y) {
        // The target is the position that puts the deploying point on (x, y), so (300, 400) with
        // point (19, 72) gives (281, 328). It uses the point for the flip state before the flip
        // below.
        _target = new PointF(x - getDeployingPoint().x, y - getDeployingPoint().y);
        // The starting state is set up before the flip, and MovingState reads the flip only later,
        // when it builds its move.
        _state = initStartingState();
        replaceModifier();

        // A target to the right flips the vehicle and shifts it 50 units left.
        if (mX < x) {
            setFlippedHorizontal(true);
            this.setPosition(mX - 50, mY);
        }
    }

    public void add(Soldier soldier) {
        soldier.changeState(new SittingSoldierState());
        if (_sittingPoints.size() > 0) {
            PointF sittingPoint = _sittingPoints.poll();
            soldier.setPosition(mX + sittingPoint.x, mY + sittingPoint.y);
            _sittingSoldiers.add(new ObjectSeat(soldier, sittingPoint));
        } else {
            // no free seat left: carry the soldier hidden
            soldier.setVisible(false);
            _trunkSoldiers.add(soldier);
        }
        // Seated or hidden, the soldier's own movement and animation stop while it is aboard.
        soldier.stopMoving();
        soldier.clearMovement();
        soldier.stopAnimation();
    }

    @Override
    public void onPositionChange() {
        super.onPositionChange();
        // Only seated soldiers follow the vehicle; trunk soldiers keep their place until
        // deployment repositions them.
        for (int i=0; i<_sittingSoldiers.size(); i++) {
            ObjectSeat seat = _sittingSoldiers.get(i);
            seat.movingObject.setPosition(mX + seat.sittingPoint.x, mY + seat.sittingPoint.y);
        }
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // A null state means the chain has ended, so later finish callbacks do nothing.
        if (_state != null) {
            _state = _state.changeState();
            replaceModifier();
        }
    }

    protected abstract void initSittingPoints();

    protected abstract void initializeDeployingPoints();

    protected abstract VehicleState initStartingState();

    // ////////////////////////////////////////////////////
    // STATES
    // ////////////////////////////////////////////////////
    public void startLoading()
    {
        // WaitingState subscribes here in setModifier and unsubscribes in changeState.
        GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
    }

    public void stopLoading()
    {
        GamePublisher.instance().unsubscribe(this, Alerts.SoldierMove);
    }

    @Override
    public void takeAction(Alerts alert, Object object)
    {
        super.takeAction(alert, object);
        if (alert == Alerts.SoldierMove)
        {
            Soldier soldier = (Soldier)object;
            // Only soldiers of this vehicle's unit that touch it board.
            if (containedInUnit(soldier) && collidesWith(soldier))
                add(soldier);
        }
    }

    protected void replaceModifier()
    {
        if (_state != null)
        {
            // setModifier must run first, because getModifier returns the field it fills.
            _state.setModifier();
            registerEntityModifier(_state.getModifier());
        }
    }
}
