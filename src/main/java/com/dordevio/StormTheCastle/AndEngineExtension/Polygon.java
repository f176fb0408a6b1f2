/*
 * Stores an ordered list of vertices and derives from it the edge vectors and Segment objects that
 * make up the closed outline. Any change to the points needs build() afterwards, which recomputes
 * both derived lists. The sprite constructor creates a rectangle of the sprite's bounds and builds
 * it at once.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Point;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Segment;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

public class Polygon implements IPolygon 
{
	protected ArrayList<PointF> points=new ArrayList<PointF>();
	/**
	 * Each edge is the vector from a vertex to the one after it, not a position.
	 */
	protected ArrayList<PointF> edges=new ArrayList<PointF>();
	protected ArrayList<Segment> segments=new ArrayList<Segment>();
	
	public Polygon()
	{
		
	}
	
	/**
	 * The rectangle covers the sprite's bounds.
	 */
	public Polygon(Sprite sprite)
	{
		this();
		
		points.add(new PointF(sprite.getX(), sprite.getY()));
		points.add(new PointF(sprite.getX() + sprite.getWidth(), sprite.getY()));
		points.add(new PointF(sprite.getX() + sprite.getWidth(), sprite.getY() + sprite.getHeight()));
		points.add(new PointF(sprite.getX(), sprite.getY() + sprite.getHeight()));
		
		this.build();
	}
	
	/**
	 * The last vertex connects back to the first, so n points give n edges. For a square
	 * (0,0),(1,0),(1,1),(0,1), the final edge is (0,-1).
	 */
	@Override
	public void build()
	{
		edges.clear();
		segments.clear();
		
		for(int i=0;i<points.size();i++)
		{
			PointF p1=points.get(i);
			PointF p2;
			
			if(i+1>=points.size())
				p2=points.get(0);
			else p2=points.get(i+1);
			
			edges.add(new PointF(p2.x-p1.x, p2.y-p1.y));
			segments.add(new Segment(new Point(p1.x, p1.y),new Point(p2.x, p2.y)));
		}
	}
	
	public ArrayList<PointF> getEdges(){return edges;}
	@Override
	public void addPoint(PointF point){points.add(point);}
	public ArrayList<PointF> getPoints(){return points;}
	public ArrayList<Segment> getSegments(){return segments;}
	
	/**
	 * Averages the vertices instead of computing an area centroid. With no points, both sums are
	 * divided by zero and the result is NaN.
	 */
	public PointF getCenter()
	{
		float totalX = 0, totalY = 0;
		for(int i=0;i<points.size();i++)
		{
			totalX += points.get(i).x;
			totalY += points.get(i).y;
		}

		return new PointF(totalX / points.size(), totalY / points.size());
	}

	/**
	 * Moves the stored PointF objects in place and rebuilds, so the derived lists follow the move.
	 */
	public void offset(float offsetX, float offsetY)
	{
		for (PointF point : points) point.offset(offsetX, offsetY);
		this.build();
	}
}
