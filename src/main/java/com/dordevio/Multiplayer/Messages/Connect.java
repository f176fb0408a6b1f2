/*
 * Message pairing a player id string with a match token string.
 */
package com.dordevio.Multiplayer.Messages;

public class Connect {
	public String id;
	public String matchToken;
	
	public Connect(){
		
	}
	
	public Connect(String playerId,String token){
		this.id = playerId;
		this.matchToken = token;
	}
	
}
