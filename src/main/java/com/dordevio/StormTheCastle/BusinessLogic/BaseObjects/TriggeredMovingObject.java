/*
 * A moving object that carries a list of trigger points and a collision rectangle held at a fixed
 * offset from its own position. Each time onPositionChange runs, the rectangle is moved to the new
 * position first. Then the first trigger point that lies inside the rectangle is removed and
 * passed to onReactTrigger and then to each subscribed ITriggerReactor. Triggers can be added,
 * sorted and taken from either end of the list, and clearMovement also drops all of them.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.PointComparer;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.primitive.Rectangle;

public class TriggeredMovingObject extends MovingObject {

	private ArrayList<PointF> _triggers;
	private Rectangle _collisionRect;
	private PointF _collisionRectRelativePoint;
	private ArrayList<ITriggerReactor> _reactors;
	
	public TriggeredMovingObject(float x, float y, String empire_name, String type, int original_map_section_id, float collisionRect_x, float collisionRect_y, 
			float collisionRect_width, float collisionRect_height) {	
		// Passes 1.5 as the v value when the caller gives none.
		this(x, y, empire_name, type, original_map_section_id, 1.5f, collisionRect_x, collisionRect_y, collisionRect_width, collisionRect_height);
	}
	
	public TriggeredMovingObject(float x, float y, String empire_name, String type, int original_map_section_id, float v, float collisionRect_x, float collisionRect_y, 
			float collisionRect_width, float collisionRect_height) {
		
		super(x, y, empire_name, type, original_map_section_id, v);		
		// The offset is kept so updateCollisionRect can place the rectangle again after each move;
		// for example, an object at (100, 50) with offset (10, 20) gets its rectangle at (110,
		// 70).
		_collisionRectRelativePoint = new PointF(collisionRect_x, collisionRect_y);
		// mX and mY are already set here because the super constructor has run.
		_collisionRect = new Rectangle(mX + collisionRect_x, mY + collisionRect_y, collisionRect_width, collisionRect_height, GraphicsManager.instance().getVertexBufferObjectManager());

		_triggers = new ArrayList<PointF>();
		_reactors = new ArrayList<ITriggerReactor>();
	}
	
	public Rectangle getCollisionRect() {
		return _collisionRect;
	}
	
	public void addTrigger(PointF point) {
		_triggers.add(point);
	}
	
	public void addTriggers(ArrayList<PointF> points) {
		_triggers.addAll(points);
	}

	/**
	 * Returns the live list, not a copy, so any change a caller makes alters the triggers
	 * directly; clearMovement relies on this.
	 */
	public ArrayList<PointF> getTriggers() {
		return _triggers;
	}
	
	/**
	 * The order comes from PointComparer, and it decides which point getNextTrigger and
	 * removeNextTrigger treat as next.
	 */
	public void sortTriggers() {
		Collections.sort(_triggers, new PointComparer());
	}
	
	/**
	 * Throws IndexOutOfBoundsException when no triggers remain; the two remove methods below throw
	 * the same way.
	 */
	public PointF getNextTrigger() {
		return _triggers.get(0);
	}
	
	public void removeNextTrigger() {
		_triggers.remove(0);
	}
	
	public void removeLastTrigger() {
		_triggers.remove(_triggers.size() - 1);
	}

	public void updateCollisionRect() {
		_collisionRect.setPosition(mX + _collisionRectRelativePoint.x, mY + _collisionRectRelativePoint.y);
	}
	
	/**
	 * Returns the stored offset object itself, not an absolute point.
	 */
	public PointF getCollisionPoint() {
		return _collisionRectRelativePoint;
	}
	
	public void subscribeTriggerReactor(ITriggerReactor reactor) {
		_reactors.add(reactor);
	}
	
	public void unsubscribeTriggerReactor(ITriggerReactor reactor) {
		_reactors.remove(reactor);
	}
	
	@Override
	public void clearMovement() {
		super.clearMovement();
		this.getTriggers().clear();
	}
	
	/**
	 * Fires at most one trigger per call, even when several points lie inside the rectangle, and
	 * returns true only when one fired.
	 */
	public boolean reactTriggers() {
		
		PointF trigger = getActivatedTrigger();
		
		if(trigger != null) {
			// The point is removed before anyone is told about it, so it cannot fire again on the
			// next position change.
			_triggers.remove(trigger);
			onReactTrigger(trigger);
			// Reactors must not subscribe or unsubscribe from inside react, because this list is
			// being iterated at that moment.
			for(ITriggerReactor reactor : _reactors)
				reactor.react(this, trigger);
			return true;
		}
	
		return false;
	}
	
	/**
	 * Hook for subclasses; it runs before the subscribed reactors are called.
	 */
	protected void onReactTrigger(PointF trigger) {		
	}
	
	@Override
	protected void onPositionChange() {
		super.onPositionChange();
		
		// The rectangle must be moved before the check, or the trigger test would use the previous
		// position.
		updateCollisionRect();
		reactTriggers();
	}
	
	/**
	 * Checks the points in list order and returns the first one inside the rectangle, or null if
	 * none is inside.
	 */
	protected PointF getActivatedTrigger() {

		for(PointF trigger : _triggers) {
			if(_collisionRect.contains(trigger.x, trigger.y))
				return trigger;
		}
		
		return null;
	}

}
