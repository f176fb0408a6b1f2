/*
 * Shows a scene on a scroll that slides down, unrolls, and rolls back up when back is pressed.
 * onLoadScene takes the scroll's frames from the background's first section. scrollDown slides the
 * visible sprite to y 0. When that slide ends, a new ScrollAnimationListener is built, the
 * subclass fills it with items, and the frames play forward. back works only after the listener
 * has re-enabled it at the end of the unroll. It then plays the frames in reverse with the
 * direction set to Up, and the listener slides the scroll away and calls scrollIsUp.
 */
package com.dordevio.StormTheCastle.Scenes.Scroll;

import android.graphics.PointF;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.Direction;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Scenes.BaseScene;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

public abstract class ScrollScene extends BaseScene implements IScrollCallback{
	
	protected MegaAnimatedSprite _scroll;
	protected ScrollAnimationListener _listener;
	
	/**
	 * These values are shared with the listener: each slide lasts 0.7 seconds, and the item table
	 * has 7 frames.
	 */
	protected static float ScrollMovementDuration = (float)0.7;
	protected static int ScrollFramesCount = 7;
	
	/**
	 * Each frame shows for 0.06 seconds, so 7 frames unroll in about 0.42 seconds.
	 */
	private static float ScrollFrameTime = (float)0.06;
	/**
	 * These are the offsets of the five patch sprites from the visible sprite. Entry i goes on
	 * frame i+1.
	 */
	private static ArrayList<PointF> PatchesOffsets =Utils.createList(new PointF[]{
			new PointF(15,48),
			new PointF(9,103),
			new PointF(14,161),
			new PointF(14,220),
			new PointF(14,314)
	});
	
	private boolean _isBackEnabled;
	private float _scrollMovementDuration;
	private float _scrollFrameTime;
	
	public ScrollScene(String name,String background, Engine engine){
		super(name,background,engine);
		setBackgroundEnabled(false);
		
		_scroll = new MegaAnimatedSprite();
		// Back stays disabled until the listener enables it at the end of the downward unroll.
		_isBackEnabled = false;
		
		_scrollMovementDuration = ScrollMovementDuration;
		_scrollFrameTime = ScrollFrameTime;
	}

//-------------------------------------------------------------------------- Interface
	
	public void scrollDown(){
		// Detaching and then reattaching puts the scroll last among the children, so it draws over
		// them.
		_scroll.detachSelf();
		attachChild(_scroll);
		
		// x stays fixed while y moves to 0, the mirror of the upward slide in the listener.
		MoveModifier down = new MoveModifier(_scrollMovementDuration,_scroll.getCurrentVisibleSprite().getX(),
															_scroll.getCurrentVisibleSprite().getX(),
															_scroll.getCurrentVisibleSprite().getY(), 0,new ScrollMoveDownListener());

		_scroll.getCurrentVisibleSprite().registerEntityModifier(down);
	}
	
//-------------------------------------------------------------------------- Override
	
	@Override
	public void back(){
		if(_isBackEnabled){
			// The reversed order is built here: 7 frames give 6, 5, …, 0.
			int framesReverse[] = new int[_scroll.getFrameCount()];
		
			for(int index = framesReverse.length - 1,i = 0;index >= 0;index--,i++){
				framesReverse[i] = index;
			}
			
			// The direction must be set before animate is called so that the first frame change is
			// already mirrored. _listener exists at this point because only that listener enables
			// back.
			_listener.setAnimationDirection(Direction.Up);
			_scroll.setAnimationListener(_listener);
			_scroll.animate(Utils.createFrameDurations(_scrollFrameTime,_scroll.getFrameCount()),framesReverse);
			
			FlurryAgent.endTimedEvent("Scroll");
		}
	}
	
	@Override
	protected void onLoadResources(){
		BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(new String[]{_name,"scroll"}));
	}

	@Override
	protected void onLoadScene(){
		super.onLoadScene();
		
		// The sprites of section 0 become the scroll's frames in their listed order.
		ArrayList<AnimatedSprite> scrollSprites = _background.getSectionById(0).getSprites();
		
		for(Sprite scrollSprite:scrollSprites){
			_scroll.attachTexture(scrollSprite);	
		}
	}
	
	@Override
	public void setIsBackEnabled(boolean isBackEnabled){
		_isBackEnabled = isBackEnabled;
	}

	@Override
	public void scrollIsUp() {}
	
	@Override
	public void scrollIsDown(){}
	
//-------------------------------------------------------------------------- 
	
	protected void defaultAddPatches() {
		// Each patch goes on frames 1 to 5, never frame 0. Patches are not permanent, so going
		// down each one leaves on the next frame. The positions come from the visible sprite at
		// call time, and _listener must already exist, so this method is meant to be called from
		// initializeScrollAnimationListener.
		for(int index= 0;index < 5;index++){
			_listener.addItemToFrame(index + 1,new ScrollShape(new Sprite(_scroll.getCurrentVisibleSprite().getX() + PatchesOffsets.get(index).x,
					_scroll.getCurrentVisibleSprite().getY() + PatchesOffsets.get(index).y,
					GraphicsManager.instance().getTextureRegion("scroll2","patch" + (index + 1)),GraphicsManager.instance().getVertexBufferObjectManager())),false,ScrollAnimationListener.PatchLayer);
		}
	}
	
//-------------------------------------------------------------------------- Abstract
	
	protected abstract void initializeScrollAnimationListener();
	
//-------------------------------------------------------------------------- Classes
	
	private class ScrollMoveDownListener implements IEntityModifier.IEntityModifierListener{

		@Override
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}

		@Override
		public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
			
			// A fresh listener is built each time the scroll comes down, so items from an earlier
			// run are not carried over.
			_listener = new ScrollAnimationListener(ScrollMovementDuration,ScrollFramesCount,ScrollScene.this);
			initializeScrollAnimationListener();
			
			_scroll.setAnimationListener(_listener);
			// No frame order is passed, so the frames play forward.
			_scroll.animate(Utils.createFrameDurations(_scrollFrameTime,_scroll.getFrameCount()));
		}
		
	}
	
}
