/*
 * Holds the settings used to start a game. The shorter constructors chain down, defaulting to an
 * empty level, a mode with an empty name and the AI actor type, and no constructor sets connector
 * or empireNames.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games;

import com.dordevio.StormTheCastle.ActorType;
import com.dordevio.StormTheCastle.Multiplayer.KryoServerConnector;

import java.util.LinkedHashMap;

public class CommonGameData
{
	public String level;
	public ModeData mode;
	public ActorType actorType;
	public KryoServerConnector connector;
	public LinkedHashMap<String, String> empireNames;
	
	public CommonGameData()
	{
		this("");
	}
	
	public CommonGameData(String level)
	{
		this(level, new ModeData(""));
	}
	
	public CommonGameData(String level, ModeData mode)
	{
		this(level, mode, ActorType.AI);
	}
	
	public CommonGameData(String level, ModeData mode, ActorType actorType) 
	{
		this.level = level;
		this.mode = mode;
		this.actorType = actorType;
	}
}
