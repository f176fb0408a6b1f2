/*
 * Makes an animated tiled sprite act as a button. Touches on its area are forwarded to a
 * ButtonBehavior built around this sprite, which tracks the press state and calls the click
 * listener. The sprite itself only shows frames.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Sprites;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonAnimatedSprite extends AnimatedSprite {
	private ButtonBehavior _buttonBehavior;

	public ButtonAnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
		// Without a listener, touches still change the press state, but nothing is notified until
		// setOnClickListener supplies one.
		this(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject, null);
	}

	public ButtonAnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pTiledSpriteVertexBufferObject, final ButtonSprite.OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		this._buttonBehavior = new ButtonBehavior(this, pOnClickListener);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Returns the behaviour's answer, which is true for every event, so this sprite consumes
		// each touch it receives.
		return this._buttonBehavior.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	public void setOnClickListener(ButtonSprite.OnClickListener onClickListener)
	{
		this._buttonBehavior.setOnClickListener(onClickListener);
	}
}
