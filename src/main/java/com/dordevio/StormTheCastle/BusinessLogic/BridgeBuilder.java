/*
 * Turns burned soldiers inside a rectangular bridge area into new points on one path of a
 * destination object, and withdraws those points again when the soldiers die. After start
 * subscribes the builder to the game publisher, takeAction routes move, burn and death alerts to
 * handlers that act only on soldiers inside the area. A burn records the soldier, then either
 * re-sets the index of an established point at the same spot or appends the soldier's point to the
 * path. Death drops the soldier from the burned list and stubs its point unless another burned
 * soldier lies within 5 units.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.primitive.Rectangle;

// responsible for handling changes that occur after a point in a path
// of the castle was set to stay a valid path
public class BridgeBuilder implements IActionTaker{
	
	/**
	 * Minimum spacing a new point needs from the path's last point before it is appended.
	 */
	private static float MinDistanceBetweenPoints=5;
	private ScreenObject _destination;
	private int _pathId;
	private float _offsetX, _offsetY;
	private Rectangle _bridgeArea;
	/**
	 * Maps each soldier whose burn added a point to that point and the path index it was recorded
	 * with.
	 */
	private HashMap<Soldier, Tuple<PointF, Integer>> _establishedPoints;
	private ArrayList<Soldier> _burnedSoldiers;

	public BridgeBuilder(ScreenObject destination, float x, float y, float width, 
			float height, int pathId, float offsetX, float offsetY){
		_destination = destination;
		_pathId = pathId;
		_offsetX =offsetX;
		_offsetY = offsetY;
		_bridgeArea = new Rectangle(x,y,width,height,GraphicsManager.instance().getVertexBufferObjectManager());
		_establishedPoints = new HashMap<Soldier, Tuple<PointF,Integer>>();
		_burnedSoldiers = new ArrayList<Soldier>();
	}
	

	public void start(){
		// Until these subscriptions are made, takeAction receives no alerts and the path is never
		// changed.
		GamePublisher.instance().subscribe(this, Alerts.SoldierBurned);
		GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
		GamePublisher.instance().subscribe(this, Alerts.AttackerDead);
	}
	
	@Override
	public void takeAction(Alerts alertType, Object sender){
		switch(alertType){
			case SoldierMove:
				handleSoldierMove((Soldier) sender);
				break;
			case AttackerDead:
				handleAttackerDead((Soldier) sender);
				break;
			case SoldierBurned:
				handleSoldierBurned((Soldier) sender);
				break;
			default:
				break;
		}
	}

	private void handleSoldierBurned(Soldier sender) {
		if(_bridgeArea.contains(sender.getX(), sender.getY())){
			_burnedSoldiers.add(sender);
			// get burned soldier current location
			PointF soldPoint = getSoldierPoint(sender);
			// get castle path
			ArrayList<PointF> path = _destination.getPaths().get(_pathId);
			// an already established point at this spot is replaced
			for(Tuple<PointF, Integer> guy : _establishedPoints.values()){
				if(Utils.distance(guy.x, soldPoint)<=1){
					_destination.setPointToPath(_pathId, soldPoint, guy.y);
					return;
				}
			}
			PointF lastPoint = null;
			if(!path.isEmpty()){
				lastPoint = path.get(path.size()-1);
			}
			// A point is appended only if both coordinates are smaller than the last point's and
			// it is farther than the minimum spacing; with last point (100,100), a point at
			// (100,90) is rejected because x is not smaller.
			if((lastPoint!=null) && ((soldPoint.x>=lastPoint.x) || (soldPoint.y>=lastPoint.y) ||
					(Utils.distance(soldPoint, lastPoint)<=MinDistanceBetweenPoints)))
				return;
			// Stores the path size before the add, so a later burn at this spot can set the same
			// index.
			_establishedPoints.put(sender, new Tuple<PointF, Integer>(soldPoint, path.size()));
			_destination.addPointToPath(_pathId, soldPoint);
		}
	}

	private void handleSoldierMove(Soldier sender) {
		if(_bridgeArea.contains(sender.getX(), sender.getY())){
			// Soldiers moving across the bridge have their flipping locked.
			sender.setLockFlipping(true);
		}
	}

	private void handleAttackerDead(Soldier sender) {
		if(_bridgeArea.contains(sender.getX(), sender.getY())){
			 // Removing the soldier first keeps it from matching its own point in the corpse check
			 // below.
			 _burnedSoldiers.remove(sender); // means soldier is dead
			 if(!isOtherCorpsesInSpot(sender))
				 _destination.stubPointInPath(_pathId, getSoldierPoint(sender));
		}
	}

	// tells if other corpses exist in the same spot (x,y) as the soldier corpse
	private boolean isOtherCorpsesInSpot(Soldier soldier) {
		PointF sPoint = getSoldierPoint(soldier);
		for(Soldier investigee : _burnedSoldiers){
			if(Utils.distance(sPoint, getSoldierPoint(investigee))<=5)
				return true;
		}
		return false;
	}
	
	/**
	 * Center of the collision rectangle minus the scaled size plus the builder's offset; center
	 * (50,40), size 10 by 8 and offset (2,3) give (42,35).
	 */
	private PointF getSoldierPoint(Soldier soldier) {
		return new PointF(soldier.getCollisionRect().getCenterX()-soldier.getWidthScaled()+_offsetX,
				soldier.getCollisionRect().getCenterY()-soldier.getHeightScaled()+_offsetY);
	}
	
	

}
