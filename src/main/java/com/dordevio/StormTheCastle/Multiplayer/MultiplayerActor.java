/*
 * Connects game events to a server connection: initialize stores the game, hands it to the
 * connector and subscribes to the after-attack, send-to-server and return-to-selection alerts.
 * Incoming alerts are routed by takeAction. After an attack, handleAttack fills in an arrival time
 * for each attacker by asking for a path to the target and scaling its length by the player's
 * speed, then sends the message. setConnector must be called before initialize, because initialize
 * uses the connector without a null check.
 */
package com.dordevio.StormTheCastle.Multiplayer;

import com.dordevio.Multiplayer.Messages.AttackToServer;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.BusinessLogic.Games.IGameDataProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.AirSkill;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.IGameActor;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Publishers.Requests.PathAnalysisRequest;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.BattleStatsLogic;
import com.dordevio.StormTheCastle.Vendor.ProductsOfficer;

public class MultiplayerActor implements IGameActor, IActionTaker
{
	public static boolean IsRunning;

	private KryoServerConnector _connector;
	private IGameDataProvider _provider;
	
	@Override
	public void initialize(Game game)
	{
		IsRunning = true;
		_provider = game;
		_connector.setGameProvider(_provider);
		subscribe();
	}

	public void setConnector(KryoServerConnector connector)
	{
		_connector = connector;
	}
	
	@Override
	public void act()
	{
		
	}
	
	@Override
	public void takeAction(Alerts alert, Object sender)
	{
		switch(alert)
		{
			case AfterAttack:
				if (_connector != null) 
				{
					// For AfterAttack the sender must be an AttackToServer, or this cast throws
					// ClassCastException.
					AttackToServer message = (AttackToServer)sender;
					handleAttack(message);
				}
				break;
			case GoToMultiplayerSelection:
				if (_connector != null)
				{
					_connector.close();
				}
				break;
			case SendToServer:
				_connector.sendMessage(sender);
				break;
			default:
				break;
		}
	}
	
	private void handleAttack(AttackToServer message)
	{
		// Computed once per attack and shared by every attacker, since it depends only on the
		// player's stats and empire.
		float speed = calculateSpeed();
		for (int attackerId : message.soldiers.keySet())
		{
			//if not a self attack
			if (attackerId != message.target)
			{
				//request path info
				PathAnalysisRequest request = new PathAnalysisRequest(_provider.getGameObjectById(attackerId), _provider.getGameObjectById(message.target), null);
				// The response is read right after publishing, so a PathAnalysisFirst subscriber
				// has to fill request.response during this call.
				GamePublisher.instance().publish(request, Alerts.PathAnalysisFirst);
				//calculate eta
				float time = (request.response._length / MovingObject.SPEED_CONST) / speed;
				// Example: length 200, SPEED_CONST 2 and speed 4 give (200 / 2) / 4 = 25.
				// Self-attacks get no eta entry.
				message.eta.put(attackerId, time);
			}
		}
		_connector.sendMessage(message);
	}
	
	private float calculateSpeed()
	{
		// Base speed plus the speed bonus from the shop's battle stats; the "battleStats" product
		// must be a BattleStatsLogic.
		float speed = MovingObject.DEFAULT_SPEED + ((BattleStatsLogic)ProductsOfficer.instance().get("battleStats")).getPlayerStats().getSpeed();
		// Only the "air" empire adds the air skill bonus on top.
		if (Context.getPlayerEmpire().equals("air"))
		{
			speed += AirSkill.AirAddition;
		}
		return speed;
	}
	
	private void subscribe()
	{
		GamePublisher.instance().subscribe(this, Alerts.AfterAttack);
		GamePublisher.instance().subscribe(this, Alerts.SendToServer);
		// The selection alert comes from the general publisher, while the other two come from the
		// game publisher.
		Publisher.instance().subscribe(this, Alerts.GoToMultiplayerSelection);
	}
}
