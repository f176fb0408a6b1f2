/*
 * Builds a fixed grid of identical tile sprites that share one texture region, and attaches them
 * all as children of this entity so the grid moves with it; the tiles are created once, in the
 * constructor.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Background;

import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ScrollingBackground extends Entity {

	private ArrayList<Sprite> _tiles;
	private ITextureRegion _tileTexture;
	
	public ScrollingBackground(ITextureRegion tileTexture)
	{
		_tileTexture=tileTexture;
		
		_tiles = new ArrayList<Sprite>();
		
		initialize();
	}

	private void initialize() {
		
		float oriX, oriY;
		
		// 10 columns by 9 rows of tiles, centred around the origin
		oriX=-5*_tileTexture.getWidth();
		// With 32-pixel tiles, columns start at x -160 and end at 128, and rows run from y -128
		// through 128.
		for (int i=0;i<10;i++)
		{
			oriY=-4*_tileTexture.getHeight();
			for(int j=0;j<9;j++)
			{
				_tiles.add(new Sprite(oriX, oriY, _tileTexture, GraphicsManager.instance().getVertexBufferObjectManager()));
				oriY+=_tileTexture.getHeight();
			}
			oriX+=_tileTexture.getWidth();
		}
		
		for (Sprite tile : _tiles)
		{
			attachChild(tile);
		}
	}
}
