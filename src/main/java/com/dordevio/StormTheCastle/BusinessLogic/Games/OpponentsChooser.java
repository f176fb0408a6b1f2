/*
 * Picks an opponent element by stepping forward around a ring of four elements.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games;

import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

public class OpponentsChooser 
{
	private static ArrayList<String> _elements = Utils.createList(new String[]{"water", "fire", "air", "earth"});
	
	public static String chooseOpponent(String playerEmpire, int level, int childsNumber)
	{
		// Example: player "fire" at index 1, level 15 and childsNumber 0 give shift 2 and index 3,
		// which is "earth". A name not in the list gives -1 from indexOf.
		int shift = level / 10 + 1;
		int nextEmpireIndex = _elements.indexOf(playerEmpire);
		int nextIndex = nextEmpireIndex + shift + childsNumber;
		
		return _elements.get(nextIndex % _elements.size());
	}
}
