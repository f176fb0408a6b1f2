/*
 * A goblin spawns at x = -100 on its given row, walks to a sitting spot, sleeps there beside an
 * animated camp fire and smoke, then walks back to where it spawned. Movement is chained through
 * modifier listeners: MoveListener starts the sleep delay, SleepingListener sets _returning and
 * starts the walk back, and MoveListener ends the cycle when that walk finishes. Through
 * GamePublisher it takes SoldierMove and UpdateLineEffect alerts and publishes touch and layer
 * requests. When the soldier targeting it reaches it, the goblin is removed, a gem rises and
 * fades, and the level's diamond count is updated through KeepFacade.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Goblins;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Smoke;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class Goblin extends ScreenObject {
	/**
	 * Sleep length in seconds, used when the constructor receives -1.
	 */
	private static final float DefaultSittingTime = 15;
	private float _originX;
	private float _originY;
	private float _sittingX;
	private float _sittingY;
	private float _sleepingTime;
	private boolean _soldierArrived;
	private Sprite _targetCircle;
	private int _level;
	private ScreenObject _eyelids;
	private boolean _returning;

	public Goblin(float x, float y, float sittingTime, int level, int originSectionId) {
		// The x argument is the sitting spot, not the spawn point: every goblin starts at x = -100
		// on row y.
		super(-100, y, "levels", "goblin", originSectionId);
		this._sleepingTime = sittingTime;
		// -1 means no sitting time was given
		if (_sleepingTime == -1) {
			this._sleepingTime = DefaultSittingTime;
		}
		this._sittingX = x;
		this._sittingY = y;
		// mX and mY are read after super, so the origin is the spawn point (-100, y), where
		// SleepingListener sends the goblin back.
		this._originX = mX;
		this._originY = mY;
		this._soldierArrived = false;
		// The eyelids are a hidden child, so they move and scale with the goblin.
		this._eyelids = new ScreenObject(0, 0, "levels", "eyelids", 0);
		this._eyelids.setVisible(false);
		this._level = level;

		attachChild(_eyelids);
		// Registration is needed for onAreaTouched to receive touches.
		GamePublisher.instance().publish(this, Alerts.RegisterTouchArea);
		initializeTargetCircle();
		subscribe();
	}

	public void move() {
		// Starts the cycle; the constructor only places the goblin and does not move it.
		this.move(_sittingX, _sittingY);
	}

	@Override
	public void onPositionChange() {
		super.onPositionChange();
		_targetCircle.setPosition(mX + 5, mY + 20);
		// Changes the first point of path 1 in place to follow the goblin's center, so whatever
		// reads that path sees the current position.
		PointF point = _paths.get(1).get(0);
		point.x = mX + mWidth / 2;
		point.y = mY + mHeight / 2;
		// Depth comes from the bottom edge, so lower objects draw in front; the camp fire uses the
		// same rule.
		setZIndex((int) (mY + getHeightScaled()));
		_eyelids.setScale(1);
	}

	@Override
	public void takeAction(Alerts msg, Object pUpdateValue) {
		super.takeAction(msg, pUpdateValue);
		switch (msg) {
		case SoldierMove:
			Soldier soldier = (Soldier) pUpdateValue;
			// The flag blocks a second payout, because the goblin stays subscribed to SoldierMove
			// after soldierCollided detaches it.
			if (!_soldierArrived && this == soldier.getTarget() && collidesWith(soldier)) {
				soldierCollided(soldier);
			}
			break;
		case UpdateLineEffect:
			PointF p = (PointF) pUpdateValue;
			// This branch can only hide the circle; once the point leaves the goblin's bounds it
			// stays hidden until the next touch.
			if (_targetCircle.isVisible()) {
				_targetCircle.setVisible(this.contains(p.x, p.y));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			GamePublisher.instance().publish(this, Alerts.StrongHoldTouchedUp);
			_targetCircle.setVisible(false);
		} else {
			_targetCircle.setVisible(true);
		}

		// Returning false leaves the touch unconsumed.
		return false;
	}

	private void move(float x, float y) {
		PointF p = new PointF(x, y);
		Utils.flip(this, getCenter(), p, false);
		float distance = Utils.distance(getCenter(), p);
		// Speed is 150 pixels per second, so a 300-pixel walk lasts 2 seconds.
		float duration = distance / 150;
		MoveModifier moveModifier = new MoveModifier(duration, mX, x, mY, y, new MoveListener());
		this.registerEntityModifier(moveModifier);
		this.animateMoving();
	}

	private void soldierCollided(Soldier soldier) {
		// The flag is set after detaching, but everything runs on the same call, so no other
		// SoldierMove gets in between.
		this.detachSelf();
		_targetCircle.detachSelf();
		_soldierArrived = true;

		ITextureRegion textureRegion = GraphicsManager.instance().getTextureRegion("levels", "gem");
		Sprite sprite = new Sprite(mX, mY, textureRegion, GraphicsManager.instance().getVertexBufferObjectManager());
		GamePublisher.instance().publish(sprite, Alerts.AttachDirectLayer);

		FadeOutModifier fom = new FadeOutModifier(1, new DiamondFadeListener());
		sprite.registerEntityModifier(fom);

		// The gem rises 30 pixels over the same second it fades; DiamondFadeListener then detaches
		// it.
		MoveByModifier moveModifier = new MoveByModifier(1, 0, -30);
		sprite.registerEntityModifier(moveModifier);

		// The level goes in as a Long, and the success result is read as an Integer diamond total.
		KeepFacade.updateDiamonds(new Long(this._level), new KeepFacade.StandardFailCallback() {
			@Override
			public void onSuccess(Object result) {
				int diamonds = (Integer) result;
				GamePublisher.instance().publish(diamonds, Alerts.UpdateDiamonds);
				GamePublisher.instance().publish(this, Alerts.ShowGems);
				Context.goblinSent(Goblin.this._level);
			}
		});
	}

	private void initializeTargetCircle() {
		_targetCircle = new Sprite(-10, -30,
				GraphicsManager.instance().getTextureRegion("effects", "selectedTarget"),
				GraphicsManager.instance().getVertexBufferObjectManager());
		_targetCircle.setVisible(false);
		GamePublisher.instance().publish(_targetCircle, Alerts.AttachTarget);
	}

	private void animateMoving() {
		this.setCurrentTileIndex(0);
		long[] allDuration = Utils.createFrameDurations(120, 4);
		int[] frameIndexes = new int[4];

		// The loop fills frames 0, 1 and 2, and the last slot is set to 1, so the walk plays 0, 1,
		// 2, 1 at 120 ms each.
		for (int i = 0; i < frameIndexes.length - 1; i++) {
			frameIndexes[i] = i;
		}

		frameIndexes[frameIndexes.length - 1] = 1;
		this.animate(allDuration, frameIndexes);
	}

	private void animateSleeping() {
		this.setCurrentTileIndex(3);
		long[] allDuration = Utils.createFrameDurations(120, 10);
		// Frames 3 to 6 and back, with frame 6 held for four steps of 120 ms.
		int[] everySecondFrame = new int[] { 3, 4, 5, 6, 6, 6, 6, 5, 4, 3 };
		this.animate(allDuration, everySecondFrame);
	}

	private void createCampFire() {
		// The fire sits 8 pixels inside the goblin's right edge, at the goblin's top.
		ScreenObject fire = new ScreenObject(mX + mWidth - 8, mY, "levels", "campFire", _originSectionId);
		fire.setZIndex((int) (mY + getHeightScaled()));

		long[] allDuration = Utils.createFrameDurations(120, 10);
		int[] everySecondFrame = new int[] { 0, 1, 2, 3, 1, 4, 5, 2, 1, 6 };
		fire.animate(allDuration, everySecondFrame);

		GamePublisher.instance().publish(fire, Alerts.AttachFourthLayer);

		Smoke smoke = new Smoke(fire.getCenterX() - 2, fire.getCenterY(), 4, 4, 20, -5, 5, -5, -20, 1000000L,
				GraphicsManager.instance().getTextureRegion("effects", "smoke"));
		smoke.start();
	}

	private void subscribe() {
		GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
		GamePublisher.instance().subscribe(this, Alerts.UpdateLineEffect);
	}

	private class MoveListener implements IEntityModifier.IEntityModifierListener {
		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			Goblin.this.stopAnimation();
			// The walk back to the origin ends here, so the goblin stays idle and no second sleep
			// starts.
			if (_returning) {
				return;
			}
			// The move to the sitting spot starts a sleep of _sleepingTime seconds. SleepingListener then
			// walks back to the origin, so the cycle is walk, sleep with a camp fire, walk back.
			DelayModifier modifier = new DelayModifier(_sleepingTime, new SleepingListener());
			Goblin.this.registerEntityModifier(modifier);
			Goblin.this.animateSleeping();
			Goblin.this.createCampFire();
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
		}
	}

	private class SleepingListener implements IEntityModifier.IEntityModifierListener {
		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			// The flag must be set before move so that the MoveListener for this walk ends the
			// cycle instead of starting another sleep.
			_returning = true;
			Goblin.this.move(_originX, _originY);
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
		}
	}

	private class DiamondFadeListener implements IEntityModifier.IEntityModifierListener {
		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			// arg1 is the gem sprite this listener was registered on.
			arg1.detachSelf();
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
		}
	}
}
