/*
 * Message pairing a float eta with a string-to-float soldiers map.
 */
package com.dordevio.Multiplayer.Messages;

import java.util.HashMap;

public class AttackerDetails {

	public float eta;
	public HashMap<String, Float> soldiers;
	
	/**
	 * Fields stay zero and null until assigned.
	 */
	public AttackerDetails(){
		
	}
	
	public AttackerDetails(float e, HashMap<String, Float> sldrs){
		eta = e;
		soldiers = sldrs;
	}
	
}
