/*
 * A button the user can drag while it is pressed, kept inside the drawn bounds of a given
 * drag-area sprite. A down event in the normal state records the grab point in local coordinates.
 * Later move events while pressed shift the button by the finger's distance from that point and
 * clamp the result. isOutOfBounds runs the same bounds test without clamping.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DragButtonSprite extends ButtonSprite {
	// *****************************************************************************
	private float _previousX;
	private float _previousY;
	private Sprite _dragArea;

	// *****************************************************************************
	public DragButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Sprite pDragArea) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);

		_dragArea = pDragArea;
		_previousX = -1.0f;
		_previousY = -1.0f;
	}

	// *****************************************************************************
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// These checks run before the base handler, so a down event is seen while the state is
		// still NORMAL, and the base handler then switches it to PRESSED.
		if (pSceneTouchEvent.isActionDown() && mState == ButtonSprite.State.NORMAL) {
			_previousX = pTouchAreaLocalX;
			_previousY = pTouchAreaLocalY;
		} else if (pSceneTouchEvent.isActionMove() && mState == ButtonSprite.State.PRESSED) {
			// Local coordinates move with the button, so the grab point never needs updating. If
			// the button was grabbed at local x 10 and the finger moves 5 pixels, local x becomes
			// 15, giving a step of 5. After the move the finger is back at local x 10.
			float xAdvance = pTouchAreaLocalX - _previousX;
			float yAdvance = pTouchAreaLocalY - _previousY;

			// dragarea and setposition are different coordinate systems
			// need to offset
			float xOff = (this.getWidth() - this.getWidthScaled()) / 2.0f;
			float yOff = (this.getHeight() - this.getHeightScaled()) / 2.0f;

			float currentX = mX + xAdvance;
			float currentY = mY + yAdvance;
			if (currentX + xOff <= _dragArea.getX())
				currentX = _dragArea.getX() - xOff;
			if (currentX + this.getWidthScaled() >= _dragArea.getX()
					+ _dragArea.getWidthScaled() - xOff)
				currentX = _dragArea.getX() + _dragArea.getWidthScaled() - this.getWidthScaled()
						- xOff;
			if (currentY + yOff <= _dragArea.getY())
				currentY = _dragArea.getY() - yOff;
			if (currentY + this.getHeightScaled() > _dragArea.getY() + _dragArea.getHeightScaled() - yOff)

				currentY = _dragArea.getY() + _dragArea.getHeightScaled()
						- this.getHeightScaled() - yOff;

			this.setPosition(currentX, currentY);
		}

		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		// Always reports the touch as handled.
		return true;
	}

	// *****************************************************************************
	public boolean isOutOfBounds(ButtonSprite pSprite) {
		// dragarea and setposition are different coordinate systems
		// need to offset
		float xOff = (this.getWidth() - this.getWidthScaled()) / 2.0f;
		float yOff = (this.getHeight() - this.getHeightScaled()) / 2.0f;

		return mX + xOff < _dragArea.getX()
				|| mX + this.getWidthScaled() > _dragArea.getX() + _dragArea.getWidthScaled() - xOff
				|| mY + yOff < _dragArea.getY()
				|| mY + this.getHeightScaled() > _dragArea.getY() + _dragArea.getHeightScaled()
						- yOff;
	}
}
