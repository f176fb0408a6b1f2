/*
 * Wraps a rectangular shape with a rank counter that runs from 0 up to maxRanksCount. show
 * attaches the shape and, if ranking is enabled, takes one step toward startRankIndex. advanceRank
 * takes one step toward the maximum. Each step runs a pre hook, increments _currentRankIndex and
 * then runs a post hook, and subclasses override these hooks.
 */
package com.dordevio.StormTheCastle.Scenes.RankedSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;

public abstract class RankedShape{

	protected RectangularShape _shape;
	protected boolean _enableRanking;
	protected int _maxRanksCount;
	protected int _currentRankIndex;
	protected IEntity _father;
	protected int _startRankIndex;
	
	public RankedShape(RectangularShape shape,int maxRanksCount,int startRankIndex){
		_shape = shape;
		// Any code that holds only the shape can reach this wrapper through the shape's user data.
		_shape.setUserData(this);
		
		_maxRanksCount = maxRanksCount;
		_startRankIndex = startRankIndex;
			
		// The rank always starts at 0 whatever startRankIndex is, and show is what moves it toward
		// the start rank.
		_currentRankIndex = 0;
		
		_enableRanking = true;
	}
	
	public RectangularShape getShape(){
		return _shape;
	}
	
	public void setEnableRanknig(boolean enableRanking){
		_enableRanking = enableRanking;
	}

	public void showAndRegister(IEntity father,Scene fatherScene){
		show(father);
		fatherScene.registerTouchArea(_shape);
	}

	public void show(IEntity father){
		_father = father;
		father.attachChild(_shape);
		if(_enableRanking){
			advanceRankToStart();
		}
	}
	
	public void detach(){
		_shape.detachSelf();
	}
	
	public void advanceRank(){
		// At the maximum the call does nothing and no hook runs, so the rank stays within
		// 0..maxRanksCount.
		if(_currentRankIndex < _maxRanksCount){
			onPreRankAdvance();
			_currentRankIndex++;
			onPostRankAdvance();
		}
	}
	
	protected void advanceRankToStart(){
		// Only one step is taken per call, so a start rank of 3 needs three calls; RankedSprite
		// makes those calls through its animation listener.
		if(_currentRankIndex < _startRankIndex){
			onPreAdvanceToStart();
			_currentRankIndex++;
			onPostAdvanceToStart();
		}
	}
	
	protected void onPreRankAdvance(){}
	protected void onPreAdvanceToStart(){}
	protected void onPostRankAdvance(){}
	protected void onPostAdvanceToStart(){}
	

}
