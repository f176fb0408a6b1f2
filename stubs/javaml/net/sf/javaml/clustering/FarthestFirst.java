// Stand-in for Java-ML's FarthestFirst: a random first centre, then each next centre is the instance farthest from the
// centres chosen so far; every instance joins its nearest centre. Returns min(k, n) clusters of the given instances.
package net.sf.javaml.clustering;

import net.sf.javaml.core.Dataset;
import net.sf.javaml.core.DefaultDataset;
import net.sf.javaml.distance.DistanceMeasure;

import java.util.Random;

public class FarthestFirst {
	private final int mClusters;
	private final DistanceMeasure mDistance;
	private final Random mRandom = new Random(System.currentTimeMillis());

	public FarthestFirst(int pClusters, DistanceMeasure pDistance) {
		mClusters = pClusters;
		mDistance = pDistance;
	}

	public Dataset[] cluster(Dataset pData) {
		int n = pData.size();
		int k = Math.min(mClusters, n);
		int[] centres = new int[Math.max(k, 1)];
		centres[0] = mRandom.nextInt(n);
		double[] nearest = new double[n];
		for (int i = 0; i < n; i++) {
			nearest[i] = mDistance.measure(pData.get(i), pData.get(centres[0]));
		}
		for (int c = 1; c < k; c++) {
			int farthest = -1;
			for (int i = 0; i < n; i++) {
				if (!isCentre(centres, c, i) && (farthest < 0 || nearest[i] > nearest[farthest])) {
					farthest = i;
				}
			}
			centres[c] = farthest;
			for (int i = 0; i < n; i++) {
				nearest[i] = Math.min(nearest[i], mDistance.measure(pData.get(i), pData.get(farthest)));
			}
		}
		Dataset[] clusters = new Dataset[k];
		for (int c = 0; c < k; c++) {
			clusters[c] = new DefaultDataset();
		}
		for (int i = 0; i < n; i++) {
			int best = 0;
			double bestDistance = Double.MAX_VALUE;
			for (int c = 0; c < k; c++) {
				double distance = mDistance.measure(pData.get(i), pData.get(centres[c]));
				if (distance < bestDistance) {
					best = c;
					bestDistance = distance;
				}
			}
			clusters[best].add(pData.get(i));
		}
		return clusters;
	}

	private static boolean isCentre(int[] pCentres, int pCount, int pIndex) {
		for (int c = 0; c < pCount; c++) {
			if (pCentres[c] == pIndex) {
				return true;
			}
		}
		return false;
	}
}
