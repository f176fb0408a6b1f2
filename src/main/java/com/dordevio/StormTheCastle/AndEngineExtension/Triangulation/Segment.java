/*
 * Line segment whose endpoints are stored in x order, with midpoint, supporting-line and
 * intersection queries. The intersection queries take the crossing of the infinite lines from Line
 * and check that it lies within the segment bounds. getSegments turns parallel coordinate arrays
 * into the open chain of segments between consecutive vertices.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Triangulation;

import android.graphics.PointF;

import java.util.ArrayList;

public class Segment {
    private final Point left;
    private final Point right;

    public Segment(final PointF point1, final PointF point2) {
        this(new Point(point1.x, point1.y), new Point(point2.x, point2.y));
    }


    public Segment(Point point1, Point point2) {
        // Swaps so that left has the smaller x. With equal x the given order is kept, which is why
        // equals also compares the crossed pairing.
        if (point1.getX() > point2.getX()) {
            final Point tmp = point2;
            point2 = point1;
            point1 = tmp;
        }

        // Both endpoints are handed this segment. The PointF constructor creates new Points, so
        // those are not shared with the caller.
        point1.setSegment(this);
        point2.setSegment(this);

        this.left = point1;
        this.right = point2;
    }

    public Point getLeft() {
        return this.left;
    }

    public Point getRight() {
        return this.right;
    }

    public Point getBisectionalPoint() {
        // Midpoint; for example, (0,0) and (4,2) give (2,1).
        return new Point((this.left.getX() + this.right.getX()) / 2,
                (this.left.getY() + this.right.getY()) / 2);
    }

    public Line getLine() {
        return new Line(this.left, this.right);
    }

    // Intersection of both lines, or Point.NaP if it does not lie within this segment.
    public Point intersection(final Segment segment) {
        final Line thisLine = new Line(this.left, this.right);
        final Line otherLine = new Line(segment.getLeft(), segment.getRight());

        Point result = Line.intersection(thisLine, otherLine);

        // A coordinate lies between the two ends exactly when its distances to them sum to their
        // distance. With ends at x 0 and 10, x 4 gives 4+6=10 and passes, while x 12 gives 12+2=14
        // and fails. Only this segment is tested.
        boolean condX = (Math.abs(left.getX() - result.getX()) +
                Math.abs(right.getX() - result.getX()) == Math.abs(left.getX() - right.getX()));
        boolean condY = (Math.abs(left.getY() - result.getY()) +
                Math.abs(right.getY() - result.getY()) == Math.abs(left.getY() - right.getY()));

        if (!condX || !condY) {
            result = Point.NaP;
        }

        return result;
    }

    // Like intersection, but compares truncated to int and requires the point to lie within both segments.
    public Point intersection2(final Segment segment) {
        final Line thisLine = new Line(this.left, this.right);
        final Line otherLine = new Line(segment.getLeft(), segment.getRight());

        Point result = Line.intersection(thisLine, otherLine);

        float l11 = left.getX();
        float l12 = left.getY();
        float l21 = right.getX();
        float l22 = right.getY();

        float s1 = segment.left.getX();
        float s2 = segment.left.getY();
        float s3 = segment.right.getX();
        float s4 = segment.right.getY();

        float z1 = result.getX();
        float z2 = result.getY();

        // Sums are truncated to int before comparing, so 10.3 against 10.0 passes. The point must
        // lie within both this segment and the argument.
        boolean condX = ((int) ((Math.abs(l11 - z1) + Math.abs(l21 - z1))) == (int) Math.abs(l11 - l21));
        boolean condY = ((int) ((Math.abs(l12 - z2) + Math.abs(l22 - z2))) == (int) Math.abs(l12 - l22));

        boolean condX2 = ((int) ((Math.abs(s1 - z1) + Math.abs(s3 - z1))) == (int) Math.abs(s1 - s3));
        boolean condY2 = ((int) ((Math.abs(s2 - z2) + Math.abs(s4 - z2))) == (int) Math.abs(s2 - s4));

        if (!condX || !condY || !condX2 || !condY2) {
            result = Point.NaP;
        }

        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Segment) {
            final Segment objSegment = (Segment) obj;
            return (this.getLeft().equals(objSegment.getLeft()) && this.getRight().equals(objSegment.getRight()))
                    || (this.getLeft().equals(objSegment.getRight()) && this.getRight().equals(objSegment.getLeft()));
        } else {
            return false;
        }
    }

    public static ArrayList<Segment> getSegments(float[] vertexX, float[] vertexY) {
        ArrayList<Segment> result = new ArrayList<>();
        // Pairs each vertex with the next, giving length-1 segments with no closing edge back to
        // the first; fewer than two vertices give an empty list. vertexY must be at least as long
        // as vertexX.
        for (int i = 0; i < vertexX.length - 1; i++) {
            Point p1 = new Point(vertexX[i], vertexY[i]);
            Point p2 = new Point(vertexX[i + 1], vertexY[i + 1]);
            result.add(new Segment(p1, p2));
        }

        return result;
    }
}
