/*
 * Counts whole seconds down from a start value, showing the remaining time in a text entity and
 * calling the given callback when it reaches zero. The timer handler runs on a bare dummy entity
 * that start() publishes to the game layer together with the text. _time holds the remaining
 * seconds between runs, so pause() followed by start() resumes where it stopped, and set() stops
 * the count and shows a new value.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;

public class TimerCountdown
{
	private TimerHandler _timer;
	private ITimerCallback _callback;
	private int _time;
	private Text _txt;
	private Entity _dummy;
	
	
	public TimerCountdown(float x, float y, int time, ITimerCallback callback)
	{
		_callback = callback;
		_time = time;
        
		// AndEngine sizes the text buffer from the initial string, so this placeholder reserves
		// room for the formatted time.
		_txt = new Text(x, y, GraphicsManager.instance().getFontForMana(), "0000:0000", GraphicsManager.instance().getVertexBufferObjectManager());
		updateTimeText();
		
		_dummy = new Entity();
	}
	
	public void start()
	{
		// Publishing happens only while the dummy has no parent, so repeated starts do not attach
		// it twice.
		if (!_dummy.hasParent()) 
		{
			GamePublisher.instance().publish(_dummy, Alerts.AttachPreLayer);
			GamePublisher.instance().publish(_txt, Alerts.AttachDirectLayer);
		}
		
        // The new callback begins from the current _time, which is what lets a start after a pause
        // continue the count.
        _timer = new TimerHandler(1.0f, new CountdownCallback(_time));
        _dummy.registerUpdateHandler(_timer);
	}
	
	public void pause()
	{
		_dummy.unregisterUpdateHandler(_timer);
	}
	
	public void set(int time) 
	{ 
		_time = time; 
		_dummy.unregisterUpdateHandler(_timer);
		updateTimeText();
	}
	
	private class CountdownCallback implements ITimerCallback
	{
		private int _count;
		
		public CountdownCallback(int count) { _count = count; }
		
		@Override 
		public void onTimePassed(TimerHandler pTimerHandler) 
		{
            // With a start of 3, the ticks show 2, 1 and 0. On the third tick the count reaches 0,
            // the callback fires and the handler is removed; a start of 0 fires on the first tick.
            if (_count > 0)
            {
            	_count--;
            	TimerCountdown.this.updateTime();
            }

            if (_count <= 0) 
            {
            	TimerCountdown.this.timeIsUp();
            	TimerCountdown.this._dummy.unregisterUpdateHandler(pTimerHandler);
            }
            // Resetting the one-second handler makes it fire again a second later.
            _timer.reset();
        }
	}	
	
	private void updateTime()
	{
		_time--;  
		updateTimeText();
	}
	
	private void updateTimeText()
	{
		_txt.setText(Utils.formatTime(_time));
	}
	
	private void timeIsUp()
	{
		_callback.onTimePassed(_timer);
	}
}
