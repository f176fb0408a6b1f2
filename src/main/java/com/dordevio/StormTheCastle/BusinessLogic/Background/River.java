/*
 * Describes a river outline as a closed polygon of shore-tagged points, together with its wave
 * sparkles and middle points. Points collected through addPoint become segments only when build()
 * runs. Until then isEmpty() and getSegments() reflect the last build, not points added since.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.AndEngineExtension.IPolygon;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Point;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.WaveSparkleDTO;

import java.util.ArrayList;

public class River implements IPolygon
{
	private ArrayList<WaveSparkleDTO> _waves;
	private ArrayList<RiverPoint> _points;
	private ArrayList<PointF> _middlePoints;
	private ArrayList<RiverSegment> _segments;
	
	public River()
	{
		_waves = new ArrayList<>();
		_points = new ArrayList<>();
		_middlePoints = new ArrayList<>();
		_segments = new ArrayList<>();
	}
	
	public ArrayList<WaveSparkleDTO> getWaves()
	{
		return _waves;
	}
	
	public void addWave(WaveSparkleDTO wave)
	{
		_waves.add(wave);
	}
	
	public ArrayList<PointF> getMiddlePoints()
	{
		return _middlePoints;
	}
	
	public void addMiddlePoint(PointF middleRiverPoint)
	{
		_middlePoints.add(middleRiverPoint);
	}
	
	@Override
	public void addPoint(PointF point)
	{
		// Only RiverPoint instances are accepted; a plain PointF makes the cast throw
		// ClassCastException.
		_points.add((RiverPoint) point);
	}
	
	public ArrayList<RiverSegment> getSegments()
	{
		return _segments;
	}
	
	public boolean isEmpty()
	{
		return _segments.isEmpty();
	}

	@Override
	public void build()
	{
		RiverPoint p1, p2;
		
		// Clearing first makes a repeated build() rebuild the segments rather than duplicate them.
		_segments.clear();
		
		// Points A, B, C give segments AB, BC and CA, the last wrapping back to the first. One
		// point gives a zero-length segment and no points give no segments. Each segment takes the
		// shore id of its starting point.
		for (int i = 0; i < _points.size(); i++)
		{
			p1 = _points.get(i);
			if (i + 1 >= _points.size())
			{
				p2 = _points.get(0);
			}
			else
			{
				p2 = _points.get(i + 1);
			}
			_segments.add(new RiverSegment(new Point(p1.x, p1.y), new Point(p2.x, p2.y), p1.getShoreId()));
		}
	}
}
