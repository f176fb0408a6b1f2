/*
 * Request naming a start and a finish ScreenObject plus the circles to test. Its inherited
 * response field is typed as a PathAnalysis.
 */
package com.dordevio.StormTheCastle.Publishers.Requests;

import com.dordevio.StormTheCastle.AndEngineExtension.Triangulation.Circle;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;

import java.util.ArrayList;

public class PathAnalysisRequest extends PublisherRequest<PathAnalysis>
{
    public ScreenObject start;
    public ScreenObject finish;
    public ArrayList<Circle> intersectionsToCheck;

    public PathAnalysisRequest(ScreenObject start, ScreenObject finish, ArrayList<Circle> intersectionsToCheck)
    {
        this.start = start;
        this.finish = finish;
        // The list reference is kept as passed, not copied.
        this.intersectionsToCheck = intersectionsToCheck;
    }
}
