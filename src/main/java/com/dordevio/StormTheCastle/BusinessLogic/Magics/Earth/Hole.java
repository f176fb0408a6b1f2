/*
 * Plays a hole effect under a target in timed stages. start() places an opening hole sprite and a
 * hidden patch sprite, and sinks the target in two moves. After one second it publishes the target
 * for stronghold detach and releases three smoke puffs. When the open animation ends, the hole
 * waits two seconds and then plays its frames backwards. Partway through that reverse animation
 * the patch is removed, and at the end the hole removes itself. Each animation shakes the screen
 * with a weaker earthquake as it starts.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Earth;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Earthquake;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Smoke;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Mine;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Tower;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;
import com.dordevio.StormTheCastle.WorldScaler;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class Hole {

	private ScreenObject _target;
	private AnimatedSprite _hole;
	private Sprite _patch;
	/**
	 * Passed as the per-frame time for the opening animation and to createFrameDurations with four
	 * frames for the closing one.
	 */
	private static long AnimationDuration = 200;

	public Hole(ScreenObject target) {
		_target = target;
	}

	public void start() {
		ITiledTextureRegion holeTexture = (ITiledTextureRegion) GraphicsManager
				.instance().getTextureRegion("magic", "hole");

		float firstSpeed = 3;
		float speed = 20;
		// The default anchors put the hole a quarter of its width left of the target and two
		// thirds of the target's height below its top. A Tower only changes the X offset. A Mine
		// changes both offsets and adds 5 and 2 to the speeds, so the moves become 25 and 5.
		float holeAnchorX = holeTexture.getWidth() / 4;
		float holeAnchorY = _target.getHeightScaled() / 1.5f;

		if (_target instanceof Tower) {
			holeAnchorX = holeTexture.getWidth() / 2.2f;
		}

		if (_target instanceof Mine) {
			holeAnchorY = _target.getHeightScaled() / 2;
			holeAnchorX = holeTexture.getWidth() / 5;
			speed = speed + 5;
			firstSpeed = firstSpeed + 2;
		}

		// The hole's X is the target's X minus the X anchor, and its Y is the target's Y plus the
		// Y anchor.
		_hole = new AnimatedSprite(_target.getX() - holeAnchorX, _target.getY()
				+ holeAnchorY, holeTexture, GraphicsManager.instance()
				.getVertexBufferObjectManager());

		GamePublisher.instance().publish(_hole, Alerts.AttachFirstLayer);

		_hole.animate(AnimationDuration, false,
				new HoleAnimationOpenListener());

		// The patch starts at the hole's position and stays hidden until frame 3 of the opening
		// animation.
		_patch = new Sprite(_hole.getX(), _hole.getY(), GraphicsManager
				.instance().getTextureRegion("magic", "holePatch"),
				GraphicsManager.instance().getVertexBufferObjectManager());

		_patch.setVisible(false);

		GamePublisher.instance().publish(_patch, Alerts.AttachDirectLayer);

		// First a slow drop: 0.7 s straight down by firstSpeed times the world scale at the
		// target's current Y. At a scale of 1 that is 3 units. When it ends, MoveFirstListener
		// adds a 0.2 s drop of speed times the scale, which is 20 units.
		MoveByModifier move = new MoveByModifier(0.7f, 0,
				firstSpeed * WorldScaler.getWorldScale(_target.getY()),
				new MoveFirstListener(speed));

		_target.registerEntityModifier(move);

		// The two moves take 0.9 s in total, so this one-second delay publishes the target only
		// after both moves have been registered and finished.
		DelayModifier detach = new DelayModifier(1, new DetachListener());
		_target.registerEntityModifier(detach);

		createSmoke(_target.getWidthScaled() / 9, "holeSmoke");
		createSmoke(_target.getWidthScaled() / 3.5f, "smokeBlack");
		createSmoke(_target.getWidthScaled() / 1.8f, "holeSmoke");
	}

	private void createSmoke(float anchorX, String smokeName) {
		// Each puff sits at the target's bottom edge plus a tenth of its height, shifted right by
		// anchorX.
		Smoke smoke = new Smoke(_target.getX() + anchorX, _target.getY()
				+ _target.getHeightScaled() + _target.getHeightScaled() / 10, 50, 50, 75, -25, 25, 2, -75,
				1000l, GraphicsManager.instance().getTextureRegion(
						"effects", smokeName));

		smoke.setAttachDetach(Alerts.AttachDirectLayer,
				Alerts.DetachDirectLayer);
		smoke.start();
	}

	private class MoveFirstListener implements IEntityModifier.IEntityModifierListener {

		private float speed;

		public MoveFirstListener(float speed) {
			this.speed = speed;
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// NOP

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// The world scale is read again here, at the target's Y after the first drop.
			MoveByModifier move = new MoveByModifier(0.2f, 0, speed
					* WorldScaler.getWorldScale(_target.getY()));
			_target.registerEntityModifier(move);

		}

	}

	private class DetachListener implements IEntityModifier.IEntityModifierListener {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			GamePublisher.instance().publish(pItem,
					Alerts.StrongHoldDetach);

		}

	}

	private class HoleAnimationOpenListener implements AnimatedSprite.IAnimationListener {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {

			Earthquake earthquake = new Earthquake();
			earthquake.startWeaker();

		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {
			// Frame 3 shows the patch over the hole while the opening animation is still running.
			if (pNewFrameIndex == 3) {
				_patch.setVisible(true);
			}
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {
			// NOP

		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

			// The delay is attached to the hole sprite, so the hole stays open for two seconds
			// before it closes.
			DelayModifier holeWait = new DelayModifier(2, new HoleWaitListener());
			pAnimatedSprite.registerEntityModifier(holeWait);
		}
	}

	private class HoleAnimationCloseListener implements AnimatedSprite.IAnimationListener {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {

			Earthquake earthquake = new Earthquake();
			earthquake.startWeaker();
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {

			// The patch is removed at frame index 2 of the closing animation, before the hole
			// finishes closing.
			if (pNewFrameIndex == 2) {
				_patch.detachSelf();
			}

		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {
			// NOP

		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			// Removes the hole sprite when the closing animation finishes, which ends the effect.
			pAnimatedSprite.detachSelf();
		}
	}

	private class HoleWaitListener implements IEntityModifier.IEntityModifierListener {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// NOP
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// Fills frames as {3, 2, 1, 0}: i=3 writes frames[0]=3, down to i=0 writing
			// frames[3]=0. This plays the opening backwards.
			int[] frames = new int[4];

			for (int i = 3; i >= 0; i--) {
				frames[3 - i] = i;
			}

			long[] frameDurations = Utils.createFrameDurations(
					AnimationDuration, 4);

			_hole.animate(frameDurations, frames, false,
					new HoleAnimationCloseListener());

		}

	}
}
