// Stand-in for Java-ML's SparseInstance: attributes not put read as the default value.
package net.sf.javaml.core;

import java.util.HashMap;

public class SparseInstance extends HashMap<Integer, Double> implements Instance {
	private static final long serialVersionUID = 1L;
	private final int mNoAttributes;
	private final double mDefaultValue;

	public SparseInstance(int pNoAttributes, double pDefaultValue) {
		mNoAttributes = pNoAttributes;
		mDefaultValue = pDefaultValue;
	}

	@Override
	public int noAttributes() {
		return mNoAttributes;
	}

	@Override
	public double value(int pAttribute) {
		Double value = get(pAttribute);
		return value == null ? mDefaultValue : value;
	}
}
