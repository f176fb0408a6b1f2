package com.dordevio.StormTheCastle.AI.Bosses;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.City.City;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

public class CityAI extends BossAI
{
	private static long AttackInterval = 12000;
	private static long StartTime = 20*1000;
	/**
	 * These statics read GraphicsManager once, at class load, so the screen size must be set
	 * before CityAI is first used.
	 */
	private static float AttackRange = GraphicsManager.instance().getWidth();	
	private static PointF CityLocation = new PointF(GraphicsManager.instance().getWidth()/2, GraphicsManager.instance().getHeight()/2);	
	private City _city;

	public CityAI(GameState gameState, City city)
	{
		super(gameState, CityLocation, AttackInterval, StartTime, AttackRange);
		_city = city;
	}
	
	@Override
	protected void performBossAttack(ArrayList<ScreenObjectDTO> targetsDTO)
	{
		ArrayList<ScreenObjectDTO> resultTargets = new ArrayList<ScreenObjectDTO>();
		// Up to two targets when the first enemy empire holds more than five strongholds or the
		// city is below 45% of its initial size. Otherwise only the first is taken, if there is
		// one.
		if (_enemyEmpires.get(0)._strongHolds.size() > 5 || _city.getSize() < _city.getInitialSize()*0.45)
		{
			for (int i=0;i<2 && i<targetsDTO.size();i++)
				resultTargets.add(targetsDTO.get(i));			
		}
		else if (!targetsDTO.isEmpty())
			resultTargets.add(targetsDTO.get(0));
		
		for (ScreenObjectDTO targetDTO : resultTargets)
		{
			// Null entries are skipped.
			if (targetDTO != null)
			{
				ScreenObject target = (ScreenObject)_gameState.getFromMap(targetDTO);
				_city.attack(target);
			}
		}	
	}	

}
