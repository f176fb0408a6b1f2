/*
 * Container of attackers that can refill itself over time. When auto-increment is on, initialize
 * starts a repeating timer that adds one entry every 2.5 seconds until the item count reaches
 * capacity. StopIncrement and ResumeIncrement alerts from GamePublisher pause and restart that
 * timer. The timer also shuts itself down while a multiplayer session runs. Subclasses decide how
 * the timer is scheduled through activateTimer and deactivateTimer.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttackerSelectedGrowing;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ContainerGrowingDTO;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public abstract class ContainerAttackerSelectedGrowing extends ContainerAttackerSelected
		implements IContainerAttackerSelectedGrowing, IActionTaker {

	protected boolean _isAutoIncrement;
	
	/**
	 * Seconds between automatic additions, shared by every instance.
	 */
	private static float IncrementRate = 2.5F;
	private TimerHandler _timer;
	
	public ContainerAttackerSelectedGrowing(int counter, int capacity, boolean isAutoIncrement, IItemProvider itemProvider) {

		super(counter, capacity, itemProvider);
		
		_isAutoIncrement = isAutoIncrement;
		_dto = new ContainerGrowingDTO(_items.size(), _capacity, _isAutoIncrement);
	}
	
	public void initialize() {
		
		super.initialize();
		
		if (_isAutoIncrement)
			startAutoIncrement();
	}
	
	public void startAutoIncrement() {
		
		// The null check keeps a single timer when start is called again, for example on a
		// repeated ResumeIncrement.
		if (_timer == null) {
			
			_timer = new TimerHandler(IncrementRate, true, new ITimerCallback() { 
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					if (MultiplayerActor.IsRunning)
						deactivateTimer(_timer);
					else {

						// Below capacity a null item is added, so with capacity 5 and 5 items the
						// tick adds nothing.
						if (_items.size() < _capacity)
							add(null);
					}
				}
			});
			
			activateTimer(_timer);
		}
	}
	
	public void stopAutoIncrement() {
		
		if (_timer != null) {
			
			deactivateTimer(_timer);
			// Clearing the field lets a later start build a fresh timer.
			_timer = null;
		}
	}
	
	public void takeAction(Alerts alert, Object sender) {
	
		switch (alert) {
		case StopIncrement:
			// Containers created without auto-increment ignore both alerts, so a resume never
			// starts growth on them.
			if (_isAutoIncrement)
				stopAutoIncrement();
		
			break;
		case ResumeIncrement: 
			if (_isAutoIncrement)
				startAutoIncrement();
			
			break;
		default:
			break;
		}
	}
	
	protected void subscribe() {
		
		super.subscribe();
		
		GamePublisher.instance().subscribe(this, Alerts.StopIncrement);
		GamePublisher.instance().subscribe(this, Alerts.ResumeIncrement);
	}
	
	protected abstract void activateTimer(final TimerHandler timer);
	protected abstract void deactivateTimer(final TimerHandler timer);
}
