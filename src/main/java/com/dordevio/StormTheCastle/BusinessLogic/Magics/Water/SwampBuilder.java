/*
 * Builds the swamp area spell: an eleven-frame animated sprite centred on the touch point, plus a
 * collision rectangle over its lower part. start plays a sound, attaches the sprite to the first
 * layer and animates it, adding a wave sparkle on the final frame, and endGeneral detaches it.
 * While no multiplayer session is running, objects whose collision rectangle meets that rectangle
 * are in range, and soldiers in range switch to a drowning state. getMessageToServer derives a
 * matching rectangle from the texture alone so it can be sent over the network.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water;

import android.graphics.PointF;

import com.dordevio.Multiplayer.Messages.SwampMessage;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.IMegaAnimationListener;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.WaveSparkle;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.TriggeredMovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.AreaMagicBuilder;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.DrowningSoldierState;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.WorldScaler;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SwampBuilder extends AreaMagicBuilder {
	
	private MegaAnimatedSprite _swamp;
	private Rectangle _collisionRect;
	
	// Position of the wave sparkle added on the last animation frame.
	private static float WaveOffsetX = 15;
	private static float WaveOffsetY = 22; 
	
	// Vertical offset at which the collision rectangle starts inside the swamp.
	private static final float OffsetY = 115;
	
	private class LakeAnimationListener implements IMegaAnimationListener {

		@Override
		public void onAnimationFrameChanged(
				MegaAnimatedSprite pMegaAnimatedSprite, int pOldFrameIndex,
				int pNewFrameIndex) {
			// Frame 10 is the last of the eleven frames attached in createSwamp.
			if (pNewFrameIndex != 10)
				return;

			// Adds a wave sparkle once the last frame of the swamp animation is shown.
			WaveSparkle sparkle = new WaveSparkle(WaveOffsetX, WaveOffsetY, 1);
			sparkle.animate();
			
			pMegaAnimatedSprite.attachChild(sparkle);			
		}

		@Override
		public void onAnimationStarted(MegaAnimatedSprite pMegaAnimatedSprite) { }

		@Override
		public void onAnimationFinished(MegaAnimatedSprite pMegaAnimatedSprite) { }
		
	}
	
	/**
	 * The base class receives the unscaled width of the first frame and the lifetime pTime.
	 */
	public SwampBuilder(float pX, float pY, long pTime) {
		super(pX, pY, 
			GraphicsManager.instance().getTextureRegion("magic", "swamp0").getWidth(), 
			pTime);
		
		createSwamp(pX, pY);
	}

	/**
	 * Computes the collision area without building a sprite. The rectangle starts 10 right of the
	 * texture's left edge and OffsetY below its top. Its width is the world-scaled texture width
	 * minus 10, with the scale taken at the rectangle's top, and its height is the unscaled
	 * texture height minus OffsetY. For example, a 200x300 texture at (500,400) with scale 0.8
	 * gives x 410, y 365, width 150 and height 185.
	 */
	public static SwampMessage getMessageToServer(float pX, float pY) {
		ITextureRegion textureRegion = GraphicsManager.instance().getTextureRegion("magic", "swamp0");
		
		float x = pX - textureRegion.getWidth() / 2 + 10;
		float y = pY - textureRegion.getHeight() / 2 + OffsetY;

		float scale = WorldScaler.getWorldScale(y);
		
		float height = textureRegion.getHeight() - OffsetY;
		float width = textureRegion.getWidth() * scale - 10; 

		return new SwampMessage(pX, pY, x, y, width, height);
	}
	
	@Override
	public void start() {
		super.start();
		
		MusicOfficer.instance().playSound("wave");

		GamePublisher.instance().publish(_swamp, Alerts.AttachFirstLayer);
		
		_swamp.setAnimationListener(new LakeAnimationListener());
		_swamp.animate(0.1f);
	}
	
	@Override
	public void onExecuteMagic(MovingObject pMovingObject) {
		// Only soldiers react, and in a multiplayer session nothing changes here.
		if (!MultiplayerActor.IsRunning && pMovingObject instanceof Soldier)
			((Soldier)pMovingObject).changeState(new DrowningSoldierState());
	}
	
	@Override
	protected boolean inRange(MovingObject pObj) {
		boolean result = false;
		
		// In a multiplayer session nothing is ever in range; otherwise every checked object is
		// cast to TriggeredMovingObject.
		if (!MultiplayerActor.IsRunning) {
			TriggeredMovingObject triggeredObject = (TriggeredMovingObject)pObj;
			
			if (triggeredObject.getCollisionRect().collidesWith(_collisionRect))
				result = true;
		}
		
		return result;
	}
	
	@Override
	protected void endGeneral() {
		super.endGeneral();

        GamePublisher.instance().publish(_swamp, Alerts.DetachFirstLayer);
	}
	
	@Override
	protected PointF getLocation() {
		return _swamp.getCurrentVisibleSprite().getCenter();
	}

	private void createSwamp(float pX, float pY) {
		_swamp = new MegaAnimatedSprite();
		_swamp.setIsUnloadOnDispose(false);
		
		ITextureRegion textureRegion = GraphicsManager.instance().getTextureRegion("magic", "swamp0"); 
		_swamp.setPosition(pX - textureRegion.getWidth() / 2, pY - textureRegion.getHeight() / 2);
		
		// Attaches textures swamp0 through swamp10, and this count fixes the frame index 10 that
		// the listener waits for.
		for(int i = 0; i < 11; ++i)
			_swamp.attachTexture(
				new Sprite(0, 0, 
					GraphicsManager.instance().getTextureRegion("magic", "swamp" + i), 
					GraphicsManager.instance().getVertexBufferObjectManager()));
		
		WorldScaler.worldScale(_swamp);
		// The Z index is the y of the bottom edge of the scaled visible frame.
		_swamp.setZIndex((int)(_swamp.getY() + _swamp.getCurrentVisibleSprite().getHeightScaled()));
		
		// The rectangle is built after world scaling, so its width uses the scaled frame width;
		// its x and y offsets mirror those in getMessageToServer.
		_collisionRect = new Rectangle(
				_swamp.getX() + 10, _swamp.getY() + OffsetY, 
				_swamp.getCurrentVisibleSprite().getWidthScaled() - 10, _swamp.getHeight() - OffsetY, 
				GraphicsManager.instance().getVertexBufferObjectManager());
	}
}
