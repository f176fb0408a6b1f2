/*
 * Pairs a sprite with a frame overlay drawn on top of it as a child, using a circle frame texture
 * by default or a square one. attach places the sprite, together with its frame, on a layer chosen
 * by index among the sigil root's children and makes the sprite touchable. detach removes only the
 * frame.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil;

import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class FrameSprite {
	// *****************************************************************************
	protected Sprite _frame;
	protected Sprite _sprite;
	protected Scene _scene;
	protected SigilBook _sigil;
	private boolean _isCircle;

	// *****************************************************************************
	public FrameSprite(Sprite pSprite, Scene pScene, SigilBook pSigil) {
		this(pSprite, pScene, pSigil, true);
	}

	public FrameSprite(Sprite pSprite, Scene pScene, SigilBook pSigil, boolean pIsCircle) {
		_sprite = pSprite;
		_scene = pScene;
		_sigil = pSigil;
		_isCircle = pIsCircle;
		initializeFrame();
	}

	// *****************************************************************************
	public void attach(int pSigilLayer) {
		_sigil.getRoot().getChildByIndex(pSigilLayer).attachChild(_sprite);
		_scene.registerTouchArea(_sprite);
	}

	// *****************************************************************************
	public void detach() {
		_frame.detachSelf();
	}

	// *****************************************************************************
	private void initializeFrame() {
		String frame = "frame";
		if (_isCircle == false)
			frame += "Square";

		_frame = new Sprite(0.0f, 0.0f, GraphicsManager.instance().getTextureRegion("sigilEditor",
				frame), GraphicsManager.instance().getVertexBufferObjectManager());
		// The frame sits at local 0,0 and takes the sprite's unscaled size, so it covers the whole
		// sprite and scales along with it.
		_frame.setWidth(_sprite.getWidth());
		_frame.setHeight(_sprite.getHeight());
		_sprite.attachChild(_frame);
	}

	// *****************************************************************************
}
