/*
 * Declares storage for movement paths, stored as point lists keyed by an integer id, with
 * operations to test, add, extend, replace and read them.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import android.graphics.PointF;
import android.util.SparseArray;

import java.util.ArrayList;

public interface IAccessPaths {
	boolean isPathIdExists(int pathId);
	void addPath(int pathId, ArrayList<PointF> path);
	void addPointToPath(int pathId, PointF pointf);
	void setPath(int pathId, ArrayList<PointF> path);
	SparseArray<ArrayList<PointF>> getPaths();
}
