package com.dordevio.StormTheCastle.BusinessLogic.PathFinders;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;

import java.util.ArrayList;

/**
 * Path finder whose path consists only of the object's starting position.
 */

public class WaterPathFinder
   extends PathFinder {

   //------------------------------------ Private Methods -------------------------------------

   @Override
   protected ArrayList<PointF> calculatePath(ScreenObject source, ScreenObject target) {
      // The path holds only the starting point.
      ArrayList<PointF> result = new ArrayList<PointF>();
      // The target is never read, so every call returns a one-point path at the source's current
      // position.
      result.add(new PointF(source.getX(), source.getY()));
      return result;
   }
   
   
}
