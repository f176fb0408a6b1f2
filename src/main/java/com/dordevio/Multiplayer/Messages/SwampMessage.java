/*
 * Message with two coordinate pairs, a width and height, and a float duration.
 */
package com.dordevio.Multiplayer.Messages;

public class SwampMessage {
	public float xForClients,yForClients;
	public float x,y;
	public float width,height;
	public float duration;
	
	
	public SwampMessage(){
		
	}
	
	/**
	 * Delegates with duration -1; new SwampMessage(0,0,5,6,10,20) keeps width 10, height 20,
	 * duration -1.
	 */
	public SwampMessage(float xClients, float yClients, float xPos, float yPos,float wdth,float hght){
		this(xClients, yClients, xPos, yPos, wdth, hght, -1);
	}
	
	/**
	 * Assigns each argument to its field in declared order.
	 */
	public SwampMessage(float xClients, float yClients, float xPos, float yPos,float wdth,float hght,float drtn){
		this.xForClients = xClients;
		this.yForClients = yClients;
		this.x = xPos;
		this.y = yPos;
		this.width = wdth;
		this.height = hght;
		this.duration = drtn;
	}

}
