/*
 * An immutable x, y pair with value equality, which can be built from a PointF and carries a
 * settable Segment link.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Triangulation;

import android.graphics.PointF;

public class Point {
	/**
	 * "Not a point": returned when there is no intersection; callers compare it by reference.
	 */
	public static final Point NaP = new Point(Float.NaN, Float.NaN);

	private final float _x;
	private final float _y;
	/**
	 * The only mutable field; it takes no part in equals or hashCode.
	 */
	private Segment _segment;

	public Point(float x, float y) {
		_x = x;
		_y = y;
	}

	public Point(PointF point) {
		this(point.x, point.y);
	}

	public float getX() {
		return _x;
	}

	public float getY() {
		return _y;
	}

	public void setSegment(Segment segment) {
		_segment = segment;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Point))
			return false;
		Point other = (Point) obj;
		// Float.compare treats NaN as equal to NaN but 0 and -0 as different, so two NaN points
		// are equal.
		return Float.compare(_x, other._x) == 0 && Float.compare(_y, other._y) == 0;
	}

	@Override
	public int hashCode() {
		// Float.hashCode follows the same rules as Float.compare, keeping hashCode consistent with
		// equals.
		return 31 * Float.hashCode(_x) + Float.hashCode(_y);
	}
}
