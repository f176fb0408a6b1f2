/*
 * Message with two coordinate pairs, a radius constant and a float duration.
 */
package com.dordevio.Multiplayer.Messages;

public class HurricaneMessage {
	public float xForClients,yForClients;
	public float x,y;
	public float radiusConst;
	public float duration;
	
	
	public HurricaneMessage(){
		
	}
	
	/**
	 * Delegates with duration -1, so new HurricaneMessage(1,2,3,4,5) has duration -1.
	 */
	public HurricaneMessage(float xClients, float yClients, float xPos, float yPos,float radConst){
		this(xClients, yClients, xPos, yPos, radConst, -1);
	}
	
	/**
	 * xClients and yClients fill xForClients and yForClients; xPos and yPos fill x and y.
	 */
	public HurricaneMessage(float xClients, float yClients, float xPos, float yPos,float radConst,float drtn){
		this.xForClients = xClients;
		this.yForClients = yClients;
		this.x = xPos;
		this.y = yPos;
		this.radiusConst = radConst;
		this.duration = drtn;
	}

}
