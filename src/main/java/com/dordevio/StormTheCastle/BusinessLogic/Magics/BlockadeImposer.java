/*
 * Temporarily puts a stronghold out of operation and halts the moving objects heading to it that a
 * subclass chooses to block. The start method runs the subclass start hook, marks the stronghold
 * non-operational, subscribes to publisher alerts and schedules a delay on a helper entity
 * attached to the pre-layer. When the delay finishes, the listener restores the stronghold,
 * unsubscribes, runs the finish hook, resumes halted objects and detaches the helper. Stop and
 * resume timer alerts pause that helper, so the delay pauses with them.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public abstract class BlockadeImposer implements IActionTaker
{
	protected StrongHold _strongHold;
	/**
	 * Objects whose updates this blockade switched off; each is switched back on and the list
	 * cleared when the delay ends.
	 */
	protected ArrayList<MovingObject> _camping;
	
	private Entity _dummy;
	
	public BlockadeImposer(StrongHold strongHold)
	{
		_strongHold = strongHold;
		_camping = new ArrayList<MovingObject>();		
		// A dummy Entity attached to the scene that runs the blockade's delay modifier.
		_dummy = new Entity(0, 0);		
		GamePublisher.instance().publish(_dummy, Alerts.AttachPreLayer);
	}	
	
	@Override
	public void takeAction(Alerts alert, Object sender)
	{
		// Stop soldiers arriving to castle, but currently on their way.
		switch (alert)
		{
			case SoldierMove:
				
				MovingObject moving = (MovingObject)sender;
				// In case this sender's target is us - and it should be blocked - stop it. 
				if (_strongHold == moving.getTarget() && isBlockMovingObject(moving))
				{
					_camping.add(moving);
					moving.setIgnoreUpdate(true);
				}		

				break;
				
			case StopTimers:
			
				// Ignoring updates on the helper stops its delay modifier from advancing, so a
				// paused game does not end the blockade early.
				_dummy.setIgnoreUpdate(true);
				
				break;
				
			case ResumeTimers:

				_dummy.setIgnoreUpdate(false);
				
				break;
				
			default:
				break;
		}
	}
	
	public void start(long timeToLive)
	{
		onStart();
		_strongHold.setOperational(false);
		subscribe();

		// Milliseconds become seconds, e.g. a timeToLive of 5000 gives a 5.0 second delay.
		DelayModifier delay = new DelayModifier(
				(float) timeToLive / 1000, // Milli to seconds
				new BlockadeListener());		
		_dummy.registerEntityModifier(delay);				
	}
	
	private void subscribe()
	{		
		GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
		GamePublisher.instance().subscribe(this, Alerts.StopTimers);
		GamePublisher.instance().subscribe(this, Alerts.ResumeTimers);
	}
	
	private void unsubscribe()
	{		
		GamePublisher.instance().unsubscribe(this, Alerts.SoldierMove);
		GamePublisher.instance().unsubscribe(this, Alerts.StopTimers);
		GamePublisher.instance().unsubscribe(this, Alerts.ResumeTimers);
	}
	
	protected abstract boolean isBlockMovingObject(MovingObject moving);	
	protected abstract void onStart();
	protected abstract void onFinish();
	
	private class BlockadeListener implements IEntityModifier.IEntityModifierListener	
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{				
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{		
			_strongHold.setOperational(true);
			// Unsubscribing before the loop stops further SoldierMove alerts from adding to the
			// list while it is restored.
			unsubscribe();			
			onFinish();
			
			// Restore all MovingObject that camped because of us.
			for (MovingObject obj : _camping)
			{
				obj.setIgnoreUpdate(false);
			}
			_camping.clear();		
			
			GamePublisher.instance().publish(_dummy, Alerts.DetachPreLayer);
		}
	}	
}
