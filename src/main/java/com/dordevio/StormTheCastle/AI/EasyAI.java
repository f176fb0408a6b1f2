/*
 * A BeginnerAI variant, thinking at a 4.7 interval by default or at a given one, that changes only
 * how a chosen action is carried out: towers go to stormTheTower, other targets get a partial
 * attack.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.TowerDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;

public class EasyAI extends BeginnerAI
{
	private static float EasyInterval = 4.7f;
	
	public EasyAI(GameState gameState, Empire empire)
	{
		this(gameState, empire, EasyInterval);
	}
	
	public EasyAI(GameState gameState, Empire empire, float interval)
	{
		super(gameState, empire, interval);
	}
	
	@Override
	protected void stormTheCastle(Tuple<ScreenObjectDTO, ScreenObjectDTO> action, ArrayList<Object> attackers)
	{
		if(action.y instanceof TowerDTO)
		{
			stormTheTower((TowerDTO) action.y, attackers);
		}
		else
		{
			// Integer division sends a third of the source garrison: 10 sends 3, and 2 sends 0.
			launchAttack(action.x, action.y, ((StrongHoldDTO) action.x)._containerDTO._size / 3);
		}
	}
}
