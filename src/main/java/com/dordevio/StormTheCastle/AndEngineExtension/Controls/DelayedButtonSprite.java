/*
 * A button whose click callback runs 0.2 seconds after release rather than at once. onAreaTouched
 * mirrors the pressed, normal and disabled handling of a plain button; on a valid release it
 * registers a DelayModifier on the button itself, and that modifier's finish listener then calls
 * the click listener with the touch coordinates captured at release.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Controls;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class DelayedButtonSprite extends ButtonSprite {

	/**
	 * Holds only the most recently scheduled delay; each release makes a new one, so quick
	 * repeated taps each fire their own delayed click.
	 */
	private DelayModifier _delay;

	public DelayedButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion,
							  VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager, null);
	}

	public DelayedButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion,
							  VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager, pOnClickListener);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(!this.isEnabled()) {
			this.changeState(State.DISABLED);
		} else if(pSceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if(pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			this.changeState(State.NORMAL);
		} else if(pSceneTouchEvent.isActionUp() && this.mState == State.PRESSED) {
			// The button looks released at once, even though the click comes later.
			this.changeState(State.NORMAL);

			// Fire the click only after a short delay
			if(this.mOnClickListener != null) {
				_delay=new DelayModifier(0.2f, new ButtonDelayListener(mOnClickListener, pTouchAreaLocalX, pTouchAreaLocalY));
				registerEntityModifier(_delay);
			}
		}
		// Every touch that reaches this area is reported as handled, including on a disabled
		// button.
		return true;
	}
	
	private class ButtonDelayListener implements IEntityModifier.IEntityModifierListener {

		private OnClickListener _clickListener;
		private float _touchAreaLocalX, _touchAreaLocalY;

		public ButtonDelayListener(
				OnClickListener clickListener,
				float touchAreaLocalX, float touchAreaLocalY) {
			super();
			this._clickListener = clickListener;
			this._touchAreaLocalX = touchAreaLocalX;
			this._touchAreaLocalY = touchAreaLocalY;
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// Passes this outer button as the clicked sprite.
			_clickListener.onClick(DelayedButtonSprite.this, _touchAreaLocalX, _touchAreaLocalY);
		}
	}
}
