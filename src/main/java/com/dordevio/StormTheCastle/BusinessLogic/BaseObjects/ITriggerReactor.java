/*
 * Callback run when a triggered moving object is touched, given the touch point.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import android.graphics.PointF;

public interface ITriggerReactor {
	
	void react(TriggeredMovingObject sender, PointF touchPoint);

}
