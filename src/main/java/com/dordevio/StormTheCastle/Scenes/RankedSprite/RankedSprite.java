/*
 * Draws the ranked shape with a row of rank slots. show adds two empty containers to the parent:
 * the first holds the shape and the empty slot sprites, and the second holds the filled rank
 * sprites. Each rank step adds a filled sprite at the offset for its slot. The shape and each
 * filled sprite grow in with an eased scale animation. During the start steps, the end of each
 * animation triggers the next step, so the slots fill one after another until startRankIndex is
 * reached.
 */
package com.dordevio.StormTheCastle.Scenes.RankedSprite;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class RankedSprite extends RankedShape{

	/**
	 * Holds one offset per slot, relative to the shape's position. show and animateAdvancement
	 * index it by rank, so subclasses must supply at least maxRanksCount entries.
	 */
	protected ArrayList<PointF> RanksOffsets;
	
	/**
	 * Each animated sprite starts at half its current scale and grows back to its current scale
	 * over 0.5 seconds.
	 */
	private static float BaseScale = (float)0.5;
	private static float FinalScale = (float)1.0;
	private static float ScaleDuration = (float)0.5; 
	
	/**
	 * These are the positions of the two containers in the parent's child list, recorded when show
	 * runs.
	 */
	private int _spriteChildIndex;
	private int _ranksChildIndex;
	
	private ITextureRegion _rankTexture;
	private ITextureRegion _emptyRankTexture;
	
	public RankedSprite(RectangularShape shape,ITextureRegion rankTexture,ITextureRegion emptyRankTexture,int maxRanksCount,int startRankIndex){
		super(shape,maxRanksCount,startRankIndex);

		_rankTexture = rankTexture;
		_emptyRankTexture = emptyRankTexture;
		
		setRanksOffsets();
	}

//-------------------------------------------------------------------------- Override
	
	@Override
	public void show(IEntity father){
		// super.show is not called, so the shape goes into a container and not directly under the
		// parent.
		_father = father;
	
	
		// The sprite container is created first and the ranks container second, so the filled
		// ranks draw above the empty slots.
		_spriteChildIndex = attachChildToFather();
		_ranksChildIndex = attachChildToFather();
		
		setScalingAnimation(_shape,null);
		_father.getChildByIndex(_spriteChildIndex).attachChild(_shape);
		
		if(_enableRanking){
			for(int index = 0;index < _maxRanksCount;index++){
				// The slot positions use the shape's x and y at the moment show runs, so moving
				// the shape later leaves the slots behind.
				Sprite emptyRankSprite = new Sprite(_shape.getX() + RanksOffsets.get(index).x,_shape.getY() + RanksOffsets.get(index).y,
						_emptyRankTexture,GraphicsManager.instance().getVertexBufferObjectManager());
				
				_father.getChildByIndex(_spriteChildIndex).attachChild(emptyRankSprite);
			}
			// This starts the chain with one step, and SpriteScalingListener takes each later
			// step.
			advanceRankToStart();
		}
	}
	
	
	@Override
	public void detach(){
		// Removing both containers also takes away the shape, the empty slots and the filled
		// ranks. The later container goes first, so the earlier one keeps its index.
		_father.getChildByIndex(_ranksChildIndex).detachSelf();
		_father.getChildByIndex(_spriteChildIndex).detachSelf();
	}
	
//-------------------------------------------------------------------------- Init

	protected void setRanksOffsets(){
		// The base list is empty, and subclasses override this method to fill it; the constructor
		// calls it.
		RanksOffsets = new ArrayList<PointF>();
	}
	
//-------------------------------------------------------------------------- Events

	@Override
	protected void onPreRankAdvance(){
		// The pre hook runs before the increment, so the new sprite goes into the slot at the old
		// index: going from rank 0 to rank 1 fills slot 0.
		animateAdvancement(false);
	}
	
	@Override
	protected void onPreAdvanceToStart(){
		animateAdvancement(true);
	}

//-------------------------------------------------------------------------- Utils

	private void animateAdvancement(boolean toStart){
		Sprite rankSprite = new Sprite(_shape.getX() + RanksOffsets.get(_currentRankIndex).x,_shape.getY() + RanksOffsets.get(_currentRankIndex).y,
				_rankTexture,GraphicsManager.instance().getVertexBufferObjectManager());
		
		// When toStart is true, the end of this animation takes the next start step.
		setScalingAnimation(rankSprite,new SpriteScalingListener(toStart));
		
		_father.getChildByIndex(_ranksChildIndex).attachChild(rankSprite);
	}
			
	private void setScalingAnimation(RectangularShape shape,IEntityModifier.IEntityModifierListener listener){
		// The scales are based on the current X scale: a shape at scale 2 animates from 1 to 2.
		// setScale applies that value to both axes.
		float baseScale = shape.getScaleX() * BaseScale;
		float finalScale = shape.getScaleX() * FinalScale;
		
		shape.setScale(baseScale);

		ScaleModifier scale = new ScaleModifier(ScaleDuration, baseScale, finalScale, EaseBackOut.getInstance());
		scale.addModifierListener(listener);
		
		shape.registerEntityModifier(scale);
	}
	
	private int attachChildToFather(){
		// The child count before the attach is the index of the new child. That index stays valid
		// only while no earlier child of the parent is removed.
		int lastChildIndex = _father.getChildCount();
		_father.attachChild(new Entity());
		
		return lastChildIndex;
	}
//-------------------------------------------------------------------------- Classes

	private class SpriteScalingListener implements IEntityModifier.IEntityModifierListener{

		private boolean _toStart;
		
		public SpriteScalingListener(boolean toStart){
			_toStart = toStart;
		}
		
		@Override
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}
	
		@Override
		public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
			// Only the steps up to startRankIndex chain; advanceRank fills a single rank.
			if(_toStart){
				advanceRankToStart();
			}
		}
		
	}
}
