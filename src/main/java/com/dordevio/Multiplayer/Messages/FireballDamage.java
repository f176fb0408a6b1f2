/*
 * Message with two maps keyed by integer stronghold id: soldier id lists and empire names.
 */
package com.dordevio.Multiplayer.Messages;

import java.util.ArrayList;
import java.util.HashMap;

public class FireballDamage {
	public HashMap<Integer,ArrayList<String>> strongHoldsSoldiers;
	public HashMap<Integer,String> strongHoldsEmpires;
	
	public FireballDamage(){
		
	}
	
	/**
	 * Stores both maps as passed; castles fills strongHoldsSoldiers.
	 */
	public FireballDamage(HashMap<Integer,ArrayList<String>> castles, HashMap<Integer,String> empires){
		this.strongHoldsSoldiers = castles;
		this.strongHoldsEmpires = empires;
	}
}
