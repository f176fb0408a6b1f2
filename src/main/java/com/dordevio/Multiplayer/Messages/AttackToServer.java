/*
 * Message carrying an integer target, a float eta map and per-key soldier maps.
 */
package com.dordevio.Multiplayer.Messages;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AttackToServer {
	public int target;
	public HashMap<Integer,Float> eta;
	public HashMap<Integer, LinkedHashMap<String, Float>> soldiers; 
	
	public AttackToServer(){

	}

	
	/**
	 * Stores the caller's maps as given, without copying them.
	 */
	public AttackToServer(int trgt,HashMap<Integer,Float> e,HashMap<Integer, LinkedHashMap<String, Float>> s){
		target = trgt;
		eta = e;
		soldiers = s;
	}

}
