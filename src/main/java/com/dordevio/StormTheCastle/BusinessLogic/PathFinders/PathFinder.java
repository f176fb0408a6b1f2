/*
 * Base class that routes moving objects. Subclasses produce raw points through calculatePath; this
 * class appends the target's nearest access path, builds an AndEngine Path, and caches
 * stronghold-to-stronghold paths along with the tower circles each one crosses. findPath hands the
 * path to the object's path builder, while calculatePathAnalysis reports a path's length and which
 * requested circles it crosses. Tower circles arrive through the InitPathFindingTowerCircles alert
 * once start() has subscribed, and they should be in place before a path is first cached, because
 * intersections are stored only once per id.
 */
package com.dordevio.StormTheCastle.BusinessLogic.PathFinders;

import android.graphics.PointF;
import android.util.SparseArray;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.PathByModifier;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Circle;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Point;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Segment;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Catapult;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityStrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Requests.PathAnalysis;
import com.dordevio.StormTheCastle.Publishers.Requests.PathAnalysisRequest;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.andengine.entity.modifier.PathModifier.Path;

public abstract class PathFinder implements IActionTaker {
	
	/**
	 * Keyed by "startId,finishId" and only filled for stronghold pairs, so soldier paths fall back
	 * to their origin stronghold's entry.
	 */
	private HashMap<String, Path> _cache				  	= new HashMap<String, Path>();
	/**
	 * Entries are written once per id and are not recomputed when the tower circles change later.
	 */
	private HashMap<String, ArrayList<Circle>> _intersectionsCache 	= new HashMap<String, ArrayList<Circle>>();
	private ArrayList<Circle> _towersCircles				= new ArrayList<Circle>();
	
	public PathFinder() {
	}
	
	public void start() {
		GamePublisher.instance().subscribe(this, Alerts.InitPathFindingTowerCircles);
	}
	
	@Override
	public void takeAction(final Alerts alert, final Object sender) {
		switch (alert) {
		case InitPathFindingTowerCircles:
			_towersCircles.clear();
			// The sender is cast to a circle collection; a sender of any other type throws
			// ClassCastException here.
			_towersCircles.addAll((Collection<? extends Circle>) sender);
			break;
		default:
			break;
		}
	}
	
	public void findPath(final MovingObject movingObject) {
		final Path path = createPath(movingObject, movingObject.getTarget());
		setPathModifier(movingObject, path);
	}
	
	public PathAnalysis calculatePathAnalysis(PathAnalysisRequest analysisRequest) {
		Path path;
		// Paths touching a city or catapult get an empty Path, so their length is zero, yet
		// intersections still come from whatever the cache holds for that id.
		if (analysisRequest.start instanceof CityStrongHold 	||
			analysisRequest.finish instanceof CityStrongHold 	||
			analysisRequest.start instanceof Catapult 			||
			analysisRequest.finish instanceof Catapult)
			path = new Path(0);
		else
			path = createPath(analysisRequest.start,analysisRequest.finish);
		final String pathId = constructPathId(analysisRequest.start.getId(), analysisRequest.finish.getId());
		PathAnalysis analysis = new PathAnalysis(
				path.getLength(), 
				getPathIntersectionsFromCache(pathId, analysisRequest.intersectionsToCheck));
		return analysis;
	}

	protected void addFinalPointsToPath(final ArrayList<PointF> path, final ScreenObject target) {
		// Reads the last computed point, so calculatePath must return at least one point or this
		// index is -1.
		final ArrayList<PointF> accessPath = retrieveClosestPath(path.get(path.size()-1), target.getPaths());
		if (accessPath != null) {
			for (PointF pf : accessPath) {
				// A null entry ends the copy, so any points after the first null are dropped.
				if (pf != null)
					path.add(pf);
				else
					break;
			}
		}
	}
	
	protected ArrayList<PointF> retrieveClosestPath(final PointF location, final SparseArray<ArrayList<PointF>> paths) {
		ArrayList<PointF> minPath = null;
		float minDistance = Float.MAX_VALUE;
		for(int i=0; i < paths.size(); i++) {
			final ArrayList<PointF> path = paths.valueAt(i);
			// Paths that are empty or have a null end cannot be measured and are skipped.
			if (path.isEmpty() || path.get(0) == null || path.get(path.size() - 1) == null)
				continue;
			final float distance = 
				Math.min(
						Utils.distance(location, path.get(0)), 
						Utils.distance(location, path.get(path.size() - 1)));
			if (distance < minDistance) {
				minDistance = distance;
				minPath = path;
			}
		}
		
		// When the far end is nearer than the first point, a reversed copy is returned so the walk
		// starts at the closer end. Example: location (0,0), first (10,0), last (2,0) gives min 2,
		// not 10, so the result is reversed. Copying keeps the target's stored path unchanged.
		if (minPath != null && 
			Math.min(Utils.distance(location, minPath.get(0)), Utils.distance(location, minPath.get(minPath.size() - 1))) != 
			Utils.distance(location, minPath.get(0))) {
			final ArrayList<PointF> result = new ArrayList<PointF>(Arrays.asList(new PointF[minPath.size()]));
		    Collections.copy(result, minPath);
		    Collections.reverse(result);
		    return result;
		} else
			return minPath;
	}
	
