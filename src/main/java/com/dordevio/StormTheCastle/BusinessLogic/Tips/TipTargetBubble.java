/*
 * Tip bubble that points a bouncing arrow at one ClickShape and waits for the user to click it.
 * start disables every other ClickShape directly under the father entity, enables the target, adds
 * a click listener to it and attaches the arrow. Each click on the target reports completion to
 * the notifier. stop removes the listener and the arrow, and finish enables the other controls
 * again.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Tips;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickShape;
import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class TipTargetBubble extends TipBubble
{
	private ClickShape _target;
	private Sprite _arrow;
	
	private IEntity _father;
	private ButtonSprite.OnClickListener _targetClickListener;
	
	public TipTargetBubble(float pX, float pY,String text, ITipNotifier notifier,ClickShape target,IEntity father,float offsetArrowX,float offsetArrowY,float arrowRotation)
	{
		super(pX, pY, text, notifier);
		_father = father;
		_target = target;
		_targetClickListener = new TargetClickListener();
		// The arrow's spot is fixed here from the target's current position plus the offsets, so
		// the arrow does not follow a target that moves later.
		_arrow = createAttentionArrow(_target.getX() + offsetArrowX, _target.getY() + offsetArrowY, arrowRotation, "common");
	}
	
	/************************************************** Public Methods ************************************************/
	
	public void start()
	{
		super.start();
		setOtherChildrenEnabled(false);
		_target.setEnabled(true);
		_target.addOnClickListener(_targetClickListener);
		_father.attachChild(_arrow);
	}
	
	public void stop()
	{
		super.stop();
		_target.removeOnClickListener(_targetClickListener);
		_arrow.detachSelf();
	}
	
	public void finish()
	{
		super.finish();
		setOtherChildrenEnabled(true);
	}
	
	/********************************************** Private Methods **************************************************/
	
	private void setOtherChildrenEnabled(boolean enable)
	{
		for (int index = 0; index < _father.getChildCount(); index++) 
		{
			IEntity child = _father.getChildByIndex(index);
			// Skipping the target keeps it clickable while the others are disabled, and finish
			// likewise leaves its state alone.
			if (child != this._target)
			{
				if (child instanceof ClickShape)
				{
					ClickShape shape = (ClickShape)child;
					shape.setEnabled(enable);
				}
			}
		}
	}

	/******************************************** Inner Class ********************************************************/
	
	private class TargetClickListener implements ButtonSprite.OnClickListener
	{
		/**
		 * Unlike the tap-anywhere bubble there is no once-only flag, so every click on the target
		 * while the listener is attached sends a report.
		 */
		@Override
		public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) 
		{
			// alert notification
			_notifier.notifiyTipCompleted();
		}
	}
	
	/********************************************** Static Methods *****************************************************/
	
	public static Sprite createAttentionArrow(float x, float y, float rotation,String resource)
	{
		return createAttentionArrow(x, y, rotation, resource,30,30);
	}
	
	public static Sprite createAttentionArrow(float x, float y, float rotation,String resource,float offsetX,float offsetY)
	{
		Sprite attentionArrow = new Sprite(x, y, GraphicsManager.instance().getTextureRegion(resource, "arrow"), GraphicsManager.instance().getVertexBufferObjectManager());
		attentionArrow.setRotation(rotation);
		// A rotation of exactly 90 sets the horizontal movement to zero, so the arrow bobs only
		// vertically.
		if (rotation == 90)
		{
			offsetX = 0;
		}
		// Each loop moves the arrow by the offset over 0.4 seconds and then back, so it never
		// drifts: with the default 30, 30 it moves by +30, +30 and then by -30, -30.
		SequenceEntityModifier arrowsModifiers = new SequenceEntityModifier(new MoveByModifier(0.4f,offsetX,offsetY),
				new MoveByModifier(0.4f, -offsetX, -offsetY));
		LoopEntityModifier arrowLoop = new LoopEntityModifier(arrowsModifiers);
		attentionArrow.registerEntityModifier(arrowLoop);
		return attentionArrow;
	}
}
