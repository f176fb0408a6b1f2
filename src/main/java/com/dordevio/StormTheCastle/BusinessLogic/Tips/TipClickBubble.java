/*
 * Tip bubble that waits for a tap anywhere. start disables every ClickShape directly under the
 * scene and lays a screen-sized button over it, and the first click on that button reports
 * completion to the notifier. stop removes the button and finish enables the ClickShapes again;
 * ShopTips calls finish only after the whole sequence ends.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Tips;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickShape;
import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;

public class TipClickBubble extends TipBubble 
{
	protected Scene _scene;
	private ButtonSprite _button;
	/**
	 * Limits each bubble to one completion report, since the full-screen button can be tapped
	 * again and again.
	 */
	private boolean _wasTipCompleted;
	
	private ButtonSprite.OnClickListener _tipClickListener;
	
	public TipClickBubble(float pX, float pY,String text, ITipNotifier notifier,Scene scene)
	{
		super(pX, pY, text, notifier);
		_scene = scene;
		_wasTipCompleted = false;
		_tipClickListener = new TipClickListener();
	}
	
	/*************************************************** Public Methods ***************************************************/
	
	public void start()
	{
		super.start();
		setOtherChildrenEnabled(false);
		createButtons();
	}
	
	public void stop()
	{
		super.stop();
		// stop must come after start, because _button is only created in createButtons.
		_scene.unregisterTouchArea(_button);
		_button.detachSelf();
	}
	
	public void finish()
	{
		super.finish();
		setOtherChildrenEnabled(true);
	}
	
	/************************************************* Protected Methods **************************************************/
	
	protected void createButtons()
	{
		_button = new ButtonSprite(0, 0, GraphicsManager.instance().getTextureRegion("common", "dummy"), GraphicsManager.instance().getVertexBufferObjectManager());
		_button.setOnClickListener(_tipClickListener);
		// Sizing the button to the full screen makes any tap count, and its touch area has to be
		// registered on the scene for clicks to arrive.
		_button.setWidth(GraphicsManager.instance().getWidth());
		_button.setHeight(GraphicsManager.instance().getHeight());
		_scene.registerTouchArea(_button);
		_scene.attachChild(_button);
	}
	
	/*************************************************** Private Methods *************************************************/
	
	private void setOtherChildrenEnabled(boolean enable)
	{
		// Only direct children of the scene are checked, so ClickShapes nested deeper keep their
		// state.
		for (int index = 0; index < _scene.getChildCount(); index++) 
		{
			IEntity child = _scene.getChildByIndex(index);
			if (child instanceof ClickShape)
			{
				ClickShape shape = (ClickShape)child;
				shape.setEnabled(enable);
			}
		}
	}
	
	/*************************************************** Inner Classes **************************************************/
	
	protected class TipClickListener implements ButtonSprite.OnClickListener
	{
		@Override
		public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) 
		{
			if (!_wasTipCompleted)
			{
				_notifier.notifiyTipCompleted();
				_wasTipCompleted = true;
			}
		}
	}
}
