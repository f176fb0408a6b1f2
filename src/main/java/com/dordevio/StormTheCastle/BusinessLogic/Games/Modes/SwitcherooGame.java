/*
 * A game mode that rotates which empire each side controls whenever a countdown of 10 runs out.
 * The countdown, shown in the timed mode's bar, calls switchEmpires and then restarts itself, and
 * it pauses and resumes on the stop and resume timer alerts. switchEmpires drops empires with no
 * strongholds, then publishes a map pairing each remaining empire with its neighbour, and
 * isGameOver returns 0 while a switch is running.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.TimerCountdown;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class SwitcherooGame extends Game 
{
	private static int SwitchStartDuration = 10;
	
	private class SwitchCallback implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) 
		{
			switchEmpires();
			
			// Resets the countdown to its full length and starts it again, so switches keep
			// repeating.
			_switchTimer.set(SwitchStartDuration);
			_switchTimer.start();
		}
	}
	
	private TimerCountdown _switchTimer;
	private ArrayList<Empire> _allEmpires;
	private boolean _isDuringSwitch = false;
	
	public SwitcherooGame()
	{
		super();
		
		_switchTimer = new TimerCountdown(
				TimedGame.getBarTextX(), TimedGame.getBarTextY(),
				SwitchStartDuration, new SwitchCallback());
		
		_allEmpires = new ArrayList<Empire>();
	}
	
	@Override
	public void initialize(Background background)
	{
		super.initialize(background);

		TimedGame.attachBar();
		_switchTimer.start();
		
		// The player comes first in the rotation order, followed by the enemies in their stored
		// order.
		_allEmpires.add(_player);
		_allEmpires.addAll(_enemyEmpires);
	}
	
	@Override
	public int isGameOver() 
	{
		return _isDuringSwitch ? 0 : super.isGameOver();
	}
	
	@Override
	public void takeAction(Alerts alert, Object sender)
	{
		super.takeAction(alert, sender);
		
		// The switch countdown stops while the game is paused, as the timed mode's does.
		switch(alert)
		{
		case StopTimers:
			_switchTimer.pause();
			break;
		case ResumeTimers:
			_switchTimer.start();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void subscribe()
	{
		super.subscribe();
		GamePublisher.instance().subscribe(this, Alerts.StopTimers);
		GamePublisher.instance().subscribe(this, Alerts.ResumeTimers);
	}
	
	private void switchEmpires()
	{
		_isDuringSwitch = true;
		cleanDefeatedEmpires();
		
		HashMap<String, String> switchesMap = new HashMap<String, String>();	
		
		for(int i = 0; i < _allEmpires.size(); i++)
		{
			Empire actor = _allEmpires.get(i);
			// Each empire's neighbour is the next one in the list, wrapping from the last to the
			// first. With A, B and C, the map holds B to A, C to B and A to C, keyed by the
			// neighbour's name, and a single remaining empire maps to itself.
			Empire enemy = i != _allEmpires.size() - 1 
					       ? _allEmpires.get(i + 1) 
					       : _allEmpires.get(0);
					       
			switchesMap.put(enemy.getName(), actor.getName());		
		}
		
		GamePublisher.instance().publish(switchesMap, Alerts.SwitchEmpires);
		
		_isDuringSwitch = false;
	}
	
	private void cleanDefeatedEmpires()
	{
		ArrayList<Empire> defeated = new ArrayList<Empire>();
		
		for(Empire empire: _allEmpires)
		{
			if(empire.getEmpireDTO()._strongHolds.size() == 0)
			{
				defeated.add(empire);
			}
		}
		
		_allEmpires.removeAll(defeated);
	}
}
