/*
 * Holds a MovingObject in place for a fixed time. The cage sprite is created at the prisoner's
 * position and section. start turns off the prisoner's updates and schedules a one-shot
 * java.util.Timer task. When the delay ends, that task publishes DetachFirstLayer for the cage,
 * turns the prisoner's updates back on and cancels the timer.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Earth.CageMagic;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.Timer;
import java.util.TimerTask;

public class Cage extends ScreenObject
{
    private Timer _timer;
    private MovingObject _prisoner;

    public Cage(MovingObject prisoner)
    {
        super(prisoner.getX(), prisoner.getY(), "magic", "earthcage", prisoner.getOriginSectionId());
        _prisoner = prisoner;
    }

    public MovingObject getPrisoner()
    {
        return _prisoner;
    }

    @Override
    public void takeAction(Alerts alert, Object sender)
    {
        super.takeAction(alert, sender);
    }

    public void start(long duration)
    {
        _timer = new Timer();
        // Updates are switched off before scheduling, so the prisoner is frozen from the start.
        // The duration is in milliseconds: 8000 holds it for eight seconds.
        _prisoner.setIgnoreUpdate(true);
        _timer.schedule(new CageTimerTask(this), duration);
    }

    private class CageTimerTask extends TimerTask
    {
        private Cage _cage;

        public CageTimerTask(Cage cage)
        {
            _cage = cage;
        }

        /**
         * Runs on the Timer's own background thread; the scene posts the detach to the engine's
         * update thread.
         */
        public void run()
        {
            GamePublisher.instance().publish(_cage, Alerts.DetachFirstLayer);
            _cage.getPrisoner().setIgnoreUpdate(false);
            // No other task is scheduled on this Timer, so cancelling it here ends its background
            // thread.
            _cage._timer.cancel();
        }
    }
}
