/*
 * Message holding four float stats: defense, offense, speed and tower.
 */
package com.dordevio.Multiplayer.Messages;

public class BattleStatsMessage {
	public float defense;
	public float offense;
	public float speed;
	public float tower;
	
	public BattleStatsMessage(){
		
	}
	
	/**
	 * Arguments fill defense, offense, speed and tower in that order.
	 */
	public BattleStatsMessage(float def, float offe, float spd, float twr){
		this.defense = def;
		this.offense = offe;
		this.speed = spd;
		this.tower = twr;
	}
	
}
