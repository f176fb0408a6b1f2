package com.dordevio.Multiplayer.Messages;

public class SoldierDead {
	/*
	 * Inform players of death of soldier
	 */
	public String id;
	public String cause; // killer
	
	public SoldierDead(){
		
	}
	/**
	 * Without a cause, cause is stored as null.
	 */
	public SoldierDead(String soldierId){
		this(soldierId,null);
	}
	public SoldierDead(String soldierId,String cse){
		this.id = soldierId;
		this.cause = cse;
	}
}
