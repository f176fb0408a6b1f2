/*
 * Message holding an integer target and an integer-to-integer attackers map.
 */
package com.dordevio.Multiplayer.Messages;

import java.util.HashMap;

public class AttackToClients {
	public int target;
	public HashMap<Integer,Integer> attackers;
	
	public AttackToClients(){

	}

	
	/**
	 * Keeps the caller's map itself, not a copy.
	 */
	public AttackToClients(int trgt,HashMap<Integer,Integer> atckers){
		target = trgt;
		attackers = atckers;
	}

}
