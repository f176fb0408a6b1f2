/*
 * Marks a tutorial stage complete when the diamond count changes. While the stage runs it
 * subscribes to the game publisher's UpdateDiamonds alert, and that alert calls
 * notifyStageCompleted. start and stop pair the subscribe and unsubscribe around the base class's
 * own start and stop.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class DwarfTutorialStage extends TutorialStage implements IActionTaker {
    public DwarfTutorialStage(String instructions, PointF pointFromMovingInstructorToOppositeHand, ITutorialStageListener listener) {
        super(instructions, pointFromMovingInstructorToOppositeHand, listener);
    }

    @Override
    public void start() {
        super.start();
        GamePublisher.instance().subscribe(this, Alerts.UpdateDiamonds);
    }

    @Override
    public void stop() {
        super.stop();
        // Unsubscribing here stops later diamond updates from completing a stage that has already
        // stopped.
        GamePublisher.instance().unsubscribe(this, Alerts.UpdateDiamonds);
    }

    @Override
    public void takeAction(Alerts alert, Object sender) {
        switch(alert) {
            case UpdateDiamonds:
                notifyStageCompleted();
                break;
            default:
                break;
        }
    }
}
