/*
 * Holds one player's map entry and builds the player list from a world response, reading its
 * parallel lists at the same index, with one entry per name.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer.PlayersMap;

import com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldResponse;

import java.util.ArrayList;

public class PlayerData {
	
	public String name;
	public String motto;
	public int reputation;
	public String sigil;
	public Long id;
	
	public PlayerData(String name, String motto, int reputation, String sigil, Long id) {
		this.name = name;
		this.motto = motto;
		this.reputation = reputation;
		this.sigil = sigil;
		this.id = id;
	}
	
	public static ArrayList<PlayerData> parseMessage(NetworkFetchWorldResponse response) {
		ArrayList<PlayerData> players = new ArrayList<PlayerData>();
		// Missing names, mottos or sigils yield an empty list, while reputations and ids are read
		// without a null check.
		if (response.getNames() == null || response.getMottos() == null || response.getSigils() == null) {
			return players;
		}
		for (int index = 0; index < response.getNames().size(); index ++) {
			players.add(new PlayerData(response.getNames().get(index), 
									   response.getMottos().get(index), 
									   response.getReputations().get(index).intValue(),
									   response.getSigils().get(index),
									   response.getIds().get(index)));
		}
		return players;
	}

}
