/*
 * Checks the triangulation geometry: where a circle meets a segment, and where two segments or
 * their lines cross, with Point.NaP as the one shared value for no crossing.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Triangulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GeometryTest
{
	private static Segment seg(float x1, float y1, float x2, float y2)
	{
		return new Segment(new Point(x1, y1), new Point(x2, y2));
	}

	private static List<Point> cross(Segment segment, float cx, float cy, float r)
	{
		return Circle.getCircleLineIntersectionPoint(segment, new Circle(new Point(cx, cy), r));
	}

	@Test
	public void circleMeetsOnlyTheSegmentBetweenItsEnds()
	{
		// The circle at (5,0) with radius 2 meets y=0 at x=3 and x=7. Both points lie on the
		// reversed segment from 10 to 0, and the list is expected in ascending x.
		assertEquals(Arrays.asList(new Point(3, 0), new Point(7, 0)), cross(seg(10, 0, 0, 0), 5, 0, 2));
		assertEquals(Arrays.asList(new Point(3, 0)), cross(seg(0, 0, 4, 0), 5, 0, 2));
		assertEquals(Arrays.asList(), cross(seg(0, 0, 2, 0), 5, 0, 2));
		assertEquals(Arrays.asList(), cross(seg(0, 5, 10, 5), 5, 0, 2));
		assertEquals(Arrays.asList(new Point(5, -3), new Point(5, 3)), cross(seg(5, -10, 5, 10), 5, 0, 3));
	}

	@Test
	public void segmentsCrossWithinBothEndsOnly()
	{
		Segment backwards = seg(10, 5, 0, 5);
		// getLeft is the end with the smaller x, whichever end was given first.
		assertEquals(new Point(0, 5), backwards.getLeft());
		assertEquals(new Point(2, 5), seg(2, 0, 2, 10).intersection(backwards));
		assertEquals(new Point(2, 5), backwards.intersection(seg(2, 10, 2, 0)));
		assertEquals(new Point(1, 2), Line.intersection(seg(0, 0, 1, 2).getLine(), seg(1, 0, 1, 5).getLine()));
		assertSame(Point.NaP, Line.intersection(seg(0, 0, 10, 0).getLine(), seg(0, 1, 10, 1).getLine()));
		assertSame(Point.NaP, Line.intersection(seg(3, 0, 3, 1).getLine(), seg(4, 7, 4, 9).getLine()));
		assertSame(Point.NaP, seg(0, 0, 10, 0).intersection(seg(0, 1, 10, 1)));
		// The lines y=x and y=10-x meet at (5,5), past the first segment's end at (4,4), so the
		// segments do not cross.
		assertSame(Point.NaP, seg(0, 0, 4, 4).intersection(seg(0, 10, 10, 0)));
	}
}
