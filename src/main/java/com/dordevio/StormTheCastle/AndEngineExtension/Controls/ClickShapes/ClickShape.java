package com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes;

import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.MusicOfficer;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.util.modifier.IModifier;

/**
 * Invisible wrapper around _buttonShape, which does all drawing and touch handling. Subclasses
 * must set _buttonShape in their constructor, because most methods here fail while it is null.
 */
public abstract class ClickShape extends RectangularShape
{
	protected RectangularShape _buttonShape;
	/**
	 * Click shape listeners are told at once, and click listeners only after the delay.
	 */
	private ArrayList<IClickShapeListener> _clickShapeListeners = new ArrayList<IClickShapeListener>();
	private ArrayList<ButtonSprite.OnClickListener> _onClickListeners = new ArrayList<ButtonSprite.OnClickListener>();
	private boolean _isEnabled;
	private boolean _isClickScaling;
	private float _scale;
	private String _sound;

	/**
	 * Factor applied while clicked, e.g. scale 1 becomes 0.9 until the delay ends.
	 */
	public static final float Scale = 0.9f;

	// delay before the click listeners are notified
	static float DelayTime = 0.2f;

	// the scale set from outside, restored on the underlying shape after the click scaling
	private float _originalScaleX;
	private float _originalScaleY;

	public ClickShape(final float pX, final float pY, final float pWidth, final float pHeight, ButtonSprite.OnClickListener onClickListener)
	{
		super(pX, pY, pWidth, pHeight, PositionColorTextureCoordinatesShaderProgram.getInstance());

		// registers our event handlers from the main game
		if(onClickListener != null)
		{
			_onClickListeners.add(onClickListener);
		}

		_isEnabled = true;
		_isClickScaling = true;
		_scale = Scale;
		_sound = "click";

		// Restore target for click scaling. Only the setScale methods here update it, not scaling
		// done through getShape.
		_originalScaleX = 1;
		_originalScaleY = 1;
	}

	public void addOnClickListener(ButtonSprite.OnClickListener onClickListener)
	{
		_onClickListeners.add(onClickListener);
	}

	public void removeOnClickListener(ButtonSprite.OnClickListener onClickListener)
	{
		// Removes one occurrence, so a listener added twice stays registered once.
		_onClickListeners.remove(onClickListener);
	}

	public void registerClickShapeListener(IClickShapeListener clickShapeListener)
	{
		_clickShapeListeners.add(clickShapeListener);
	}

	public void unregisterClickShapeListener(IClickShapeListener clickShapeListener)
	{
		_clickShapeListeners.remove(clickShapeListener);
	}

	public ButtonSprite.OnClickListener getFirstClickListener()
	{
		return _onClickListeners.isEmpty() ? null : _onClickListeners.get(0);
	}

