/*
 * Holds a level number, empires keyed by name in insertion order, and battle stats keyed by name.
 */
package com.dordevio.StormTheCastle.Multiplayer;

import com.dordevio.Multiplayer.Messages.BattleStatsMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ServerReadyMessage
{
	public int level;
	public LinkedHashMap<String, String> empires;
	public HashMap<String, BattleStatsMessage> stats;
	
	public ServerReadyMessage(int lvl, LinkedHashMap<String, String> emps, HashMap<String, BattleStatsMessage> sts)
	{
		level = lvl;
		empires = emps;
		stats = sts;
	}
}
