/*
 * Shows a square frame over a sigil sprite, with accept and decline buttons sitting on the frame's
 * top edge. The base constructor builds the frame before the buttons are created, so their
 * positions can use its width. attach puts the buttons on the frame and registers their touch
 * areas before the sprite is placed on its layer. Accept removes only the frame and the buttons'
 * touch handling, leaving the sprite on its layer, while decline runs the full detach, which
 * removes the sprite too; both then call resetIcon on the sigil book.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class DecideSprite extends FrameSprite {

	// *****************************************************************************
	private ClickButton _accept;
	private ClickButton _decline;

	// *****************************************************************************
	public DecideSprite(Sprite pSprite, Scene pScene, SigilBook pSigil) {
		super(pSprite, pScene, pSigil, false);
		this.initializeAccept();
		this.initializeDecline();
	}

	// *****************************************************************************
	@Override
	public void attach(int pSigilLayer) {
		// The buttons are children of the frame, so they move with it and disappear whenever the
		// frame is detached.
		this.attachAcceptDecline();
		super.attach(pSigilLayer);
	}

	public void attachAcceptDecline() {
		_frame.attachChild(_accept);
		_frame.attachChild(_decline);
		_scene.registerTouchArea(_accept);
		_scene.registerTouchArea(_decline);
	}

	// *****************************************************************************

	@Override
	public void detach() {
		super.detach();
		// This also removes the touch areas of the frame, the buttons and the sprite, and the
		// sprite itself, which the base detach leaves in place.
		_scene.unregisterTouchArea(_frame);
		_scene.unregisterTouchArea(_accept);
		_scene.unregisterTouchArea(_decline);
		_scene.unregisterTouchArea(_sprite);
		_sprite.detachSelf();
	}

	// *****************************************************************************
	private void initializeAccept() {
		ITextureRegion texture = GraphicsManager.instance().getTextureRegion("sigilEditor",
				"accept");
		// The button's right edge lands on the frame's horizontal centre, next to decline. A y of
		// minus half the texture height centres it on the frame's top edge: a 40-pixel-high
		// texture starts at -20.
		_accept = new ClickButton(_frame.getWidth() / 2.0f - texture.getWidth(), -texture.getHeight()
				/ 2.0f, texture, new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				_frame.detachSelf();
				_scene.unregisterTouchArea(_accept);
				_scene.unregisterTouchArea(_decline);
				_sigil.resetIcon();
			}

		});
	}

	// *****************************************************************************
	private void initializeDecline() {
		ITextureRegion texture = GraphicsManager.instance().getTextureRegion("sigilEditor",
				"decline");
		_decline = new ClickButton(_frame.getWidth() / 2.0f, -texture.getHeight() / 2.0f, texture,
				new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				detach();
				_sigil.resetIcon();
			}

		});
	}

	// *****************************************************************************
}
