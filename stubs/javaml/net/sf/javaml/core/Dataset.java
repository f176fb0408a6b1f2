// Stand-in for Java-ML's Dataset: a list of instances.
package net.sf.javaml.core;

import java.util.List;

public interface Dataset extends List<Instance> {
}
