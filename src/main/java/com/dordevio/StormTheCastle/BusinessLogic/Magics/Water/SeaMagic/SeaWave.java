/*
 * An animated sea sprite that drifts back and forth. start registers a random move. When it
 * finishes, a reverse move with the same duration returns the sprite to where it began, and then a
 * new random move follows. Every position setter keeps the z-index at the bottom edge and
 * publishes SortLayers so layers re-sort.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water.SeaMagic;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class SeaWave extends AnimatedSprite implements IEntityModifier.IEntityModifierListener {

	private MoveByModifier _firstMovement, _secondMovement;
	
	public SeaWave(float x, float y) {
		super(x, y, (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("magic", "watersea"), GraphicsManager.instance().getVertexBufferObjectManager());
		// The z-index is the bottom edge. For example, with y 100 and height 40 it is 140, so
		// lower sprites sort above higher ones.
		setZIndex((int)(mY + mHeight));
	}
	
	public void start() {
	
		_firstMovement = createFirstMovement();
		registerEntityModifier(_firstMovement);
	}
	
	public void end() {
		// Once the running movement is removed, nothing is left to finish, so no new movement gets
		// chained.
		clearEntityModifiers();
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		
		// The finished modifier is compared against both fields, so the two moves alternate
		// indefinitely.
		if(_firstMovement == pModifier) {
			_secondMovement = createSecondMovement();
			registerEntityModifier(_secondMovement);
		}
		
		if(_secondMovement == pModifier) {
			_firstMovement = createFirstMovement();
			registerEntityModifier(_firstMovement);
		}
		
	}
	
	@Override
	public void setX(float pX) {
		super.setX(pX);
		
		onPositionChange();
	}

	@Override
	public void setY(float pY) {
		super.setY(pY);
		
		onPositionChange();
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		
		onPositionChange();
	}
	
	protected void onPositionChange() {
		setZIndex((int)(mY + mHeight));
		GamePublisher.instance().publish(this, Alerts.SortLayers);
	}

	private MoveByModifier createFirstMovement() {
		
		final float xMovement = Utils.random(-80, 80);
		final float yMovement = Utils.random(-3, 3);
		// Each random move lasts between 3 and 10 seconds, shifts up to 80 px sideways, and shifts
		// up to 3 px vertically.
		final float duration = (float)Utils.random(3, 10);

		return new MoveByModifier(duration, xMovement, yMovement, this);
	}
	
	private MoveByModifier createSecondMovement() {
		final float duration = _firstMovement.getDuration();
		
		// This undoes the first move exactly. For example, 60 px over 4 s is 15 px/s, so the
		// second move is -15 × 4 = -60 px.
		final float xMovement = -_firstMovement.getValueChangePerSecond() * duration;
		final float yMovement = -_firstMovement.getValueChangeBPerSecond() * duration;
		return new MoveByModifier(duration, xMovement, yMovement, this);
	}

}
