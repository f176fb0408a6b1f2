/*
 * Drives the computer-controlled enemy empires. initialize builds one EmpireAI per enemy empire of
 * the game, choosing its kind by the name given at construction. act then updates every AI that
 * was built. initialize must run before act, or act finds an empty list and does nothing.
 */
package com.dordevio.StormTheCastle.AI.Actors;

import com.dordevio.StormTheCastle.AI.BeginnerAI;
import com.dordevio.StormTheCastle.AI.CutterAI;
import com.dordevio.StormTheCastle.AI.EasyAI;
import com.dordevio.StormTheCastle.AI.EmpireAI;
import com.dordevio.StormTheCastle.AI.ExpansionAI;
import com.dordevio.StormTheCastle.AI.ExtremelyEasyAI;
import com.dordevio.StormTheCastle.AI.MediumAI;
import com.dordevio.StormTheCastle.AI.NoReinforcementsAI;
import com.dordevio.StormTheCastle.AI.StupidAI;
import com.dordevio.StormTheCastle.AI.TempAI;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.IGameActor;

import java.util.ArrayList;

public class AIActor implements IGameActor {

	// fields
	private String _aiName;
	/**
	 * Holds one entry per enemy empire whose name matched a known kind; initialize only appends
	 * and never clears it, so a second call adds a second AI for each empire.
	 */
	private ArrayList<EmpireAI> _ai;

	
	// ctor
	public AIActor()
	{
		this(null);
	}
	
	public AIActor(String aiName)
	{
		_aiName = aiName;
		_ai = new ArrayList<EmpireAI>();
	}
	
	@Override
	public void initialize(Game game) {
		for (Empire empire : game.getEnemyEmpires())
		{
			// A null name, as from the no-argument constructor, falls back to CutterAI; a name
			// that matches none of the branches adds nothing for that empire.
			if (_aiName == null || _aiName.equals("Cutter"))
			{
				_ai.add(new CutterAI(game.getGameState(), empire));
			}
			else if(_aiName.equals("Expansion"))
			{
				_ai.add(new ExpansionAI(game.getGameState(), empire));
			}
			else if (_aiName.equals("Beginner"))
			{
				_ai.add(new BeginnerAI(game.getGameState(), empire));
			}
			else if (_aiName.equals("Easy"))
			{
				_ai.add(new EasyAI(game.getGameState(), empire));
			}
			else if (_aiName.equals("ExtremelyEasy"))
			{
				_ai.add(new ExtremelyEasyAI(game.getGameState(), empire));
			}
			else if (_aiName.equals("Stupid"))
			{
				_ai.add(new StupidAI(game.getGameState(), empire));
			}
			else if (_aiName.equals("NoReinforcements"))
			{
				_ai.add(new NoReinforcementsAI(game.getGameState(), empire));
			}
			else if (_aiName.equals("Temp"))
			{
				_ai.add(new TempAI(game.getGameState(), empire));
			}
			else if (_aiName.equals("Medium"))
			{
				_ai.add(new MediumAI(game.getGameState(), empire));
			}
		}
		
	}
	
	@Override
	public void act() {
		for(EmpireAI ai : _ai)
		{
			ai.update();
		}
	}
}
