/*
 * Attacker that, on reaching a stronghold target, starts a repeating timer and fights one round
 * per tick. When a round leaves its life at zero or below it publishes AttackerDead and removes
 * its timer, ending the attacks.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.PathByModifier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;

public class MovingAttackerInterval extends MovingAttacker {

	private TimerHandler _timer;
	private float _attackInterval;
	
	public MovingAttackerInterval(float x, float y, String empireName, String objectName, int originSectionId, 
			float collisionRectX, float collisionRectY, float collisionRectWidth, float collisionRectHeight, int offense, int defense, int life, float attackInterval) {
		// Same as the full constructor with a speed of 1.5.
		this(x, y, empireName, objectName, originSectionId, 1.5f, 
				collisionRectX, collisionRectY, collisionRectWidth, collisionRectHeight, offense, defense, life, attackInterval);
	}
	
	public MovingAttackerInterval(float x, float y, String empireName, String objectName, int originSectionId, float speed, 
			float collisionRectX, float collisionRectY, float collisionRectWidth, float collisionRectHeight, int offense, int defense, int life, float attackInterval) {
		super(x, y, empireName, objectName, originSectionId, speed, collisionRectX, collisionRectY, collisionRectWidth, collisionRectHeight,
				offense, defense, life);
		_attackInterval = attackInterval;
	}

	@Override
	public void onPathFinished(PathByModifier pPathModifier, IEntity pEntity) {
		super.onPathFinished(pPathModifier, pEntity);
		// The target must be a StrongHold or null, else the cast throws; a null target means no
		// timer starts.
		StrongHold sh = (StrongHold)this.getTarget();
		if (sh!=null) {
			// Auto-reset is true, so the callback runs every _attackInterval seconds until the
			// handler is unregistered.
			_timer = new TimerHandler(_attackInterval, true, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
	            	// The target is read again on each tick rather than kept from arrival.
	            	damage((StrongHold)getTarget());
				}
			});
			
			this.registerUpdateHandler(_timer);
		}
	}
	
	protected void damage(StrongHold strongHold) {
		strongHold.fightRound(this);
		// Checked after each round, e.g. life 3 dropping to 0 stops the timer on that tick.
		if (_life<=0) {
			dead();
		}		
	}
	
	protected void dead() {
		GamePublisher.instance().publish(this, Alerts.AttackerDead);	
		// Unregistering stops further ticks; the field is cleared so no stale handler is kept.
		this.unregisterUpdateHandler(_timer);
		_timer = null;
	}
	
}
