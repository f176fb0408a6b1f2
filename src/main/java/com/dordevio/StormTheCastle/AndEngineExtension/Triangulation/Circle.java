/*
 * Holds a center and radius, and finds where a segment meets the circle by solving |L + t·D − C|²
 * = r² for t, where L is the left end, D runs from left to right end and C is the center. Only
 * roots with t in 0..1 lie on the segment, so each is turned back into a point.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Triangulation;

import java.util.ArrayList;
import java.util.List;

public class Circle {
	private final Point _center;
	private final float _radius;

	public Circle(Point center, float radius) {
		_center = center;
		_radius = radius;
	}

	public Point getCenter() {
		return _center;
	}

	/**
	 * The 0-2 points where the segment, between its endpoints only, meets the circle's edge. Never null.
	 */
	public static List<Point> getCircleLineIntersectionPoint(Segment segment, Circle circle) {
		List<Point> result = new ArrayList<Point>();
		double x1 = segment.getLeft().getX(), y1 = segment.getLeft().getY();
		double dx = segment.getRight().getX() - x1, dy = segment.getRight().getY() - y1;
		double fx = x1 - circle._center.getX(), fy = y1 - circle._center.getY();
		// a, b and c are the quadratic's coefficients in t, with t = 0 at the left end and t = 1
		// at the right, computed in double.
		double a = dx * dx + dy * dy;
		double b = 2 * (fx * dx + fy * dy);
		double c = fx * fx + fy * fy - (double) circle._radius * circle._radius;
		double disc = b * b - 4 * a * c;
		// A zero-length segment (a = 0) or a negative discriminant yields an empty list.
		if (a == 0 || disc < 0)
			return result;
		double root = Math.sqrt(disc);
		// A zero discriminant is a tangent with one root; otherwise the smaller root comes first,
		// so points are ordered from the left end.
		double[] ts = disc == 0 ? new double[] { -b / (2 * a) } : new double[] { (-b - root) / (2 * a), (-b + root) / (2 * a) };
		for (double t : ts) {
			// E.g. center (0,0), radius 5, segment (0,0)-(10,0): a = 100, b = 0, c = -25, roots
			// -0.5 and 0.5, so only (5,0) is kept.
			if (t >= 0 && t <= 1)
				result.add(new Point((float) (x1 + t * dx), (float) (y1 + t * dy)));
		}
		return result;
	}
}
