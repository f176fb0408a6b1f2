/*
 * Makes a tutorial stage complete when fire area damage is dealt: start subscribes the stage to
 * the game publisher for FireAreaDamage, and the publisher then calls takeAction, which calls
 * notifyStageCompleted.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class MagicTutorialStage extends TutorialStage implements IActionTaker
{
    public MagicTutorialStage(String text, PointF instructorsDestination, ITutorialStageListener listener, PointF... path)
    {
        super(text, instructorsDestination, listener, path);
    }

    @Override
    public void start()
    {
        super.start();

        GamePublisher.instance().subscribe(this, Alerts.FireAreaDamage);
    }

    @Override
    public void stop()
    {
        super.stop();

        // Unsubscribing when the stage ends means later fire damage can no longer reach takeAction
        // and complete this stage a second time.
        GamePublisher.instance().unsubscribe(this, Alerts.FireAreaDamage);
    }

    @Override
    public void takeAction(Alerts alert, Object sender)
    {
        switch (alert)
        {
            case FireAreaDamage:
                notifyStageCompleted();
                break;
            // Only FireAreaDamage is subscribed, so any other alert is ignored.
            default:
                break;
        }
    }
}
