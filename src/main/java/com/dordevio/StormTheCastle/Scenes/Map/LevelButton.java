/*
 * A map level marker: a clickable button carrying up to three rank stars plus the level name it
 * opens. The click button is built from the texture and listener and handed to RankedSprite with
 * the star textures, the rank limit and the starting rank.
 */
package com.dordevio.StormTheCastle.Scenes.Map;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.Scenes.RankedSprite.RankedSprite;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LevelButton extends RankedSprite
{
	private String _level;
	
	public LevelButton(final float pX, 
			       		final float pY,
			       					   final ITextureRegion pTexture,		
			       					   final ITextureRegion pRankTexture,
			       					   final ITextureRegion pEmptyRankTexture,
			       					   final int maxRanksCount,
			       					   final int startRankIndex,
			       					   final ButtonSprite.OnClickListener onClickListener,
			       					   final String level)
	{
		// startRankIndex is the number of filled stars to begin with; MapScene passes the count of
		// completed modes.
		super(new ClickButton(pX, pY, pTexture, onClickListener), pRankTexture, pEmptyRankTexture, maxRanksCount, startRankIndex);
		
		_level = level;
	}
	
	public String getLevel()
	{
		return _level;
	}
	
	@Override
	protected void setRanksOffsets() 
	{
		super.setRanksOffsets();
		
		// These three offsets place the stars in an arc above the button, with the middle star six
		// units higher than the outer ones.
		RanksOffsets.add(new PointF(-9, -13));
		RanksOffsets.add(new PointF(7, -19));
		RanksOffsets.add(new PointF(23, -13));
	}

	
	
}
