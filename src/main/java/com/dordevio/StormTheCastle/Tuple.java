/*
 * A mutable generic pair with public fields; it overrides no equals, so pairs compare by identity.
 */
package com.dordevio.StormTheCastle;

public class Tuple<X, Y> {
	public X x;
	public Y y;

	public Tuple(X x, Y y) {
		this.x = x;
		this.y = y;
	}
}
