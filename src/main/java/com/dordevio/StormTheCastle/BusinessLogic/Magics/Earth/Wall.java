/*
 * A blockade on a stronghold, drawn as a ten-frame earth wall attached to it as a child. onStart
 * attaches the wall and plays frames 0 to 9. onFinish plays them from 9 to 0 and relies on the
 * wall having been attached by onStart. When that reverse animation ends, the wall is detached.
 * For a stronghold not owned by the player, auto increment stops while the wall stands and starts
 * again after it is removed. Blocking is decided by collision with the frame currently shown.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Earth;

import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.IMegaAnimationListener;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.BlockadeImposer;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.sprite.Sprite;

public class Wall extends BlockadeImposer {

	private MegaAnimatedSprite _wall;
	private static float AnimationTime = 0.15f;

	public Wall(StrongHold strongHold) {
		super(strongHold);

		_wall = new MegaAnimatedSprite();
		_wall.setIsUnloadOnDispose(false);

		for (int i = 0; i < 10; i++) {
			_wall.attachTexture(new Sprite(0, 0, GraphicsManager.instance()
					.getTextureRegion("magic", "earthwall_" + i),
					GraphicsManager.instance().getVertexBufferObjectManager()));
		}

		// The position is relative to the stronghold, since the wall becomes its child. The Y
		// offset is one eleventh of the first frame's scaled height.
		_wall.setPosition(-18, _wall.getCurrentVisibleSprite()
				.getHeightScaled() / 11);
		// The Z index is the wall's bottom edge (Y plus frame height).
		_wall.setZIndex((int) (_wall.getY() + _wall.getCurrentVisibleSprite()
				.getHeightScaled()));

	}

	@Override
	protected boolean isBlockMovingObject(MovingObject obj) {

		// Only the visible frame is tested, so while the wall rises or sinks, blocking follows the
		// frame on screen.
		return _wall.getCurrentVisibleSprite().collidesWith(obj);
	}

	@Override
	protected void onStart() {
		MusicOfficer.instance().playSound("hill");

		_strongHold.attachChild(_wall);
		_wall.animate(Utils.createFrameDurations(AnimationTime, 10));

		// Only a stronghold outside the player's empire stops auto increment. It is restarted in
		// WallAnimationListener.
		if (!_strongHold.getEmpireName().equals(Context.getPlayerEmpire())) {
			_strongHold.stopAutoIncrement();
		}
	}

	@Override
	protected void onFinish() {
		MusicOfficer.instance().playSound("hill");

		// Builds {9, 8, …, 0} so the closing plays the rising frames in reverse.
		int[] frames = new int[10];

		for (int i = 0; i < 10; i++) {
			frames[i] = 9 - i;
		}

		// The listener is set only for the closing animation, so only its end detaches the wall.
		_wall.setAnimationListener(new WallAnimationListener());
		_wall.animate(Utils.createFrameDurations(AnimationTime, 10), frames);

	}

	private class WallAnimationListener implements IMegaAnimationListener {

		@Override
		public void onAnimationFrameChanged(
				MegaAnimatedSprite pMegaAnimatedSprite, int pOldFrameIndex,
				int pNewFrameIndex) {
			// nop
		}

		@Override
		public void onAnimationStarted(MegaAnimatedSprite pMegaAnimatedSprite) {
			// nop
		}

		@Override
		public void onAnimationFinished(MegaAnimatedSprite pMegaAnimatedSprite) {
			_wall.detachSelf();

			if (!_strongHold.getEmpireName().equals(Context.getPlayerEmpire())) {
				_strongHold.startAutoIncrement();
			}
		}

	}

}
