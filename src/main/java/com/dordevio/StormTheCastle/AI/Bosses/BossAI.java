/*
 * Base for boss AIs that attack at a timed rate. After a start delay measured from construction,
 * innerUpdate fires at most once per attack interval. Each attack gathers the enemy strongholds
 * within range of the boss location and hands them to the subclass's performBossAttack. Alerts
 * about moving, stuck and dead attackers, subscribed to in subscribe, are routed by takeAction to
 * hooks that do nothing unless a subclass overrides them.
 */
package com.dordevio.StormTheCastle.AI.Bosses;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.AI.BaseAI;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

public abstract class BossAI extends BaseAI
{
	// fields
	private PointF _bossLocation;	

	protected float _attackRange;
	private long _attackInterval;
	private long _startTime;
	private long _initializeTime;
	protected long _lastAttackTime;
	
	// ctor
	public BossAI(
			GameState gameState, 
			PointF bossLocation, 
			long attackInterval,
			long startTime,
			float attackRange) 
	{
		super(gameState);
		_bossLocation = bossLocation;
		_attackInterval = attackInterval;
		_startTime = startTime;
		_attackRange = attackRange;
		
		
		// Starting the attack clock at construction means the first attack must also wait out the
		// interval, not just the start delay.
		_lastAttackTime = Calendar.getInstance().getTimeInMillis();
		_initializeTime = Calendar.getInstance().getTimeInMillis();
	}
	
    @Override
	public void takeAction(Alerts alert, Object sender) {
		super.takeAction(alert, sender);
		switch (alert) {
			case SoldierMove:
				reactMovingAttacker((MovingObject)sender);
				break;
			case SoldierStuck:
				reactStuckAttacker((MovingObject)sender);
				break;
			case AttackerDead:
				reactAttackerDead((MovingObject)sender);
				break;

			default:
				break;
		}
	}
    
    @Override
    public void innerUpdate()
    {
    	long currentTime = Calendar.getInstance().getTimeInMillis();
    	
    	// if it has been long enough since we were created
    	// and we haven't attacked within our attack time
    	// get in there!
   	if (currentTime - _initializeTime >= _startTime && currentTime - _lastAttackTime > _attackInterval)
    	{
    		_lastAttackTime = currentTime;
    		ArrayList<ScreenObjectDTO> targets = findTargets();
    		performBossAttack(targets);
    	}
    }
    
    protected void reactMovingAttacker(MovingObject movingObject)
    {
    	// do nothing
    }

    protected void reactStuckAttacker(MovingObject movingObject)
    {
    	// do nothing
    }
    
    protected void reactAttackerDead(MovingObject movingObject)
    {
    	// do nothing
    }
    
	@Override
	protected void subscribe() {
		super.subscribe();
		GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
		GamePublisher.instance().subscribe(this, Alerts.SoldierStuck);
		GamePublisher.instance().subscribe(this, Alerts.AttackerDead);
	}
	
	protected abstract void performBossAttack(ArrayList<ScreenObjectDTO> targets);
	
	private ArrayList<ScreenObjectDTO> findTargets()
	{
		// Targets are keyed by container size, so they come out smallest first; strongholds of
		// equal size share a key and only the last one seen is kept. With none in range, the
		// attack gets an empty list.
		TreeMap<Double, ScreenObjectDTO> worthWhiles = new TreeMap<Double, ScreenObjectDTO>(); 
		
		for (StrongHoldDTO strongHoldDTO : getEnemysStrongHolds())
		{
			if (Utils.distance(strongHoldDTO._location, _bossLocation) < _attackRange)
			{
				worthWhiles.put((double)strongHoldDTO._containerDTO._size, strongHoldDTO);
			}
		}
		
		return new ArrayList<ScreenObjectDTO>(worthWhiles.values());
	}

}
