/*
 * Shows a per-second countdown badge on a target sprite and runs a callback when it reaches zero.
 * The badge with its text is built once in the constructor and reused. Each start call re-attaches
 * the badge, replaces any running timer and restarts the count, so only the newest countdown runs.
 */
package com.dordevio.StormTheCastle.Icons;

import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;

public class Cooldown
{
	private Sprite _background;
	private EwText _txt;
	private TimerHandler _timer;
	
	private Sprite _target;
	private Runnable _onFinish;
	
	private int _seconds;
	
	private static float BackgroundX = 7;
	private static float BackgroundY = 6;
	private static float TextX = 11;
	private static float TextY = 8;
	
	private static float TimerInterval = 1.0f;
	
	
	public Cooldown(Sprite target, Runnable onFinish)
	{
		_target = target;
		_onFinish = onFinish;
		
		_background = new Sprite(BackgroundX, BackgroundY,
				GraphicsManager.instance().getTextureRegion("effects", "cooldown"),				 
				GraphicsManager.instance().getVertexBufferObjectManager());
		
		_txt = new EwText(TextX, TextY, GraphicsManager.instance().getFontForCooldown(), "  ", GraphicsManager.instance().getVertexBufferObjectManager());
		_background.attachChild(_txt);
	}
	
	public void start(int seconds)
	{
		_seconds = seconds;		
		updateText(_seconds);	
		
		if (!_background.hasParent())
		{
			_target.attachChild(_background);
		}		
		
		if (_timer != null)
		{
			_target.unregisterUpdateHandler(_timer);
		}
		
		_timer = new TimerHandler(TimerInterval, true, new ITimerCallback()
		{				
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				// A tick shows the current value and then decrements, so zero is never displayed.
				// For example, start(3) shows 3, 3, 2, 1 on successive seconds and finishes on the
				// fourth tick, which is seconds + 1 ticks after start.
				if (_seconds == 0)
				{						
					_background.detachSelf();					
					pTimerHandler.setAutoReset(false);
					_onFinish.run();
				}
				else
				{
					updateText(_seconds);
					_seconds -= 1;						
				}
			}
		});
		
		_target.registerUpdateHandler(_timer);		
	}
	
	private void updateText(int seconds)
	{
		_txt.setText("" + seconds);
		
		// Two-digit values shift the text 3 units left so that they stay centred on the badge.
		if (seconds > 9)
		{
			_txt.setX(TextX - 3.0f);
		}
		else
		{
			_txt.setX(TextX);
		}
		
	}
}
