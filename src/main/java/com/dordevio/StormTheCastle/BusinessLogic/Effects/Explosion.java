/*
 * An area effect sized to the explosion texture. It damages in every direction within half the
 * texture width and plays an animation, either a tiled animated sprite or a seven-frame
 * MegaAnimatedSprite. start publishes the area damage, starts the animation, shows the sprite and
 * plays the "explosion" sound. The sprite goes under the father entity if one is set, otherwise it
 * is published to the direct layer. When the animation ends, a listener publishes a detach for the
 * sprite and detaches the father.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.IMegaAnimationListener;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.Direction;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.WorldScaler;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Explosion extends AreaEffect {

	/**
	 * Frame duration for the tiled animation, which AnimatedSprite.animate reads as milliseconds.
	 */
	private static long AnimationDuration = 100;

	private static float AnimationDurationMega = 0.12f;

	/**
	 * Holds either an AnimatedSprite or a MegaAnimatedSprite. start and getSprite branch on the
	 * actual type.
	 */
	private Entity _explosionSprite;

	private IEntity _father;

	/*------------------------------------- Constructors -------------------------------------*/

	public Explosion(float x, float y, float damage) {
		this(x, y, damage, 0);
	}

	public Explosion(float x, float y, float damage, int number) {
		// The given point is shifted left by 48 and up by 50 before it becomes the rectangle's
		// top-left corner. The width, the height and half the width (the radius) come from the
		// "explosion" texture.
		super(x - 48, y - 50, GraphicsManager.instance().getTextureRegion("effects", "explosion").getWidth(), GraphicsManager
				.instance().getTextureRegion("effects", "explosion").getHeight(), damage, GraphicsManager.instance()
				.getTextureRegion("effects", "explosion").getWidth() / 2, Direction.All);

		// number must be 0 or 1. Any other value leaves _explosionSprite null, and the setScale
		// call below then throws.
		if (number == 0) {
			_explosionSprite = new AnimatedSprite(getX(), getY(), (ITiledTextureRegion) GraphicsManager.instance()
					.getTextureRegion("effects", "explosion"), GraphicsManager.instance().getVertexBufferObjectManager());
		}
		else if (number == 1) {
			_explosionSprite = createMegaAnimatedExplosion();
		}

		// The sprite is scaled by the world scale at the shifted y. setY repeats this so the scale
		// follows the height.
		_explosionSprite.setScale(WorldScaler.getWorldScale(this.getY()));
	}

	@Override
	public void setX(float x)
	{
		super.setX(x);
		// Keeps the sprite in step with the stored x, but the damage rectangle stays where it was
		// built.
		_explosionSprite.setX(x);
	}
	
	@Override
	public void setY(float y)
	{
		super.setY(y);
		_explosionSprite.setY(y);
		_explosionSprite.setScale(WorldScaler.getWorldScale(y));
	}
	
	public void setFather(IEntity father) {
		_father = father;
	}

	/**
	 * Needs setFather first. It adds the father's position to the sprite's local position to give
	 * the sprite's position in the father's parent space.
	 */
	public float getSpriteX() {
		return _father.getX() + _explosionSprite.getX();
	}

	public float getSpriteY() {
		return _father.getY() + _explosionSprite.getY();
	}
	/*------------------------------------- Datas -------------------------------------*/

	@Override
	public void start() {
		super.start();

		// The tiled sprite plays once without looping. The mega sprite gets its listener before
		// animate, so the finish callback is in place when it runs.
		if (_explosionSprite instanceof AnimatedSprite)
			((AnimatedSprite) _explosionSprite).animate(AnimationDuration, false, new AnimatedSpriteListener());
		else {
			((MegaAnimatedSprite) _explosionSprite).setAnimationListener(new MegaAnimatedSpriteListener());
			((MegaAnimatedSprite) _explosionSprite).animate(AnimationDurationMega);
		}

		// Attaching to the father places the sprite in the father's coordinates. Otherwise the
		// direct layer receives it.
		if (_father != null)
			_father.attachChild(_explosionSprite);
		else
			GamePublisher.instance().publish(_explosionSprite, Alerts.AttachDirectLayer);

		MusicOfficer.instance().playSound("explosion");
	}

	public Sprite getSprite() {
		// For the mega sprite, this returns the sprite of the frame currently shown.
		return (_explosionSprite instanceof AnimatedSprite) ? ((Sprite) _explosionSprite) : ((MegaAnimatedSprite) _explosionSprite).getCurrentVisibleSprite();
	}

	private class AnimatedSpriteListener implements AnimatedSprite.IAnimationListener {

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			// The detach alert is published even when the sprite is a child of the father.
			// Detaching the father then removes the sprite along with it.
			GamePublisher.instance().publish(pAnimatedSprite, Alerts.DetachDirectLayer);

			if (_father != null) {
				_father.detachSelf();
			}
		}

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		}
	}

	private class MegaAnimatedSpriteListener implements IMegaAnimationListener {

		@Override
		public void onAnimationStarted(MegaAnimatedSprite megaAnimatedSprite) {
		}

		@Override
		public void onAnimationFrameChanged(MegaAnimatedSprite pMegaAnimatedSprite, int oldFrameIndex, int newFrameIndex) {
		}

		@Override
		public void onAnimationFinished(MegaAnimatedSprite megaAnimatedSprite) {
			// Same teardown as the tiled listener.
			GamePublisher.instance().publish(megaAnimatedSprite, Alerts.DetachDirectLayer);

			if (_father != null) {
				_father.detachSelf();
			}
		}

	}

	private MegaAnimatedSprite createMegaAnimatedExplosion() {
		MegaAnimatedSprite megaAnimatedExplosion = new MegaAnimatedSprite();

		megaAnimatedExplosion.setPosition(this.getX(), this.getY());

		megaAnimatedExplosion.setIsUnloadOnDispose(false);

		// Attaches the seven textures "explosion2_0" to "explosion2_6" in order. Each sprite sits
		// at 0,0 inside the mega sprite.
		for (int index = 0; index < 7; ++index) {
			megaAnimatedExplosion.attachTexture(new Sprite(0, 0, GraphicsManager.instance().getTextureRegion("effects",
					"explosion2_" + index), GraphicsManager.instance().getVertexBufferObjectManager()));
		}

		return megaAnimatedExplosion;
	}

}
