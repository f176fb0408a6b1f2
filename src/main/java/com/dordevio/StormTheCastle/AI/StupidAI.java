/*
 * An ExpansionAI that holds back limited reinforcements during an opening delay. Each constructor
 * creates a 15-unit DelayModifier and runs it on a throwaway entity published to the direct layer
 * through GamePublisher. sendReinforcementsLimited defers to the inherited version only after that
 * delay finishes.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;

public class StupidAI extends ExpansionAI
{
	private static float BeginningTime = 15;
	protected DelayModifier _reinforcementsWatch;
	
	public StupidAI(GameState gameState, Empire empire)
	{
		super(gameState, empire);
		// Must exist before startReinforcementsWatch registers it; both constructors repeat this
		// pair.
		_reinforcementsWatch = new DelayModifier(BeginningTime);
		startReinforcementsWatch();
	}
	
	public StupidAI(GameState gameState, Empire empire, float thinkInterval)
	{
		super(gameState, empire, thinkInterval);
		_reinforcementsWatch = new DelayModifier(BeginningTime);
		startReinforcementsWatch();
	}
	
	@Override
	protected void sendReinforcementsLimited()
	{
		// Calls made before the watch finishes do nothing and are not queued for later.
		if(_reinforcementsWatch.isFinished())
			super.sendReinforcementsLimited();
	}
	
	// The delay modifier only advances while attached to an entity on a layer.
	private void startReinforcementsWatch()
	{
		Entity dummy = new Entity();
		dummy.registerEntityModifier(_reinforcementsWatch);
		GamePublisher.instance().publish(dummy, Alerts.AttachDirectLayer);
	}
}
