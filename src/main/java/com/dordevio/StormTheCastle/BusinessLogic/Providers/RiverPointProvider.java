/*
 * Supplies a random point lying on one of the current level's rivers. One lazily created instance
 * subscribes itself to level-background alerts when it is created, and each such alert replaces
 * the stored river list. provideItem therefore needs a background to have been published first,
 * because until then the river list is unset.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Providers;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Background.River;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

public class RiverPointProvider implements IItemProvider, IActionTaker {

	private static RiverPointProvider _instance;
	// guards the double-checked creation of the single instance
	private static Object _lock = new Object();
	private ArrayList<River> _rivers;
	
	protected RiverPointProvider(){}
	
	public static RiverPointProvider instance() {
		  if(_instance == null) {
			    synchronized (_lock) {
			      if(_instance == null) {
			    	  _instance = new RiverPointProvider();
			    	  // Subscribing inside the inner null check means the single instance is
			    	  // registered with the publisher exactly once.
			    	  GamePublisher.instance().subscribe(_instance, Alerts.LevelBackground);
			      }
			    }
			  }
			  return _instance;
	}

	@Override
	public void takeAction(Alerts action, Object payload) {
		switch (action) {
		case LevelBackground:
			Background background = (Background)payload;
			// A later background replaces the previous level's rivers entirely.
			this._rivers = background.getRivers();
			break;
		default:
			// shouldn't get here.
			break;
		}
	}

	@Override
	public Object provideItem() {
		// With no rivers there is no point to offer, so callers get null.
		if (_rivers.size() == 0)
			return null;
		
		// get all river points
		ArrayList<PointF> data = new ArrayList<PointF>();
		// The middle points of every river go into one pool, so a river with more middle points
		// contributes more candidates to the draw.
		for (River river: _rivers){
			data.addAll(river.getMiddlePoints());
		}
		
		// provide one point from all river points
		int index = Utils.random(0, data.size() - 1);
		return data.get(index);
	}
}
