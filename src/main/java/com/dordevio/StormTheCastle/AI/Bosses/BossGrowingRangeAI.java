/*
 * Base for boss AIs whose attack range grows over time: on each update, once more than the set
 * interval has passed, it calls the subclass's updateAttackRange and then the shared BossAI
 * update.
 */
package com.dordevio.StormTheCastle.AI.Bosses;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.GameState;

import java.util.Calendar;

public abstract class BossGrowingRangeAI extends BossAI
{
	private long _rangeIncreaseInterval;
	private long _lastIncreaseRangeTime;
	
	public BossGrowingRangeAI(GameState gameState, PointF startLocation, long minAttackInterval, long startTime, float attackRange, long rangeIncreaseInterval)
	{
		super(gameState, startLocation, minAttackInterval, startTime, attackRange);
		// Timing starts at construction, so the first growth comes only after one full interval.
		_lastIncreaseRangeTime = Calendar.getInstance().getTimeInMillis();
		_rangeIncreaseInterval = rangeIncreaseInterval;
	}
	
	@Override
	public void innerUpdate()
	{
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - _lastIncreaseRangeTime > _rangeIncreaseInterval)
		{
			_lastIncreaseRangeTime = currentTime;
			updateAttackRange();
		}
		
		super.innerUpdate();	
	}
	
	protected abstract void updateAttackRange();
	
	
}
