/*
 * Base for area spells that last a fixed time and act on moving objects reported by soldier-move
 * alerts. start() subscribes to those alerts and arms a delay modifier on a dummy entity. Each
 * object reported within range of getLocation() triggers onExecuteMagic once. When the delay ends,
 * the subscription and dummy are removed, and unless disabled, endSingle runs for every affected
 * object.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.HashSet;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public abstract class AreaMagicBuilder implements IActionTaker {
    private DelayModifier _delay;
    protected float _range;
    protected PointF       _location;
    protected long _startingTime;
    /**
     * Holds the objects already hit; membership stops onExecuteMagic from firing twice for one
     * object, and end() walks this set to release each one.
     */
    private HashSet<MovingObject> _objects;
    protected long _duration;
    /**
     * The constructor sets this true; a subclass that clears it leaves affected objects untouched
     * when the timer ends.
     */
    protected boolean _isReleaseItemsOnFinish;
    private Entity _dummy;
   
    public AreaMagicBuilder(float x, float y, float range, long duration) {
        _range = range;
        _location = new PointF(x, y);
        _duration = duration;
        _isReleaseItemsOnFinish = true;
        _dummy = new Entity();
        _objects = new HashSet<MovingObject>();
    }

	public void start() {
    	// This hook runs before the subscription, so a subclass can set up position or motion
    	// before any alert arrives.
    	initializeMovement();
    	GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
    	_startingTime = System.currentTimeMillis();
    	GamePublisher.instance().publish(_dummy, Alerts.AttachPreLayer);
    	// The long _duration divided by 1000 drops the remainder, so 2500 gives a delay of 2.
    	_delay = new DelayModifier(_duration / 1000, new DelayModifierListener());
    	_dummy.registerEntityModifier(_delay);
    }
    
    @Override
    public void takeAction(Alerts alert, Object sender) {
        if (alert == Alerts.SoldierMove) {
            MovingObject moving = (MovingObject)sender;
            // Range is checked before the set, so an object that leaves and re-enters the area is
            // still hit only once.
            if (inRange(moving) && !_objects.contains(moving)) {
                _objects.add(moving);
                onExecuteMagic(moving);
            }
        }
    }

    protected void initializeMovement() {}
    
    protected boolean inRange(MovingObject moving) {
    	float distance = Utils.distance(getLocation(), new PointF(moving.getX(), moving.getY()));
    	// The comparison is inclusive, so an object exactly _range away counts as inside.
    	return _range >= distance;
    }
    
	protected void end() {
		endGeneral();
		
		for (MovingObject object : _objects)
			endSingle(object);
    }
    
	protected void endGeneral() {
		GamePublisher.instance().unsubscribe(this, Alerts.SoldierMove);
		GamePublisher.instance().publish(_dummy, Alerts.DetachPreLayer);
	}
	
    protected void endSingle(MovingObject object) {}
    protected abstract PointF getLocation();
    
    protected abstract void onExecuteMagic(MovingObject moving);
    
	private class DelayModifierListener implements IEntityModifier.IEntityModifierListener {
		
		@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			
			// With the default true, endSingle runs for each collected object; otherwise only the
			// subscription and dummy are removed.
			if (_isReleaseItemsOnFinish)
				end();
			else
				endGeneral();
		}
		
	}
}
