/*
 * Message with an empire name array, an integer level and battle stats keyed by string.
 */
package com.dordevio.Multiplayer.Messages;

import java.util.HashMap;

public class MatchInfo {
	public String[] empires;
	public int level;
	public HashMap<String,BattleStatsMessage> stats;
	
	public MatchInfo(){
		
	}
	
	/**
	 * Keeps the given array and map references, not copies.
	 */
	public MatchInfo(String[] emps, int lvl, HashMap<String,BattleStatsMessage> battleStats){
		empires = emps;
		level = lvl;
		this.stats = battleStats;
	}
}
