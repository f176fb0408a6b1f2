/*
 * Runs a tutorial stage that completes only when the stronghold at one given point is captured.
 * Starting it limits touch to the player's strongholds and, after a one-second delay, passes each
 * stronghold the player already owns through the capture handler. Stopping publishes the opposite
 * touch alert.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Requests.EmpireStrongHoldsRequest;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class CaptureLocationTutorialStage extends CaptureTutorialStage
{

	private PointF _captureLocation;

	public CaptureLocationTutorialStage(
			String narrative, PointF instructorsDestination,
				ITutorialStageListener completionListener, 
					PointF captureLocation, PointF... playersMoves)
	{
		super(narrative, instructorsDestination, completionListener, playersMoves);
		_captureLocation = captureLocation;
	}

	@Override
	public void start()
	{
		super.start();
		GamePublisher.instance().publish(this, 
            Alerts.UnregisterAllExceptPlayerStrongHoldsTouch);
		// after a short delay, handle the strongholds the player already owns
		Entity dummy = new Entity();
		dummy.registerEntityModifier( 
				new DelayModifier(1.0f, new AlreadyCaptured()) );
		GamePublisher.instance().publish(dummy, Alerts.AttachPreLayer);
	}

	@Override
	public void stop()
	{
		super.stop();
		GamePublisher.instance().publish(this, Alerts.RegisterAllExceptPlayerStrongHoldsTouch);
	}

	@Override
	protected void handleStrongHoldCaptured(StrongHold strongHold)
	{
		// The stronghold's coordinates must equal the capture point exactly. Completion does not
		// return early, so the touch registration below still runs.
		if ((strongHold.getX() == _captureLocation.x)
				&& (strongHold.getY() == _captureLocation.y))
			notifyStageCompleted();
		// Testing for null first keeps equals off a null name. The stronghold's touch area is
		// registered again when its new empire is unknown or is the player's.
		if ((strongHold.getNewEmpireName() == null)
				|| strongHold.getNewEmpireName().equals(Context.getPlayerEmpire()))
		{
			GamePublisher.instance().publish(strongHold.getTouchRectangle(), Alerts.RegisterTouchArea);
		}
	}

	private class AlreadyCaptured implements IEntityModifier.IEntityModifierListener
	{

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{	
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			EmpireStrongHoldsRequest strongHoldsRequest = new EmpireStrongHoldsRequest(Context.getPlayerEmpire());
			// The loop reads strongHolds right after publish, so it relies on the request being
			// filled during that call.
			GamePublisher.instance().publish(strongHoldsRequest, Alerts.EmpireStrongHoldsRequest);
			for (StrongHold alreadyCaptured : strongHoldsRequest.strongHolds)
				handleStrongHoldCaptured(alreadyCaptured);
		}
	}
}
