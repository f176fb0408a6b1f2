/*
 * An animated walking state that also detects a soldier that no longer makes progress. Each
 * position update records the coordinates and publishes SoldierMove. Every second, a DelayModifier
 * compares the current position with the last recorded one and publishes SoldierStuck when they
 * match exactly. The check re-arms itself while the soldier's life is above zero.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class MovingSoldierState extends SoldierState
{
	private float _lastX;
	private float _lastY;
	private Soldier _soldier;
	private PositionCheckListener _listener;
	private static float PositionCheckInterval = 1f;
	
	public MovingSoldierState(Soldier soldier)
	{
		super(true);
		_soldier = soldier;
		_listener = new PositionCheckListener();
		// Registering here starts the one-second check when the state is constructed, not when it
		// is applied.
		registerPostionCheck();
	}

	@Override
	public void onPositionUpdate() 
	{
		_lastX = _soldier.getX();
		_lastY = _soldier.getY();
		GamePublisher.instance().publish(_soldier, Alerts.SoldierMove);
	}
	
	@Override
	protected int[] getStateTiles()
	{
		return new int[]{0, 1};
	}
	
	private void registerPostionCheck()
	{
		DelayModifier check = new DelayModifier(PositionCheckInterval, _listener);
		check.setAutoUnregisterWhenFinished(true);
		_soldier.registerEntityModifier(check);
	}
	
	private class PositionCheckListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> modifier, IEntity item)
		{
			// This is an exact float comparison. Before any position update both recorded values
			// are 0, so only a soldier standing at the origin would be reported.
			if (_lastX == _soldier.getX() && _lastY == _soldier.getY())
				GamePublisher.instance().publish(_soldier, Alerts.SoldierStuck);
			
			// Once life reaches zero, no new check is registered and the cycle ends.
			if (_soldier.getLife() > 0f)
				registerPostionCheck();
		}
	}
}
