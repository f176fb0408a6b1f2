// Stand-in for Java-ML's DefaultDataset: holds the very instances it is given.
package net.sf.javaml.core;

import java.util.ArrayList;
import java.util.Collection;

public class DefaultDataset extends ArrayList<Instance> implements Dataset {
	private static final long serialVersionUID = 1L;

	public DefaultDataset() {
	}

	public DefaultDataset(Collection<Instance> pInstances) {
		super(pInstances);
	}
}
