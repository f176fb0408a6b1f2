/*
 * Finds where an object's path crosses river segments and adds each crossing point to the object
 * as a trigger, then sorts the triggers. The path coordinates are first shifted by the collision
 * point plus half the collision rect, so crossings are tested for that shifted point rather than
 * the raw path.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.WaterSkill;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Point;
import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Segment;
import com.dordevio.StormTheCastle.BusinessLogic.Background.River;
import com.dordevio.StormTheCastle.BusinessLogic.Background.RiverSegment;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.TriggeredMovingObject;

import java.util.ArrayList;

import org.andengine.entity.modifier.PathModifier;

public class RiverCollisionInsertor {
	private ArrayList<River> _rivers;
	
	public RiverCollisionInsertor(ArrayList<River> rivers) {
		_rivers = rivers;
	}
		
	public void insertRiverCollisionTriggers(TriggeredMovingObject obj) {
		PathModifier.Path objPath = obj.getPath();
		insertRiverCollisionTriggers(obj, objPath);
	}
	
	public void insertRiverCollisionTriggers(TriggeredMovingObject obj, PathModifier.Path objPath) {
		// For example, a collision point x of 4 and a rect width of 10 shift every path x by 9.
		float[] coordinatesX = offsetCoordinates(objPath.getCoordinatesX(), obj.getCollisionPoint().x + obj.getCollisionRect().getWidth()/2 );
		float[] coordinatesY = offsetCoordinates(objPath.getCoordinatesY(), obj.getCollisionPoint().y + obj.getCollisionRect().getHeight()/2 );
		// Holds the shore ids already crossed, across all path segments and rivers, so a shore the
		// path crosses twice yields only its first trigger.
		ArrayList<Integer> passedShores = new ArrayList<Integer>(); 
		
		for(Segment segment : Segment.getSegments(coordinatesX, coordinatesY)) {
			for(River river : _rivers) {
				for(RiverSegment riverSegment : river.getSegments()) {
					Point intersectionPoint = segment.intersection2(riverSegment);
					// Point.NaP marks "no intersection" and is compared by reference.
					if(intersectionPoint != Point.NaP && !passedShores.contains(riverSegment.getShoreId())) {
						PointF crossingPoint = new PointF(intersectionPoint.getX(), intersectionPoint.getY());
						obj.addTrigger(crossingPoint);
						passedShores.add(riverSegment.getShoreId());
					}
				}
			}
		}		

		
		// Triggers are added in the nesting order of the loops, so this sort sets their final
		// order.
		obj.sortTriggers();
	}
	
	/**
	 * Returns a shifted copy and leaves the input array unchanged: {10, 20} with offset 5 gives
	 * {15, 25}.
	 */
	private float[] offsetCoordinates(float[] coordinates, float offset) {
		float[] newCoordinates = new float[coordinates.length];
		
		System.arraycopy(coordinates, 0, newCoordinates, 0, newCoordinates.length);
		
		for(int i = 0; i < newCoordinates.length; i++) {
			newCoordinates[i] += offset;
		}
		
		return newCoordinates;
	}
}
