/*
 * Message pairing an integer stronghold id with an empire name string.
 */
package com.dordevio.Multiplayer.Messages;

public class Capture {
	public int id;
	public String empire;
	
	public Capture(){
		
	}
	
	public Capture(int strongHoldId,String empireName){
		this.id = strongHoldId;
		this.empire = empireName;
	}
}
