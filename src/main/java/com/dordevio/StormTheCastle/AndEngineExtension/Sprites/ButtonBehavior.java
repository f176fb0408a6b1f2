/*
 * Tracks touch state for any touch area and turns a press followed by a release inside that area
 * into one click. onAreaTouched moves _state between NORMAL, PRESSED and DISABLED. The listener
 * fires only on a release that arrives while the state is still PRESSED.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Sprites;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

public class ButtonBehavior 
{

	private ITouchArea 			_touchArea;
	protected ButtonSprite.OnClickListener _onClickListener;
	protected ButtonSprite.State 			_state;
	private boolean _enabled= true;
	
	
	public ButtonBehavior(final ITouchArea touchArea) 
	{
		this(touchArea, null);
	}
  
	public ButtonBehavior(final ITouchArea touchArea, final ButtonSprite.OnClickListener onClickListener) 
	{
                  this._onClickListener = onClickListener;
                    _touchArea = touchArea;
                    changeState(ButtonSprite.State.NORMAL);
	}


	public boolean isEnabled() {
		return _enabled;
	}
	
	public void setOnClickListener(ButtonSprite.OnClickListener onClickListener) {
		this._onClickListener = onClickListener;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(!this.isEnabled()) {
			changeState(ButtonSprite.State.DISABLED);
		} else {
			if(pSceneTouchEvent.isActionDown()) {
				changeState(ButtonSprite.State.PRESSED);
			} else if (pSceneTouchEvent.isActionCancel() || !_touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				changeState(ButtonSprite.State.NORMAL);
			} else if (pSceneTouchEvent.isActionUp()) {
				if(_state == ButtonSprite.State.PRESSED) {
					changeState(ButtonSprite.State.NORMAL);
					if(this._onClickListener != null) {
						// The listener receives null as its button argument, together with the
						// local coordinates of the release.
						this._onClickListener.onClick(null, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				}
			}
		}
		// Every event is reported as handled, so the touch is consumed.
		return true;
	}

	protected void changeState(final ButtonSprite.State pState) {
		this._state = pState;
	}
}
