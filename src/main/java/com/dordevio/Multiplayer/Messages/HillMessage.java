/*
 * Message holding a target id and a float duration.
 */
package com.dordevio.Multiplayer.Messages;

public class HillMessage {
	public float duration;
	public int targetId;
	
	public HillMessage(){
		
	}
	
	/**
	 * Sets only targetId, so duration stays 0 unless assigned.
	 */
	public HillMessage(int target){
		this.targetId = target;
	}

}
