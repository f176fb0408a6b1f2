/*
 * Plain message object carrying a soldier's string id and a tower's integer id.
 */
package com.dordevio.Multiplayer.Messages;

public class ArrowToServer {
	public String soldierId;
	public int towerId;
	
	public ArrowToServer(){
		
	}
	
	public ArrowToServer(String sldrId,int twrId){
		this.soldierId = sldrId;
		this.towerId = twrId;
	}
	
}
