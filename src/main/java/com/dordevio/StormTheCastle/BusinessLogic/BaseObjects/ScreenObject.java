/*
 * An animated sprite for one game object that records its empire name, object name, origin section
 * and an id drawn from a static counter, plus a map of numbered point paths. The constructor
 * builds the paths, applies position-based scaling and subscribes to movement alerts, in that
 * order. Every position setter reapplies the scaling after the move. StopMovement and
 * ResumeMovement alerts freeze and unfreeze the sprite's per-frame updates.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import android.graphics.PointF;
import android.util.SparseArray;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.IAccessPaths;
import com.dordevio.StormTheCastle.BusinessLogic.IEmpireSubject;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;
import com.dordevio.StormTheCastle.WorldScaler;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class ScreenObject extends AnimatedSprite implements IActionTaker, IEmpireSubject, IAccessPaths {

	protected String _name;
	protected String _empireName;
	protected float _deltaScale; //The difference in scaling the object should have based on position on screen (optional)
	protected int _id;

	protected ScreenObjectDTO _dto;

	protected SparseArray<ArrayList<PointF>> _paths;
	protected int _originSectionId;
	//id for generating a unique id for each object
	public static int ID_COUNT = 0;

	public ScreenObject(float x, float y, String empireName, String objectName, int startSection) {
		this(x, y, empireName, objectName, startSection,  (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion(empireName, objectName));
	}

	public ScreenObject(float x, float y, String empireName, String objectName, int startSection, ITiledTextureRegion iTiledTextureRegion) {
		super(x, y, iTiledTextureRegion, GraphicsManager.instance().getVertexBufferObjectManager());
		_empireName = empireName;
		_name = objectName;
		_originSectionId = startSection;
		// The id is read before the counter is incremented, so the first object gets 0 and the
		// next gets 1.
		_id = ID_COUNT;
		ID_COUNT++;
		_deltaScale = 0;
		// The map must exist before initializePaths runs, because that method and any override put
		// paths into it.
		_paths = new SparseArray<ArrayList<PointF>>();
		initializePaths();
		scaleByPosition();
		subscribe();
	}

    private void scaleByPosition() {
        WorldScaler.worldScale(this);
		// The delta is added on top of whatever scale WorldScaler.worldScale leaves. For example,
		// a base of 0.8 with a delta of 0.1 gives 0.9. In the constructor the delta is still 0, so
		// only the world scale applies.
		this.setScaleX(this.getScaleX() + _deltaScale);
		this.setScaleY(this.getScaleY() + _deltaScale);
    }

	/**
	 * Called whenever entity position is changed.
	 */
	protected void onPositionChange (){
		scaleByPosition();
	}

	/**
	 * Override to initialize specific types of paths.
	 * Called in constructor.
	 */
	protected void initializePaths(){
		ArrayList<PointF> stayInPlace = new ArrayList<PointF>();
		stayInPlace.add(this.getCenter());
		// path id 1 holds the object's own center
		_paths.put(1, stayInPlace);
	}

	private void subscribe(){
		//Pause and resume updates when movement is stopped or resumed
		GamePublisher.instance().subscribe(this, Alerts.StopMovement);
		GamePublisher.instance().subscribe(this, Alerts.ResumeMovement);
	}

	@Override
	public void takeAction(Alerts alert, Object obj) {
		switch (alert) {
			case StopMovement:
				// AndEngine skips this entity's onUpdate while mIgnoreUpdate is true, so its
				// animation and modifiers pause until ResumeMovement.
				this.mIgnoreUpdate = true;
				break;
			case ResumeMovement:
				this.mIgnoreUpdate = false;
				break;
			default:
				break;
		}
	}

	public ScreenObjectDTO getDTO() {
		return _dto;
	}
	
	@Override
	public String  getEmpireName(){
		return _empireName;
	}

	@Override
	public void setEmpireName(String empireName){
		_empireName = empireName;
	}

	@Override
	public String getSubjectName(){
		return _name;
	}

	public int getOriginSectionId(){
		return _originSectionId;
	}

	public void setOriginSectionId(int sectionId){
		_originSectionId = sectionId;
	}

	public float getDeltaScale(){
		return _deltaScale;
	}

	public void setDeltaScale(float deltaScale){
		_deltaScale = deltaScale;
	}

	public int getId(){
		return _id;
	}

	@Override
	public void setX(float pX) {
		super.setX(pX);
		onPositionChange();
	}

	@Override
	public void setY(float pY) {
		super.setY(pY);
		onPositionChange();
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		onPositionChange();
	}

	@Override
	public SparseArray<ArrayList<PointF>> getPaths(){
		return _paths;
	}

	public PointF getCenterScaled(){
		// Adds half the scaled size to the top-left corner. For example, x=10 with a scaled width
		// of 40 gives a center x of 30.
		return new PointF(this.mX + (this.getWidthScaled()/2), this.mY + (this.getHeightScaled()/2));
	}

	@Override
	public void addPath(int id, ArrayList<PointF> path) {
		// For a new id, the caller's own list object is stored, so later edits to it show up in
		// the path. An existing id gets the points appended instead.
		if (_paths.get(id) == null){
			_paths.put(id, path);
		}else{
			_paths.get(id).addAll(path);
		}
	}

	@Override
	public void addPointToPath(int id, PointF point) {
		// The id must already exist, otherwise get returns null and the add fails.
		_paths.get(id).add(point);
	}

	@Override
	public void setPath(int id, ArrayList<PointF> path) {
		if (_paths.get(id) == null){
			// Unlike addPath, this copies the points into a list the object owns, so the caller's
			// list stays separate.
			_paths.put(id, new ArrayList<PointF>());
		}else{
			_paths.get(id).clear();
		}
		_paths.get(id).addAll(path);
	}

	@Override
	public boolean isPathIdExists(int id){
		return _paths.get(id) !=null;
	}

	public void stubPointInPath(int id, PointF point){
		//the removal of a point is actually setting it to null in the actual list
		//find index of the point in the path
		PointF temp = null;
		ArrayList<PointF> path = _paths.get(id);
		for(int i=0; i<path.size(); i++){
			temp = path.get(i);
			if (temp != null) {
				if (Utils.distance(point, temp)<=1) {
					// The point is nulled rather than removed, so indices stay stable for
					// setPointToPath. Only the first non-null point within distance 1 is stubbed;
					// for example, (5,5) matches (5.5,5.6) at about 0.78.
					path.set(i, null);
					break;
				}
			}
		}
	}

	public void setPointToPath(int id, PointF point, int index) {
		// The index must already be inside the list, since ArrayList.set never grows it.
		_paths.get(id).set(index, point);
	}
}
