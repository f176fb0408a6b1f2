/*
 * Shape contract that collects points through addPoint and has a build step.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import android.graphics.PointF;

public interface IPolygon 
{
	void addPoint(PointF point);
	void build();
}
