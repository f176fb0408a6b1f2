/*
 * Attacker that fights its stronghold target all at once on arriving. Rounds repeat until its life
 * is gone or the stronghold has no items left, then AttackerDead is published either way.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.PathByModifier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.IEntity;

public class MovingAttackerOnFinish extends MovingAttacker {

	public MovingAttackerOnFinish(float x, float y, String empireName, String objectName, int originSectionId, float speed, 
			float collisionRectX, float collisionRectY, float collisionRectWidth, float collisionRectHeight, float offense, float defense,
			float life) {
		super(x, y, empireName, objectName, originSectionId, speed, collisionRectX, collisionRectY, collisionRectWidth, collisionRectHeight, offense, defense, life);
	}

	@Override
	public void onPathFinished(PathByModifier pPathModifier, IEntity pEntity) {
		super.onPathFinished(pPathModifier, pEntity);
		// The target must be a StrongHold or null, else the cast throws.
		StrongHold sh = (StrongHold)this.getTarget();
		if (sh!=null) {
			damage(sh);
		}
	}
	
	protected void damage(StrongHold strongHold) {
		// Ends only once a round drops life to zero or below or empties the stronghold's items.
		while (_life>0 && strongHold.getItems().size()>0) {
			strongHold.fightRound(this);
		}
		// Published even when the attacker survives, so it is always removed after one visit.
		GamePublisher.instance().publish(this, Alerts.AttackerDead);		
	}
	
}
