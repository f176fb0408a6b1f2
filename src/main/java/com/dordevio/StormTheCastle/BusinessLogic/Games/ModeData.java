/*
 * Names a game mode and carries its string parameters, and the one-argument constructor gives an
 * empty parameter list.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games;

import java.util.ArrayList;

public class ModeData
{
	public String name;
	public ArrayList<String> params;
	
	public ModeData(String name)
	{
		this(name, new ArrayList<String>());
	}
	
	public ModeData(String name, ArrayList<String> params)
	{
		this.name = name;
		this.params = params;
	}
}
