/*
 * Holds a path length and the circles it intersects. The shorter constructors chain to the full
 * one with length 0 and a new empty list.
 */
package com.dordevio.StormTheCastle.Publishers.Requests;

import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Circle;

import java.util.ArrayList;

public class PathAnalysis
{
    public ArrayList<Circle> _intersected;
    public float _length;

    public PathAnalysis()
    {
        this(0, new ArrayList<Circle>());
    }

    public PathAnalysis(float length)
    {
        this(length, new ArrayList<Circle>());
    }

    public PathAnalysis(float length, ArrayList<Circle> intersected)
    {
        // The given list is stored as is, so later changes to it show up here.
        _intersected = intersected;
        _length = length;
    }
}