	protected void setPathModifier(final MovingObject movingObject, final Path path) {
		final float duration = path.getLength() / MovingObject.SPEED_CONST;	
		final PathByModifier modifier = new PathByModifier(duration, path);
		// Stops before the last coordinate, and points exactly at (0,0) are skipped; each step is
		// keyed by its index as a string.
		for (int i=0; i < path.getCoordinatesX().length - 1; i++) {
			final float x = path.getCoordinatesX()[i];
			final float y = path.getCoordinatesY()[i];
			if (x != 0 || y != 0) {
				final String id = String.valueOf(i);
				movingObject.getPathBuilder().to(id, modifier.getMoveByModifiers()[i]);
			}
		}
	}
	
	private Path createPath(final ScreenObject start, final ScreenObject finish) {
		Path path;
		if (start == null || finish == null) {
			// A missing endpoint yields two identical off-screen points, a path of zero length.
			path = new Path(2).to(-30,-30).to(-30,-30);
		}
		else {
			// A soldier reuses its origin stronghold's cached path to the same finish, with the
			// first point replaced by the soldier's position; cloning keeps the cached arrays
			// untouched.
			if (start instanceof Soldier) {
				final Soldier soldier = (Soldier)start;
				if (soldier.getOriginStrongHold() != null) {
					final int originStrongHoldId = soldier.getOriginStrongHold().getId();
					final String id = constructPathId(originStrongHoldId, finish.getId());
					final Path temp = _cache.get(id);
					if (temp != null) {
						final float[] sXS = temp.getCoordinatesX().clone();
						final float[] sYS = temp.getCoordinatesY().clone();
						sXS[0] = start.getX();
						sYS[0] = start.getY();
						path = new Path(sXS, sYS);
						return path;
					}
				}
			}
			final String id = constructPathId(start.getId(), finish.getId());
			path = _cache.get(id);
			if (path == null)
				path = createPath(id, start, finish);
		}
		return path;
	}
	
	private String constructPathId(final int start,
			final int finish) {
		// Order matters: start 3 and finish 7 give "3,7", which differs from "7,3".
		return String.valueOf(start) + "," + String.valueOf(finish);
	}

	private Path createPath(final String id, ScreenObject start, ScreenObject finish) {
		final ArrayList<PointF> points = calculatePath(start, finish);
		addFinalPointsToPath(points, finish);
		Path path = new Path(points.size());
		for (PointF pf : points)
			path = path.to(pf.x, pf.y);
		// Only stronghold-to-stronghold paths are stable enough to be cached and have their
		// intersections stored.
		if (start instanceof StrongHold &&
			finish instanceof StrongHold) {
			_cache.put(id, path);
			if (!_intersectionsCache.containsKey(id))
				_intersectionsCache.put(id, getPathIntersections(path));
		}
		return path;	
	}
	
	protected abstract ArrayList<PointF> calculatePath(final ScreenObject start, final ScreenObject finish);
	
	private ArrayList<Circle> getPathIntersections(final Path path) {
		final ArrayList<Circle> intersections = new ArrayList<Circle>();
		final float[] xs = path.getCoordinatesX();
		final float[] ys = path.getCoordinatesY();
		// A circle crossed by several segments is added once per segment, so the list can hold
		// duplicates.
		for(int i=0; i < xs.length - 1; i++) {
			for(Circle circle : _towersCircles) {
				final Segment segment = new Segment(new PointF(xs[i], ys[i]), new PointF(xs[i+1], ys[i+1]));
				final List<Point> pointIntersections = Circle.getCircleLineIntersectionPoint(segment, circle);
				if (!pointIntersections.isEmpty())
					intersections.add(circle);
			}
		}
		
		return intersections;
	}

	private ArrayList<Circle> getPathIntersectionsFromCache(
			final String pathId, final ArrayList<Circle> circles) {
		final ArrayList<Circle> allIntersections = _intersectionsCache.get(pathId);
		final ArrayList<Circle> intersections = new ArrayList<Circle>();
		if (allIntersections != null &&
			circles != null) {
			for (Circle inter: allIntersections)
				for (Circle circle: circles)
					if (inter.getCenter().equals(circle.getCenter())) {
						intersections.add(circle);
						break;
					}
		}
		return intersections;
	}

}
