package com.dordevio.StormTheCastle.AndEngineExtension.Triangulation;

/**
 * Infinite line through two points, kept as a·x + b·y = c so vertical lines need no special case.
 */
public class Line {
	private final double _a;
	private final double _b;
	private final double _c;

	public Line(Point p1, Point p2) {
		_a = (double) p2.getY() - p1.getY();
		_b = (double) p1.getX() - p2.getX();
		_c = _a * p1.getX() + _b * p1.getY();
	}

	/**
	 * Crossing point of the two lines, or Point.NaP when they are parallel or the same line.
	 */
	public static Point intersection(Line line1, Line line2) {
		double det = line1._a * line2._b - line2._a * line1._b;
		if (det == 0)
			return Point.NaP;
		double x = (line2._b * line1._c - line1._b * line2._c) / det;
		double y = (line1._a * line2._c - line2._a * line1._c) / det;
		return new Point((float) x, (float) y);
	}
}
