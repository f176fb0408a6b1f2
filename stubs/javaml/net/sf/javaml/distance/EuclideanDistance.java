// Stand-in for Java-ML's EuclideanDistance: square root of the summed squared attribute differences.
package net.sf.javaml.distance;

import net.sf.javaml.core.Instance;

public class EuclideanDistance implements DistanceMeasure {
	@Override
	public double measure(Instance pX, Instance pY) {
		double sum = 0;
		int attributes = Math.max(pX.noAttributes(), pY.noAttributes());
		for (int i = 0; i < attributes; i++) {
			double diff = pX.value(i) - pY.value(i);
			sum += diff * diff;
		}
		return Math.sqrt(sum);
	}
}
