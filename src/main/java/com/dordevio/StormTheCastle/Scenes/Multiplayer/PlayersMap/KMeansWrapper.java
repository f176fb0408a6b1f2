/*
 * Groups players by reputation for the players map. cluster wraps each player in a Java-ML
 * instance, runs FarthestFirst with Euclidean distance for 3 or 10 clusters, then maps each
 * non-empty result back to a PlayerData list, sorted by the reputation of its first member.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer.PlayersMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.sf.javaml.clustering.FarthestFirst;
import net.sf.javaml.core.Dataset;
import net.sf.javaml.core.DefaultDataset;
import net.sf.javaml.core.Instance;
import net.sf.javaml.core.SparseInstance;
import net.sf.javaml.distance.EuclideanDistance;

public class KMeansWrapper {
	
	public static ArrayList<ArrayList<PlayerData>> cluster(ArrayList<PlayerData> players) {
		FarthestFirst algo = new FarthestFirst(getClusterCount(players), new EuclideanDistance());
		Dataset input = createDataset(players);
		Dataset[] kmeansClusters = algo.cluster(input);
		return parseClusters(kmeansClusters);
	}
	
	/**
	 * Ten or fewer players ask for 3 clusters and more ask for 10, so 8 players give 3 and 11 give
	 * 10.
	 */
	private static int getClusterCount(ArrayList<PlayerData> players) {
		int size = 10;
		if (players.size() <= 10) {
			size = 3;
		}
		return size;
	}
	
	private static DefaultDataset createDataset(ArrayList<PlayerData> players) {
		ArrayList<Instance> instances = new ArrayList<Instance>();
		for (PlayerData player: players) {
			instances.add(new PlayerInstance(player));
		}
		return new DefaultDataset(instances);
	}
	
	private static ArrayList<ArrayList<PlayerData>> parseClusters(Dataset[] kmeansClusters) {
		ArrayList<ArrayList<PlayerData>> clusters = new ArrayList<ArrayList<PlayerData>>();
		for (Dataset kmeansCluster: kmeansClusters) {
			// Empty clusters are dropped, which also keeps get(0) in sortClusters from failing.
			if (kmeansCluster.size() == 0) {
				continue;
			}
			ArrayList<PlayerData> cluster = new ArrayList<PlayerData>();
			for (int index = 0; index < kmeansCluster.size(); index ++) {
				cluster.add(((PlayerInstance) kmeansCluster.get(index))._player);
			}
			clusters.add(cluster);
		}
		sortClusters(clusters);
		return clusters;
	}
	
	private static void sortClusters(ArrayList<ArrayList<PlayerData>> clusters) {
		Collections.sort(clusters, new Comparator<ArrayList<PlayerData>>() {

			@Override
			public int compare(ArrayList<PlayerData> lhs, ArrayList<PlayerData> rhs) {
				// Ascending by first member: first reputations of 40 and 15 give 25, so the
				// cluster led by 15 sorts before the one led by 40.
				return lhs.get(0).reputation - rhs.get(0).reputation;
			}
		});
	}
	
	/**
	 * Builds an instance from the player's reputation alone and keeps the player so parseClusters
	 * can cast results back to PlayerData.
	 */
	private static class PlayerInstance extends SparseInstance {

		private static final long serialVersionUID = 7250886837750980755L;
		
		private PlayerData _player;

		public PlayerInstance(PlayerData player) {
			super(1, player.reputation);
			_player = player;
			put(Integer.valueOf(player.reputation), Double.valueOf(player.reputation));
		}
		
	}

}
