// Stand-in for the AndEngine engine's Transformation: a type only, nothing is drawn headless.
package org.andengine.util.adt.transformation;

public class Transformation {
}
