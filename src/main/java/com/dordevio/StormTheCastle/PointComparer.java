/*
 * Orders PointF values by x alone, ascending; points with equal x compare as equal, whatever their
 * y.
 */
package com.dordevio.StormTheCastle;

import android.graphics.PointF;

import java.util.Comparator;

public class PointComparer implements Comparator<PointF> {

    public int compare(PointF object1, PointF object2) {
        return object1.x == object2.x ? 0 : object1.x > object2.x ? 1 : -1;
    }
    
}
