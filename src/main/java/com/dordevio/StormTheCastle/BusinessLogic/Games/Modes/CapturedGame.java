package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.BusinessLogic.IEmpireSubject;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class CapturedGame extends Game
{
	private boolean _isCaptured = false;
	
	public CapturedGame()
	{
		super();
	}
	
	@Override
	public void takeAction(Alerts alert, Object sender)
	{
		// The cast assumes the sender of this alert is an IEmpireSubject. Only a capture of a
		// stronghold the player holds (the sender still names its old owner) sets the flag, and
		// base handling still runs afterwards.
		if(alert == Alerts.StrongHoldCaptured)
		{
			if(((IEmpireSubject)sender).getEmpireName().equals(_player.getName()))
			{
				_isCaptured = true;
			}
		}
		
		super.takeAction(alert, sender);
	}
	
	@Override
	public int isGameOver() 
	{
		// Once captured, this stays -1 regardless of what the base game reports.
		return _isCaptured ? -1 : super.isGameOver();
	}
	
	@Override
	protected void subscribe() 
	{
		super.subscribe();
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldCaptured);
	}
}
