/*
 * Runs executeOnStart on activation and schedules executeOnEnd on a fresh Timer thread after _time
 * milliseconds.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimedMagic extends Magic {

	protected Timer _timer;
	protected long _time;

	public TimedMagic(String magicName, boolean isDragRequired,
			boolean isOneClick, boolean isFindAttacker, long time) {
		super(magicName, isDragRequired, isOneClick, isFindAttacker);
		_time = time;
	}
	
	@Override
	public void innerActivate(int level) throws Exception {
		executeOnStart();
		// The task cancels the local timer it runs on, even if _timer is replaced by a later
		// activation. The finally block ends that thread even when executeOnEnd throws.
		final Timer timer = new Timer();
		_timer = timer;
		_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					executeOnEnd();
				} finally {
					timer.cancel();
				}
			}
		}, _time);
	}
	
	protected abstract void executeOnStart();
	protected abstract void executeOnEnd();
	

}
