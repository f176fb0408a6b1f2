/*
 * Empty message type with no fields; its constructor does nothing.
 */
package com.dordevio.Multiplayer.Messages;

public class Start {
	public Start(){
		
	}

}
