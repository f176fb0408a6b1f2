/*
 * Runs a tutorial stage that completes on any stronghold capture. Start subscribes to
 * StrongHoldCaptured, stop unsubscribes, and takeAction routes each such alert to
 * handleStrongHoldCaptured, which subclasses override to filter.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class CaptureTutorialStage extends TutorialStage implements
		IActionTaker
{

	public CaptureTutorialStage(
			String narrative, PointF instructorsDestination,
				ITutorialStageListener completionListener, 
					PointF... playersMoves)
	{
		super(narrative, instructorsDestination, completionListener, playersMoves);
	}

	@Override
	public void start()
	{
		super.start();
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldCaptured);
	}

	@Override
	public void stop()
	{
		super.stop();
		GamePublisher.instance().unsubscribe(this, Alerts.StrongHoldCaptured);
	}

	@Override
	public void takeAction(Alerts alert, Object sender)
	{
		switch (alert)
		{
			case StrongHoldCaptured:
				// The sender is assumed to be the captured StrongHold; a sender of another type
				// would throw ClassCastException.
				handleStrongHoldCaptured((StrongHold)sender);
				break;
			default:
				break;
		}
	}

	/**
	 * The base version completes the stage for any capture.
	 */
	protected void handleStrongHoldCaptured(StrongHold strongHold)
	{
		notifyStageCompleted();
	}
}
