/*
 * Message carrying one integer game result; the no-argument form leaves it zero.
 */
package com.dordevio.Multiplayer.Messages;

public class GameOver {
	public int result;
	
	public GameOver(){
		
	}
	
	public GameOver(int gameResult){
		this.result = gameResult;
	}

}
