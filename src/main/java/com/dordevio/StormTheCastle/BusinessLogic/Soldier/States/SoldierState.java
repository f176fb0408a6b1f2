/*
 * Base of the soldier state hierarchy. Each subclass supplies its tile indices, and this class
 * turns them into the frame shown on change and into animation data.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Soldier.States;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimationData;
import org.andengine.entity.sprite.IAnimationData;

public abstract class SoldierState
{
	private boolean _isAnimate;
	
	public SoldierState(boolean isAnimate)
	{
		_isAnimate = isAnimate;
	}

	public boolean isAnimate()
	{
		return _isAnimate;
	}
	
	public void change(Soldier soldier)
	{
		soldier.setCurrentTileIndex(getStateTiles()[0]);
	}

	public abstract void onPositionUpdate();
	
	public IAnimationData getAnimationData()
	{
		int[] tiles = getStateTiles();
		// One duration per tile is derived from Soldier.AnimationDuration and the tile count. A
		// loop count of -1 in AndEngine makes the animation repeat continuously.
		return new AnimationData(Utils.createFrameDurations(Soldier.AnimationDuration, tiles.length), tiles, -1);
	}
	
	public AnimatedSprite.IAnimationListener getAnimationListener()
	{
		// Null means no listener; DrowningSoldierState overrides this.
		return null;
	}
	
	protected abstract int[] getStateTiles();
}
