/*
 * Holds one stronghold's id, owning empire, soldier ids and one incremented soldier id, keeping
 * the passed list reference rather than a copy.
 */
package com.dordevio.StormTheCastle.Multiplayer;

import java.util.ArrayList;

public class StateStrongHold
{
	public int _id;
	public String _empire;
	public ArrayList<String> _soldierIds;
	public String _incrementedSoldierId;
	
	public StateStrongHold(int id, String empire, ArrayList<String> soldierIds, String incrementedId)
	{
		_id = id;
		_empire = empire;
		_soldierIds = soldierIds;
		_incrementedSoldierId = incrementedId;
	}
}
