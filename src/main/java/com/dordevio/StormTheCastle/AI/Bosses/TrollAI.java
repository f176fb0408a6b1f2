/*
 * Drives the troll boss. Its attack range grows by 12 every 10 seconds, and it attacks the first
 * target it is given. It also swings without a target at a moving attacker closer than
 * Troll.IncomingAttackerRange, if the attacker is on its right when unflipped or on its left when
 * flipped and more than 2 seconds have passed since the last attack.
 */
package com.dordevio.StormTheCastle.AI.Bosses;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll.Troll;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class TrollAI extends BossGrowingRangeAI
{
	private static long AttackInterval = 10000; // min interval between attacks
	private static long StartTime = 10*1000; // round start time for AI to start working
	private static float RangeIncrease = 12;
	private static long RangeIncreaseInterval = 10000;
	private static long ReactAttackerInterval = 2000;
	private Troll _troll;
	
	public TrollAI(GameState gameState, Troll troll)
	{
		super(gameState, troll.getCenter(), AttackInterval, StartTime, troll.getAttackRange(), RangeIncreaseInterval);
		_troll = troll;	
	}
	
	@Override
	protected void updateAttackRange()
	{
		// Grows the troll's range first, then copies it into _attackRange so the AI's range
		// matches the troll's.
		_troll.setAttackRange(_troll.getAttackRange() + RangeIncrease);
		_attackRange = _troll.getAttackRange();
	}
	
	@Override
	protected void performBossAttack(ArrayList<ScreenObjectDTO> targetsDTO)
	{
		// A null list marks the untargeted swing from reactMovingAttacker; an empty list does
		// nothing.
		if (targetsDTO == null)
		{
			_troll.attack();
		}
		else if (targetsDTO.size() != 0)
		{
			ScreenObjectDTO targetDTO = targetsDTO.get(0);
			if (targetDTO != null)
			{
				ScreenObject target = (ScreenObject)_gameState.getFromMap(targetDTO);
				_troll.attack(target);
			}
		}
	}
	
	@Override
	protected void reactMovingAttacker(MovingObject target)
	{
		long currentTime = Calendar.getInstance().getTimeInMillis();
		float distance = Utils.distance(target.getCenter(), _troll.getCollisionCenter());
		if (distance < Troll.IncomingAttackerRange && currentTime - _lastAttackTime > ReactAttackerInterval)
		{
			boolean isTrollFlipped = _troll.isFlippedHorizontal();
			// Example: an unflipped troll whose collision center is at x 100 reacts to a target at
			// x 150 but not to one at x 50.
			if (!isTrollFlipped && target.getCenterX() > _troll.getCollisionCenter().x ||
				isTrollFlipped && target.getCenterX() < _troll.getCollisionCenter().x)
			{
				// Stamping the time before attacking restarts the 2-second guard.
				_lastAttackTime = currentTime;
				performBossAttack(null);
			}
		}
	}	
}
