/*
 * Freezes a stronghold for as long as the base blockade runs. An animated ice sprite is built over
 * the stronghold, attached to the first layer on start and detached on finish. While the blockade
 * is active, the stronghold's auto increment is stopped and its entities are dimmed, and both are
 * restored on finish. A moving object counts as blocked only when it collides with the ice sprite.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.BlockadeImposer;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class IceCube extends BlockadeImposer {
	
	private AnimatedSprite _iceCube;
	
	public IceCube(StrongHold pStrongHold) {
		super(pStrongHold);

		ITiledTextureRegion iceCubeTexture = (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("magic", "watericecube");
		
		// The sprite starts left of and above the stronghold's position, by a sixth of the
		// texture's width and height.
		float x = pStrongHold.getX() - iceCubeTexture.getWidth() / 6;
		float y = pStrongHold.getY() - iceCubeTexture.getHeight() / 6;
		
		_iceCube = new AnimatedSprite(x, y, iceCubeTexture, GraphicsManager.instance().getVertexBufferObjectManager());
	}

	@Override
	protected void onStart() {
		GamePublisher.instance().publish(_iceCube, Alerts.AttachFirstLayer);
		
		_strongHold.stopAutoIncrement();
		
		for (IEntity entity : _strongHold.getEntities())
			entity.setAlpha(0.611f);
	}

	@Override
	protected void onFinish() {
		GamePublisher.instance().publish(_iceCube, Alerts.DetachFirstLayer);
		
		_strongHold.startAutoIncrement();

		for (IEntity entity : _strongHold.getEntities())
			entity.setAlpha(1f);
	}

	@Override
	protected boolean isBlockMovingObject(MovingObject pObj) { return _iceCube.collidesWith(pObj); }
}
