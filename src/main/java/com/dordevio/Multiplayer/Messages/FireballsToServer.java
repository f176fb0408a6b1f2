package com.dordevio.Multiplayer.Messages;

import java.util.ArrayList;

/**
 * Message passed to server for client's fireballs
 */
public class FireballsToServer {
	public float xForClients,yForClients;
	public ArrayList<Float> x;
	public ArrayList<Float> y;
	public float radiusConst;
	public ArrayList<Float>timeToImpact;

	public FireballsToServer(){
		
	}

	/**
	 * The three lists are stored by reference, so the caller's later edits show through; the
	 * no-argument form leaves them null.
	 */
	public FireballsToServer(float xClients, float yClients, ArrayList<Float> xPos, ArrayList<Float> yPos,float radCons,ArrayList<Float> time){
		xForClients = xClients;
		yForClients = yClients;
		x = xPos;
		y = yPos;
		radiusConst = radCons;
		timeToImpact = time;
		// timeToImpact to be passed without changes
	}
}
