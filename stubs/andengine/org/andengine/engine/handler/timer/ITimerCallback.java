// Stand-in for the AndEngine engine's ITimerCallback: written from the game's calls.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
