/*
 * Fires a projectile at a target, with a cooldown between shots. attack turns the catapult toward
 * the target, stores the target and starts the launch animation. onAnimationFrameChanged launches
 * the loaded projectile when frame 1 appears, and onAnimationFinished loads a fresh one, so each
 * shot uses the projectile created by the previous loadProjectile call. The facing chosen in
 * turnToTarget decides both the loading and shooting offsets, and through setFlippedHorizontal it
 * also decides where the flag sits.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IReadyAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerAttackerSelectedGrowing;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.CatapultDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ContainerGrowingDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Projectiles.CatapultProjectile;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.Calendar;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Catapult extends StrongHoldProjectileShooter implements IReadyAttacker, AnimatedSprite.IAnimationListener{

	//=========================
	// FIELDS
	//=========================
	private long[] _frameDurations;
	/**
	 * Set by attack and read when frame 1 is reached; it stays null until the first attack that
	 * passes the cooldown check.
	 */
	private ScreenObject _target;
	/**
	 * The projectile currently sitting in the catapult; a new instance replaces it after each
	 * shot.
	 */
	private CatapultProjectile _projectile;
	private float _loadingOffsetX = 12f;
	private float _loadingOffsetY = 25f;
	private float _loadingOffsetHorizontalX = 73f;
	private float _loadingOffsetHorizontalY = 25f;
	private float _shootingOffsetX = 52f;
	private float _shootingOffsetY = 8f;
	private float _shootingOffsetHorizontalX = 35f;
	private float _shootingOffsetHorizontalY = 7f;
	/**
	 * Minimum gap in milliseconds between two shots, checked by isAttackReady.
	 */
	private static float Cooldown = 7000f;
	
	//these two fields are for mirror the flag when the
	//catapult is moving to left (horizontal)
	private float _originalFlagX;
	private float _originalFlagTextX;
	
	//=========================
	// CONSTRUCTOR
	//=========================
	public Catapult(float x, float y, int originSectionId, float range, ContainerAttackerSelectedGrowing container, Alerts detachCommandLayer, IEntity dummy, String empire)
	{
		super	(
					x,
					y,
					empire,
					"catapult",
					originSectionId,
					StrongHold.createInstruction(),
					range,
					container,
					detachCommandLayer,
					10000l,
					(ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("cityBuildings2", "catapult"),
					"cityBuildings2"
				);
		
		// Built after super returns, so mX, mY and the container are available; the projectile is
		// loaded last, after the frame timings exist.
		_dto = new CatapultDTO(mX, mY, _name, _empireName, _originSectionId, (ContainerGrowingDTO)_container.getDTO());
		initializeFrameDurations();
		loadProjectile();
	}
	
	//=========================
	// PUBLIC
	//=========================
	@Override
	public void attack(ScreenObject target) {
		
		// The sound plays on every call, even when the cooldown blocks the shot.
		MusicOfficer.instance().playSound("catapult");
		
		if (isAttackReady())
		{
			// The time is stamped before the animation runs, so the cooldown starts even before
			// the projectile has been fired.
			_lastAttackTime = Calendar.getInstance().getTimeInMillis();
			turnToTarget(target.getX());
			
			// Read by onAnimationFrameChanged when frame 1 is reached: on a later engine update
			// when animated, at once for a one-frame skin.
			_target = target;
			
			//Not all catapult skins have animation.
			if (getTileCount() > 1) {
				animate(_frameDurations, false, this);
			} else {
				onAnimationFrameChanged(this, 0, 1);
				onAnimationFinished(this);
			}
		}
	}

	@Override
	public boolean isAttackReady() {
		// The comparison is strictly greater: exactly 7000 ms after the last shot is still not
		// ready, while 7001 ms is.
		return (Calendar.getInstance().getTimeInMillis() - _lastAttackTime > Cooldown);
	}
	
	/**
	 * Shifts the flag and its text 48 px left when the catapult becomes flipped, and restores the
	 * x positions saved in initializeFlag when it turns back. The guard on the current state keeps
	 * repeated calls with the same value from shifting the flag again.
	 */
	@Override
	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		boolean isCurrentlyFlipped = isFlippedHorizontal();
		if (isCurrentlyFlipped != pFlippedHorizontal) {
			super.setFlippedHorizontal(pFlippedHorizontal);
			
			if (pFlippedHorizontal) {
				_flag.setPosition(_flag.getX() - 48f, _flag.getY());
				_flag.getText().setPosition(_flag.getText().getX() - 48f, _flag.getText().getY());
			} else {
				_flag.setX(_originalFlagX);
				_flag.getText().setX(_originalFlagTextX);
			}
		}
	}

	//=========================
	// PRIVATE
	//=========================
	@Override
	protected void soldierArrivedEmptyStrongHold(Soldier soldier) {}
	
	@Override
	protected void initializeCollisionRectangle()
	{
		// Collision box relative to the sprite's top-left corner: it starts at (mX+16, mY+33) and
		// is 56 wide and 23 high.
		float collisionRectX = 16f;
		float collisionRectY = 33f;
		float collisionRectWidth = 56f;
		float collisionRectHeight = 23f;
		
		_collisionRectangle = new Rectangle(mX + collisionRectX, mY + collisionRectY, collisionRectWidth, collisionRectHeight, GraphicsManager.instance().getVertexBufferObjectManager());
	}
	
	@Override
	protected void initializeFlag() {
		PointF offsets = getFlagUnflippedOffset();
		_flag = new Flag(mX + offsets.x, mY + offsets.y, 14, 9, _empireName, _originSectionId);
		_flag.animate();
		
		// These are saved while the flag is unflipped, so setFlippedHorizontal can undo the 48 px
		// shift exactly.
		_originalFlagX = _flag.getX();
		_originalFlagTextX = _flag.getText().getX();
	}
	
	/**
	 * Empty override, so the inherited capture logic does not run for a catapult.
	 */
	@Override
	public void capture(String newEmpireName) {
	}
	
	/**
	 * Creates a new projectile at the loading offset for the current facing and attaches it
	 * through the publisher's fourth-layer alert.
	 */
	private void loadProjectile() {
		_projectile = new CatapultProjectile(mX, mY);
		fixProjectileLoadingLocation(isFlippedHorizontal());
		GamePublisher.instance().publish(_projectile, Alerts.AttachFourthLayer);
	}
	
	/**
	 * Loading offsets: an unflipped catapult holds the projectile at (mX+12, mY+25), a flipped one
	 * at (mX+73, mY+25).
	 */
	private void fixProjectileLoadingLocation(boolean isFlippedHorizonal) {
		
		if (isFlippedHorizonal) {
			_projectile.setPosition(mX + _loadingOffsetHorizontalX, mY + _loadingOffsetHorizontalY);
		} else {
			_projectile.setPosition(mX + _loadingOffsetX, mY + _loadingOffsetY);
		}
	}

	/**
	 * A target whose x is left of the catapult's x flips it, and an equal x keeps it unflipped.
	 * The loaded projectile is moved afterwards because the flip changes where it must sit.
	 */
	private void turnToTarget(float targetX) {
		if (mX > targetX) {
			setFlippedHorizontal(true);
		} else {
			setFlippedHorizontal(false);
		}

		fixProjectileLoadingLocation(isFlippedHorizontal());
	}
	
	//=========================
	// ANIMATION FEATURES
	//=========================
	private void initializeFrameDurations() {	
		// Fourteen frames: indices 0 to 4 last 100 ms, index 5 is held for 400 ms, and indices 6
		// to 13 last 100 ms, for 1700 ms in total.
		_frameDurations = new long[14];
	
		int i = 0;
		
		for(; i < 5; i++) {
			_frameDurations[i] = 100;
		}
		
		_frameDurations[i] = 400;
		i++;
		
		// At this point i is 6, so j runs from 6 to 13 and fills the last eight entries.
		for(int j = i; j < i + 8; j++) {
			_frameDurations[j] = 100;
		}
	}
	
	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// Frame 1 is the release moment: the projectile jumps to the shooting offset, 8 px above
		// mY unflipped or 7 px above when flipped, and flies to the target's centre.
		if (pNewFrameIndex == 1) {
			if (isFlippedHorizontal()) {
				_projectile.setPosition(mX + _shootingOffsetHorizontalX, mY - _shootingOffsetHorizontalY);
			} else {
				_projectile.setPosition(mX + _shootingOffsetX, mY - _shootingOffsetY);
			}
			
			_projectile.attack(_target.getCenterX(), _target.getCenterY());
		}
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Reloads after each animation so the next shot has a projectile to launch.
		loadProjectile();
	}
	
	/**
	 * Flag offset from the sprite origin, used before any flipping.
	 */
	private PointF getFlagUnflippedOffset() {
		return new PointF(2, -5);
	}
}
