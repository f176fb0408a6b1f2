/*
 * Makes a tutorial stage complete by itself after a fixed delay. start builds a one-shot AndEngine
 * timer for the stage's time and publishes it as a RegisterUpdateHandler alert. When the timer
 * fires, its callback calls notifyStageCompleted unless stop has set _isStopped first.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class TimedTutorialStage extends TutorialStage
{
    /**
     * Delay in seconds before the stage completes; it is 2.5 when the three-argument constructor
     * is used.
     */
    private float _time;
    private TimerHandler _timer;
    private boolean _isStopped;

    public TimedTutorialStage(String text, PointF instructorsDestination, ITutorialStageListener listener)
    {
        this(text, 2.5f, instructorsDestination, listener);
    }

    public TimedTutorialStage(String text, float time, PointF instructorsDestination, ITutorialStageListener listener)
    {
        super(text, instructorsDestination, listener);
        _time = time;
    }

    @Override
    public void start()
    {
        super.start();
        // Cleared on every start so that a stage started again can still complete.
        _isStopped = false;

        // Passing false means the timer fires once instead of resetting and completing the stage
        // repeatedly.
        _timer = new TimerHandler(_time, false, new ITimerCallback()
        {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler)
            {
                // A stage left early by the continue button does not complete a later one.
                if (!_isStopped)
                    notifyStageCompleted();
            }
        });

        GamePublisher.instance().publish(_timer, Alerts.RegisterUpdateHandler);
    }

    @Override
    public void stop()
    {
        super.stop();
        // Stopping leaves the published timer running, so this flag is the only thing that keeps
        // its callback from completing the stage.
        _isStopped = true;
    }
}
