// Stand-in for Java-ML's Instance: a map from attribute index to value.
package net.sf.javaml.core;

import java.util.Map;

public interface Instance extends Map<Integer, Double> {
	int noAttributes();

	double value(int pAttribute);
}
