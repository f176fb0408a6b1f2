/*
 * Turns a depth-first search over the background's section graph into a point path for a screen
 * object. After start, it listens for two alerts: one passes a moving object to the inherited
 * findPath, and the other fills in a path-analysis request. calculatePath searches between the
 * source's and target's origin section ids. It converts each candidate node sequence into points
 * by chaining the closest section paths, and keeps the candidate whose length, including the final
 * points to the target, is smallest.
 */
package com.dordevio.StormTheCastle.BusinessLogic.PathFinders;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Section;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.DFS.GraphNode;
import com.dordevio.StormTheCastle.BusinessLogic.DFS.GraphSearch_DFS;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Requests.PathAnalysisRequest;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Finds paths between sections with a depth-first search over the background's section graph
 * and picks the shortest resulting point path.
 */

public class DfsPathFinder
   extends PathFinder {

   //-------------------------------------- Members -------------------------------------------

   private Background _background;
   /**
    * Built once in the constructor over the background's graph and reused by every search this
    * finder runs.
    */
   private GraphSearch_DFS _searcher;
   
   
   //------------------------------------------ Ctor ------------------------------------------
   
   public DfsPathFinder(Background background) {
      _background = background;
      _searcher = new GraphSearch_DFS(_background.getGraph());
   }
   
   
   //------------------------------------- Subscriptions --------------------------------------

   @Override
   public void start() {
      super.start();
      GamePublisher.instance().subscribe(this, Alerts.InitPathModifierSecond);
      // Both subscriptions are made only after super.start() has run.
      GamePublisher.instance().subscribe(this, Alerts.PathAnalysisSecond);
   }
   
   @Override
   public void takeAction(Alerts alert, Object sender) {
      super.takeAction(alert, sender);
      switch (alert) {
         case InitPathModifierSecond:
            MovingObject mo = (MovingObject)sender;
            findPath(mo);
            break;
         case PathAnalysisSecond:
            PathAnalysisRequest request = (PathAnalysisRequest)sender;
            // The answer is written back into the same request object, so the publisher reads it
            // from the request after publishing.
            request.response = calculatePathAnalysis(request);
            break;
      }
   }

   //------------------------------------ Public Methods --------------------------------------

   public ArrayList<LinkedList<GraphNode>> findNodePath(ScreenObject source, ScreenObject target) {
      // Search with the search term being the section ids.
      int sourceSectionId = source.getOriginSectionId();
      int targetSectionId = target.getOriginSectionId();

      // Each entry is one candidate route, ordered from the source section's node to the target
      // section's node.
      ArrayList<LinkedList<GraphNode>> results = _searcher.search(sourceSectionId, targetSectionId);
      return results;
   }

   
   //------------------------------------ Private Methods -------------------------------------

   @Override
   protected ArrayList<PointF> calculatePath(ScreenObject source, ScreenObject target) {
      ArrayList<LinkedList<GraphNode>> searchResults = findNodePath(source, target);
      ArrayList<PointF> bestPath = null;
      // Any finite path length beats this starting value, so the first candidate measured always
      // becomes the initial best.
      final float shortestThreshold = Float.MAX_VALUE;
      float bestDistance = shortestThreshold;

      for (int i=0;i<searchResults.size();i++ ) {
         ArrayList<PointF> path = buildPath(searchResults.get(i), source);

         // Measure with the final points appended, but keep the path without them
         ArrayList<PointF> tempPath = new ArrayList<PointF>(path);
         // Measuring on a copy lets the leg to the target decide the ranking while the returned
         // path stops at the last section point.
         addFinalPointsToPath(tempPath, target);
         float dist = getPathLength(tempPath);
         // The comparison is strict, so on equal lengths the earlier candidate is kept.
         if (dist < bestDistance) {
            bestDistance = dist;
            bestPath = path;
         }
      }
      
      // Null when the search returned no candidates.
      return bestPath;
   }

   private ArrayList<PointF> buildPath(LinkedList<GraphNode> optimalNodes, ScreenObject source) {
      ArrayList<PointF> result = new ArrayList<PointF>();

      PointF startingPoint = new PointF(source.getX(), source.getY());
      result.add(new PointF(startingPoint.x, startingPoint.y));
      PointF endingPoint;

      // Removes nodes from the front of the list, so the search result is consumed while the path
      // is built.
      while(optimalNodes.size() > 1) {
         GraphNode previousNode = optimalNodes.removeFirst();
         // Two consecutive nodes with the same id end the walk early.
         if (previousNode.id() == optimalNodes.getFirst().id()) {
            break;
         }

         // Every candidate is built, so the formation alert below is published for sections of
         // discarded candidates as well.
         Section nextSection = _background.getSectionById(optimalNodes.getFirst().id());
         // If the section offers no closest path, the next section is searched from the same
         // starting point.
         endingPoint = startingPoint;

         ArrayList<PointF> bestPath = retrieveClosestPath(startingPoint, nextSection.getPaths());
         if (null != bestPath) {
            for (PointF bestPathPoint : bestPath) {
               result.add(bestPathPoint);
               endingPoint = bestPathPoint;
            }
         }

         // Whenever we enter a new section, we have the possibility of entering
         // a formation.  Therefore, we notify subscribers with the section's formation.
         GamePublisher.instance().publish(new Tuple<>(source, nextSection.getFormation()), Alerts.InsertFormationPoint);

         startingPoint = endingPoint;
      }

      return result;
   }

   /**
    * Distance formula used to determine the closest path
    * @param path - complete path to destination
    * @return float - scalar distance of path
    */
   private float getPathLength(ArrayList<PointF> path) {
      float result = 0;
      // The path always holds the starting point, so index 0 exists; for (0,0),(3,4),(3,10) the
      // length is 5 + 6 = 11.
      PointF current = path.get(0);
      for (int i=1;i<path.size();i++) {
         PointF next = path.get(i);
         result += Utils.distance(current, next);
         current = next;
      }
      return result;
   }
}
