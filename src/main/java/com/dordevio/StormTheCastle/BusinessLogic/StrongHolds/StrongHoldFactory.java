/*
 * Builds a stronghold subclass from its type name and attaches its access paths. Each path gets
 * the stronghold's collision centre appended, which changes the caller's lists in place, and is
 * stored under its section key. A name that matches none of the five types leaves the result null.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import android.graphics.PointF;
import android.util.SparseArray;

import com.dordevio.StormTheCastle.Alerts;

import java.util.ArrayList;

public class StrongHoldFactory {
	public static StrongHold create(float x, float y, String empireName, String name, boolean isAutoIncrement, int capacity, int size, int originSectionId, SparseArray<ArrayList<PointF>> accessPaths) {
		StrongHold result = null;
		
		if (name.equals("stronghold")) {
			result = new StrongHold(x, y, empireName, isAutoIncrement, capacity, size, originSectionId, StrongHold.createInstruction());
			
		} else if (name.equals("tower")) {
			// Towers use the default range and the fourth-layer detach alert; isAutoIncrement is
			// not passed to towers or mines.
			result = new Tower(x, y, empireName, capacity, size, originSectionId, Tower.createInstruction(), Tower.DefaultRange, Alerts.DetachFourthLayer);
			
		} else if (name.equals("mine")) {
			result = new Mine(x, y, empireName, capacity, size, originSectionId, Mine.createInstruction());
			
		}else if (name.equals("portal")) {
			result = new Portal(x, y, empireName, isAutoIncrement, capacity, size, originSectionId, StrongHold.createInstruction());
			
		}else if (name.equals("spike")) {
			result = new Spike(x, y, empireName, isAutoIncrement, capacity, size, originSectionId, StrongHold.createInstruction());
		}
		
		if (accessPaths != null) {
			// The SparseArray is read by position: keyAt and valueAt with the same i give one
			// matching id and path.
			for(int i = 0; i < accessPaths.size(); i++) {
				ArrayList<PointF> path = accessPaths.valueAt(i);
				int id = accessPaths.keyAt(i);
				
				//Because all paths will end up with the stronghold location there is no need for the point to be preset on the path array
				path.add(result.getCollisionCenter());
				
				result.addPath(id, path);
			}
		} 
		
		return result;
	}

}
