/*
 * Message with three maps keyed by integer stronghold id: soldier id lists, empire names and
 * incremented strings.
 */
package com.dordevio.Multiplayer.Messages;

import java.util.ArrayList;
import java.util.HashMap;

public class State {
	public HashMap<Integer,ArrayList<String>> strongHoldsSoldiers;
	public HashMap<Integer,String> strongHoldsEmpires;
	public HashMap<Integer,String> incremented;
	
	public State(){
		
	}
	
	/**
	 * Stores all three maps as passed; castles, empires and incrmntd fill the fields in declared
	 * order.
	 */
	public State(HashMap<Integer,ArrayList<String>> castles, HashMap<Integer,String> empires,HashMap<Integer,String> incrmntd){
		this.strongHoldsSoldiers = castles;
		this.strongHoldsEmpires = empires;
		this.incremented = incrmntd;
	}
}
