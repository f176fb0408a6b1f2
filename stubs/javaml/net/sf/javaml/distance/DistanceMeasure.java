// Stand-in for Java-ML's DistanceMeasure.
package net.sf.javaml.distance;

import net.sf.javaml.core.Instance;

public interface DistanceMeasure {
	double measure(Instance pX, Instance pY);
}