	public void setEnabled(boolean isEnabled)
	{
		if(isEnabled)
		{
			_buttonShape.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		else
		{
			// Disabling also sets alpha to 0.3, and enabling resets it to 1, overriding setAlpha.
			_buttonShape.setColor(0.3f, 0.3f, 0.3f, 0.3f);
		}

		_isEnabled = isEnabled;
	}

	/**
	 * Sets the factor the shape is scaled by while it is clicked.
	 * 
	 * @param scale
	 */
	public void setClickScale(float scale) 
	{
		_scale = scale;
	}

	/**
	 * For backdoor access to the underlying shape.
	 */
	public RectangularShape getShape()
	{
		return _buttonShape;
	}

	public void setShape(RectangularShape shape)
	{
		_buttonShape = shape;
	}

	/**
	 * For disabling click scaling on a shape by shape basis.
	 */
	public void setIsClickScaling(boolean isClickScaling)
	{
		_isClickScaling = isClickScaling;
	}

	public void setSound(String sound)
	{
		_sound = sound;
	}

	@Override
	public void setVisible(boolean pVisible) 
	{
		super.setVisible(pVisible);
		_buttonShape.setVisible(pVisible);
	}

	@Override
	public void setAlpha(float pAlpha) 
	{
		_buttonShape.setAlpha(pAlpha);
	}

	/**
	 * Adds the underlying shape to this shape's parent.
	 */
	@Override
	public void onAttached()
	{
		// The underlying shape becomes a sibling, not a child, so position, scale and visibility
		// are forwarded to it by hand. A parent is required at attach time.
		getParent().attachChild(_buttonShape);
	}

	/**
	 * Clean up the shape when removed from the game.
	 */
	@Override
	public void onDetached()
	{
		_buttonShape.detachSelf();
	}

	/**
	 * Passes the touch on to the underlying shape while the shape is enabled.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		// While disabled, the touch is reported unhandled and the underlying shape never sees it.
		if(_isEnabled)
		{
			return _buttonShape.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		else
		{
			return false;
		}
	}

	@Override
	public void setPosition(float pX, float pY)
	{
		super.setPosition(pX, pY);
		_buttonShape.setPosition(pX, pY);
	}

	@Override
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY)
	{
		super.setScaleCenter(pScaleCenterX, pScaleCenterY);
		_buttonShape.setScaleCenter(pScaleCenterX, pScaleCenterY);
	}

	@Override
	public void setScale(float pScale)
	{
		super.setScale(pScale);
		_buttonShape.setScale(pScale);
		_originalScaleX = pScale;
		_originalScaleY = pScale;
	}

	@Override
	public void setScale(float pScaleX, float pScaleY)
	{
		super.setScale(pScaleX, pScaleY);
		_buttonShape.setScale(pScaleX, pScaleY);
		_originalScaleX = pScaleX;
		_originalScaleY = pScaleY;
	}

	@Override
	public void setScaleX(float pScaleX)
	{
		super.setScaleX(pScaleX);
		_buttonShape.setScaleX(pScaleX);
		_originalScaleX = pScaleX;
	}

	@Override
	public void setScaleY(float pScaleY)
	{
		super.setScaleY(pScaleY);
		_buttonShape.setScaleY(pScaleY);
		_originalScaleY = pScaleY;
	}

	@Override
	public IVertexBufferObject getVertexBufferObject()
	{
		return _buttonShape.getVertexBufferObject();
	}

	/**
	 * Nothing to build, since drawing uses the underlying shape's vertex buffer.
	 */
	@Override
	protected void onUpdateVertices()
	{
	}

	/**
	 * Scales the shape, plays the click sound and notifies the listeners once the delay has passed.
	 */
	protected class ButtonClickListener implements ButtonSprite.OnClickListener
	{
		@Override
		public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		{
			if(_isClickScaling)
			{
				// Scales both axes from the X scale, e.g. X scale 2 with factor 0.9 gives 1.8.
				// Goes to _buttonShape directly so the restore values stay unchanged.
				_buttonShape.setScale(_buttonShape.getScaleX() * _scale);
			}

			MusicOfficer.instance().playSound(_sound);

			// The delay is a modifier of the underlying shape, so it advances with that shape's
			// updates.
			DelayModifier delay = new DelayModifier(DelayTime, new ButtonDelayListener(pTouchAreaLocalX, pTouchAreaLocalY));
			_buttonShape.registerEntityModifier(delay);

			// notify the click shape listeners that a click has occurred
			// this is used for the button group
			for(IClickShapeListener clickShapeListener : _clickShapeListeners)
			{
				// Runs before the delayed click listeners.
				clickShapeListener.onFirstClick(ClickShape.this);
			}
		}
	}

	/**
	 * Holds the touch coordinates of the click until the delay ends.
	 */
	private class ButtonDelayListener implements IEntityModifier.IEntityModifierListener
	{
		private float _touchAreaLocalX;
		private float _touchAreaLocalY;

		public ButtonDelayListener(float touchAreaLocalX, float touchAreaLocalY) {
			_touchAreaLocalX = touchAreaLocalX;
			_touchAreaLocalY = touchAreaLocalY;
		}
		
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
		{
		
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
		{
			if(_isClickScaling)
			{
				// scale to original size before click scale
				_buttonShape.setScale(_originalScaleX, _originalScaleY);
			}

			// hand off the UserData to the shape
			_buttonShape.setUserData(getUserData());

			// Listeners always receive a ButtonSprite, whatever the underlying shape is.
			ButtonSprite buttonSprite;
			if (_buttonShape instanceof ButtonSprite)
			{
				buttonSprite = (ButtonSprite)_buttonShape;
			}
			else
			{
				// shapes that are not ButtonSprites pass along a placeholder ButtonSprite
				// carrying the shape's UserData
				buttonSprite = new ButtonSprite(_buttonShape.getX(), _buttonShape.getY(), 
						GraphicsManager.instance().getTextureRegion("common", "dummy"), GraphicsManager.instance().getVertexBufferObjectManager());
				buttonSprite.setUserData(_buttonShape.getUserData());
			}

			// notify the click listeners that the button was clicked
			for(ButtonSprite.OnClickListener onClickListener : new ArrayList<ButtonSprite.OnClickListener>(_onClickListeners))
			{
				onClickListener.onClick(buttonSprite, _touchAreaLocalX, _touchAreaLocalY);
			}
		}
	}
}
