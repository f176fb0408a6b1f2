/*
 * Drives the dragon boss. It publishes one alert per moving attacker and remembers that attacker
 * until it dies. On each attack it picks one target while its item count is above 45% of its
 * initial size, and up to three once it drops to that level or below.
 */
package com.dordevio.StormTheCastle.AI.Bosses;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.Dragon.Dragon;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.LivingBossMonster;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;

public class DragonAI extends BossAI
{
	private static long AttackInterval = 6000; // min interval between attacks
	private static long StartTime = 25*1000; // round start time for AI to start working
	private Dragon _dragon;

	/**
	 * Attackers already announced, so each is published only once until reactAttackerDead removes
	 * it.
	 */
	private ArrayList<MovingObject> _attackedTargets;
	
	public DragonAI(GameState gameState, Dragon dragon)
	{
		super(gameState, dragon.getCenter(), AttackInterval, StartTime, Dragon.AttackRange);
		_dragon = dragon;	
		_attackedTargets = new ArrayList<MovingObject>();
	}
	
	@Override
	protected void reactMovingAttacker(MovingObject target)
	{
		if (!_attackedTargets.contains(target))
		{
			// Pairs the attacker with the dragon and publishes the pair on the UnitRegisterMonster
			// alert.
			Tuple<ScreenObject, LivingBossMonster> monsterEvent = new Tuple<ScreenObject, LivingBossMonster>(target, _dragon);
			GamePublisher.instance().publish(monsterEvent, Alerts.UnitRegisterMonster);
			_attackedTargets.add(target);
		}
			
	}
	
	@Override
	protected void reactAttackerDead(MovingObject target)
	{
		_attackedTargets.remove(target);
	}
	
	@Override
	protected void performBossAttack(ArrayList<ScreenObjectDTO> targetsDTO)
	{
		ArrayList<ScreenObjectDTO> resultTargets = new ArrayList<ScreenObjectDTO>();
		// Example: an initial size of 20 gives a threshold of 9, so 10 or more items means one
		// target and 9 or fewer means up to three.
		if (_dragon.getItems().size() > _dragon.getInitialSize()*0.45)
		{
			// This branch takes the first target, if there is one.
			if (!targetsDTO.isEmpty())
				resultTargets.add(targetsDTO.get(0));
		}
		else
		{
			for (int i=0;i<3 && i<targetsDTO.size();i++)
				resultTargets.add(targetsDTO.get(i));			
		}

		for (ScreenObjectDTO targetDTO : resultTargets)
		{
			if (targetDTO != null)
			{
				// Resolves the DTO to the live object through the game state before attacking;
				// null entries are skipped.
				ScreenObject target = (ScreenObject)_gameState.getFromMap(targetDTO);
				_dragon.attack(target);
			}
		}			
	}
	
}
