/*
 * Runs a game mode that ends when a countdown expires. The constructor reads the timeout from the
 * first parameter and builds the countdown. initialize attaches the bar sprite and starts the
 * countdown, and the callback sets a flag that isGameOver reports as -1 ahead of the base result.
 * The StopTimers and ResumeTimers alerts, subscribed in subscribe, pause and restart the
 * countdown.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.TimerCountdown;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;

public class TimedGame extends Game {

	public static float TimerTextOffsetX = 42;	
	public static float TimerTextOffsetY = 12;
	private static float TimerX = 145;
	private static float TimerY = 0;

	
	private TimerCountdown _countdown;
	private boolean _isTimedUp = false;

	public TimedGame(ArrayList<String> parameters) {
		
		// The first element must be an integer string: get(0) throws on an empty list, and
		// parseInt throws NumberFormatException otherwise.
		int gameTimeout = Integer.parseInt(parameters.get(0));
		
		// The text sits at the bar's corner plus the offsets, 145+42=187 and 0+12=12, the same
		// values getBarTextX and getBarTextY return.
		_countdown = new TimerCountdown(TimerX+TimerTextOffsetX, TimerY+TimerTextOffsetY, gameTimeout, new TimeUpCallback());
	}
	
	@Override
	public void initialize(Background background) {
		super.initialize(background);

		attachBar();
		_countdown.start();
	}
	
	@Override
	public int isGameOver() {
		// A timeout takes priority over whatever result the base class reports.
		return _isTimedUp ? -1 : super.isGameOver();
	}

	@Override
	public void takeAction(Alerts alert, Object sender) {
		super.takeAction(alert, sender);
		
		switch(alert) {
		case StopTimers:
			_countdown.pause();
			break;
		case ResumeTimers:
			// Resuming calls start, the same call that began the countdown in initialize.
			_countdown.start();
			break;
		default:
			break;
		}
	}
	
	public static float getBarTextX() {
		return TimerX+TimerTextOffsetX;
	}
	
	public static float getBarTextY() {
		return TimerY+TimerTextOffsetY;
	}

	public static void attachBar() {
		Sprite bar = new Sprite(TimerX, TimerY, GraphicsManager.instance().getTextureRegion("levels", "bar"), 
				GraphicsManager.instance().getVertexBufferObjectManager());
		GamePublisher.instance().publish(bar, Alerts.AttachDirectLayer);
	}
	
	// callback when time runs out
	private class TimeUpCallback implements ITimerCallback {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// The flag is never reset, so once time runs out, isGameOver keeps returning -1.
			_isTimedUp = true;
		}
	}

	@Override
	protected void subscribe() {
		super.subscribe();
		GamePublisher.instance().subscribe(this, Alerts.StopTimers);
		GamePublisher.instance().subscribe(this, Alerts.ResumeTimers);
	}
}
