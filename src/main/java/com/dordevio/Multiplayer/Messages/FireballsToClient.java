package com.dordevio.Multiplayer.Messages;

/**
 * Message to be passed to the client instead of regular fireball.
 */
public class FireballsToClient {
	public float x;
	public float y;
	/**
	 * Leaves x and y at 0 until they are set directly.
	 */
	public FireballsToClient(){
		
	}
	
	public FireballsToClient(float xPos,float yPos){
		x = xPos;
		y = yPos;
	}
	
}
