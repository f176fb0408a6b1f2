/*
 * Stronghold whose sprite entities are hidden and whose flag starts lying at -90 degrees. A
 * soldier arriving while the flag is hidden raises it. A soldier reaching the portal while it is
 * empty is stopped, moved to the exit location and section given through the setters, and
 * published as an attacking unit. Arriving soldiers are only killed once their life is at or below
 * zero.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.IEntity;

public class Portal extends StrongHold {
	
	private PointF _exitLocation;
	private int _exitSectionId;
	
	public Portal(float x, float y, String empire, boolean isAutoIncrement, int capacity,
			int size, int originSectionId, SoldierDTO createInstruction) {
		
		super(x, y, empire, isAutoIncrement, capacity, size, originSectionId, createInstruction);
		
		for(IEntity entity : getEntities()) {
			entity.setVisible(false);
		}
		
		// This uses the same pivot that Flag uses for its own rotations, so the later
		// takeFlagUp(-90) swings the flag up from this pose.
		_flag.setRotationCenter(Flag.RotationCenterX, Flag.RotationCenterY);
		_flag.setRotation(-90);
	}
	
	public void setFlagOffset(float offsetX, float offsetY) {
		// The flag and its label move by the same offset so the number stays on the flag.
		_flag.setFlippedHorizontal(true);
		_flag.setPosition(_flag.getX() + offsetX, _flag.getY() + offsetY);
		_flag.getText().setPosition(_flag.getText().getX() + offsetX, _flag.getText().getY() + offsetY);
	}
	
	public void setExitLocation(PointF exitLocation) {
		_exitLocation = exitLocation;
	}
	
	public void setExitSectionId(int exitSectionId) {
		_exitSectionId = exitSectionId;
	}
	
	public void fixTargetCircleLayer() {
		// Moves the selection target circle to the direct layer by detaching it and asking the
		// publisher to reattach it there.
		getSelectedEffect().getTargetCircle().detachSelf();
		GamePublisher.instance().publish(getSelectedEffect().getTargetCircle(), Alerts.AttachDirectLayer);
	}
	
	@Override
	protected void initializeFlag() {
		_flag = new Flag(mX - 18, mY - 2, 14, 9, _empireName, _originSectionId, "portal_flag");
	}
	
	@Override
	protected void soldierArrived(Soldier soldier) {
		if(!_flag.isVisible()) {
			_flag.takeFlagUp(-90);
			_flag.setVisible(true);
		}
		
		super.soldierArrived(soldier);
	}
	
	@Override
	protected void killSoldierArrived(Soldier soldier) {
		if (soldier.getLife() <= 0) {
			super.killSoldierArrived(soldier);
		}
	}
	
	@Override
	protected void soldierArrivedEmptyStrongHold(Soldier soldier) {
		soldier.clearMovement();
		soldier.setRotation(0);
		soldier.stopMoving();
		// setExitLocation must have been called before this point; otherwise _exitLocation is null
		// here.
		soldier.setPosition(_exitLocation.x, _exitLocation.y);
		soldier.setOriginSectionId(_exitSectionId);
		GamePublisher.instance().publish(soldier, Alerts.UnitAttack);
	}
}
