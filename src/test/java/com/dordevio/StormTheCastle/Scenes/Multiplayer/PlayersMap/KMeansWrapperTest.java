/*
 * Gives KMeansWrapper.cluster nine players in three reputation bands and checks that three groups
 * of three come back, in ascending band order.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer.PlayersMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class KMeansWrapperTest
{
	/** K11: the world map groups players by reputation, lowest group first, holding the very players given. */
	@Test
	public void groupsPlayersByReputation()
	{
		// The bands 1-3, 50-52 and 100-102 are interleaved so grouping cannot follow input order;
		// reputation / 50 maps them to groups 0, 1 and 2.
		int[] reputations = { 101, 2, 50, 1, 102, 52, 3, 51, 100 };
		ArrayList<PlayerData> players = new ArrayList<PlayerData>();
		for (int reputation : reputations)
			players.add(new PlayerData("p" + reputation, "", reputation, "", (long) reputation));
		ArrayList<ArrayList<PlayerData>> clusters = KMeansWrapper.cluster(players);
		assertEquals(3, clusters.size());
		for (int c = 0; c < 3; c++)
		{
			assertEquals(3, clusters.get(c).size());
			for (PlayerData player : clusters.get(c))
			{
				assertEquals(c, player.reputation / 50);
				// Identity (==) rather than equals proves the groups hold the same objects, not
				// copies.
				assertTrue(players.stream().anyMatch(p -> p == player));
			}
		}
	}
}
