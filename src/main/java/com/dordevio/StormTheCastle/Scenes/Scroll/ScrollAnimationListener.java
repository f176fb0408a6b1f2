/*
 * Keeps the items drawn on a frame-by-frame scroll animation in step with the current frame.
 * addItemToFrame registers items per frame, each with a permanent flag and a layer. On each frame
 * change, the listener detaches the items of the frame it came from and attaches those of the new
 * frame. Going down, permanent items stay attached. Going up, the frame index is mirrored so the
 * same table is walked backwards, and every item is removed. When the downward run ends, back is
 * re-enabled. When the upward run ends, the sprite slides up and the callback is told.
 */
package com.dordevio.StormTheCastle.Scenes.Scroll;

import android.util.SparseArray;

import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.IMegaAnimationListener;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.Direction;
import com.dordevio.StormTheCastle.MusicOfficer;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

public class ScrollAnimationListener implements IMegaAnimationListener {
	
	private Direction _animationDirection;
	
	/**
	 * The keys run from 0 to framesCount-1 and all of them are created in the constructor. A frame
	 * index outside that range has no list, so addItemToFrame fails on it.
	 */
	private SparseArray<ArrayList<ScrollItemDecorator>> _details;
	
	private int _framesCount;
	
	private float _scrollMovementDuration;
	private IScrollCallback _scrollCallback;
	
	/**
	 * Detail items are attached before patch items, so patches draw on top.
	 */
	public static int DetailsLayer = 1;
	public static int PatchLayer = 2;
	
	public ScrollAnimationListener(float scrollMovementDuration,int framesCount){
		this(scrollMovementDuration,framesCount,null);
	}
	
	public ScrollAnimationListener(float scrollMovementDuration,int framesCount,IScrollCallback scrollCallback){

		_scrollMovementDuration = scrollMovementDuration;
		_framesCount = framesCount;
		_scrollCallback = scrollCallback;
		_animationDirection = Direction.Down;
		
		_details = new SparseArray<ArrayList<ScrollItemDecorator>>();
		initializeScrollDetails();
	}

//-------------------------------------------------------------------------- Interface

	public void addItemToFrame(int frameIndex,IScrollItem scrollItem,boolean isPermanent,int layer){
		_details.get(frameIndex).add(new ScrollItemDecorator(scrollItem,isPermanent,layer));
	}
	
	public void setAnimationDirection(Direction animationDirection){
		_animationDirection = animationDirection;
	}
	
//-------------------------------------------------------------------------- Override
	
	@Override
	public void onAnimationFrameChanged(MegaAnimatedSprite megaAnimatedSprite,int oldFrameIndex, int newFrameIndex) {
		int fixedFrameIndex = newFrameIndex;
		
		if(_animationDirection == Direction.Up){
			// The index is mirrored: with 7 frames, index 0 maps to 6 and index 6 maps to 0.
			fixedFrameIndex = megaAnimatedSprite.getFrameCount() - 1 - newFrameIndex;
		}
		
		detachDetails(fixedFrameIndex);
		attachDetails(megaAnimatedSprite, fixedFrameIndex);
	}
	
	@Override
	public void onAnimationStarted(MegaAnimatedSprite megaAnimatedSprite) {
		if(_scrollCallback != null){
			_scrollCallback.setIsBackEnabled(false);
		}
		
		// The sound plays at the start of both the downward and the upward run.
		MusicOfficer.instance().playSound("scroll");
	}
	
	@Override
	public void onAnimationFinished(MegaAnimatedSprite megaAnimatedSprite) {
		if(_animationDirection == Direction.Up){
			
			Sprite animatedSprite = megaAnimatedSprite.getCurrentVisibleSprite();

			// Only y changes: the sprite moves from its current y to minus its height, so its
			// bottom edge ends at 0.
			MoveModifier up = new MoveModifier(_scrollMovementDuration,animatedSprite.getX(),animatedSprite.getX(),animatedSprite.getY(), -animatedSprite.getHeight(),
					new ScrollUpMovementListener());
			
			megaAnimatedSprite.getCurrentVisibleSprite().registerEntityModifier(up);
		}
		
		// After an upward run, back is never re-enabled here.
		if(_animationDirection == Direction.Down && _scrollCallback != null){
			_scrollCallback.setIsBackEnabled(true);
			_scrollCallback.scrollIsDown();
		}
	}
	
//-------------------------------------------------------------------------- Utils
	
	private void attachDetails(MegaAnimatedSprite megaAnimatedSprite,int detailsIndex){
		for(ScrollItemDecorator decorator:getDetailsByLayer(detailsIndex,DetailsLayer)){
			// An item already attached, such as a permanent item from an earlier frame, is not
			// attached again.
			if(!decorator.getScrollItem().hasParent()){
				decorator.getScrollItem().attach(megaAnimatedSprite);
			}
		}
		
		for(ScrollItemDecorator decorator:getDetailsByLayer(detailsIndex,PatchLayer)){
			if(!decorator.getScrollItem().hasParent()){
				decorator.getScrollItem().attach(megaAnimatedSprite);
			}
		}
	}
	
	private void detachDetails(int detailsIndex){
		
		// The value 0 is used only when the direction is neither Down nor Up.
		int detailToDelete = 0;
		
		if(_animationDirection == Direction.Down){
			// Going down on frame 3 removes frame 2's items; on frame 0 the index is -1, which
			// fails the bounds check below.
			detailToDelete = detailsIndex - 1;
		}else if(_animationDirection == Direction.Up){
			// Going up on mirrored frame 3 removes frame 4's items; on frame 6 the index is 7,
			// which is past the end when there are 7 frames.
			detailToDelete = detailsIndex + 1;
		}
		
		// _details.size() equals framesCount, because the constructor puts in every key.
		if(detailToDelete >= 0 && detailToDelete < _details.size()){
			for(ScrollItemDecorator decorator:_details.get(detailToDelete)){
				// Permanent items survive the downward run but are cleared as the scroll rolls
				// back up.
				if(!decorator.isPermanent() || _animationDirection == Direction.Up){
					decorator.getScrollItem().detach();
				}
			}
		}
	}
		
	private ArrayList<ScrollItemDecorator> getDetailsByLayer(int detailIndex,int layer){
		ArrayList<ScrollItemDecorator> filtered = new ArrayList<ScrollItemDecorator>();
		ArrayList<ScrollItemDecorator> details = _details.get(detailIndex);
		
		// A frame that has no list gives an empty result and not a failure.
		if(details != null){
			for(ScrollItemDecorator decorator:details){
				if(decorator.getLayer() == layer){
					filtered.add(decorator);
				}
			}
		}
		
		return filtered;
	}
	
	private void initializeScrollDetails(){
		for(int index = 0;index < _framesCount;index++){
			_details.put(index, new ArrayList<ScrollItemDecorator>());
		}
	}

//-------------------------------------------------------------------------- Classes
	
	private class ScrollUpMovementListener implements IEntityModifier.IEntityModifierListener{

		@Override
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}

		@Override
		public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
			
			// The moved sprite's parent is removed from the scene graph before the callback hears
			// that the scroll is up.
			IEntity megaAnimatedSprite = item.getParent();
			
			megaAnimatedSprite.detachSelf();	
			
			if(_scrollCallback != null){
				_scrollCallback.scrollIsUp();
			}
		}
		
	}
}
