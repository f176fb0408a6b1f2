/*
 * Gives game objects access to the current game's empires, and to objects by id, plus a callback
 * for when the game ends.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;

import java.util.ArrayList;

public interface IGameDataProvider 
{
	public String getPlayerEmpireName();
	public ArrayList<Empire> getEnemyEmpires();
	public void onGameEnd();
	public ScreenObject getGameObjectById(int id);
	public ArrayList<String> getEmpireNames();
	public Empire getEmpireByName(String empireName);
}
