/*
 * A two-state toggle drawn as one of two button sprites at the same position, starting with the
 * one that matches isChecked. A click on the shown sprite detaches it, attaches the other one to
 * the given parent entity and tells the optional listener the new state. Touches reach the sprites
 * only after registerTouch.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Controls;

import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Checkbox extends Entity {
	private Sprite _checked;
	private Sprite _unChecked;
	/**
	 * Always either _checked or _unChecked; an identity comparison with _unChecked decides which
	 * way a click toggles.
	 */
	private Sprite _current;
	private IEntity _father;
	private ICheckboxListener _listener;
	
	public Checkbox(float x, float y, ITextureRegion unChecked, ITextureRegion checked, boolean isChecked, IEntity father, ICheckboxListener listener)
	{
		// Set Listener
		_listener=listener;
		
		// Set fathers of this class
		_father=father;
		
		// Sprite to represent the checked part
		_checked=new CheckboxPartSprite(x,y, checked, GraphicsManager.instance().getVertexBufferObjectManager());
		
		// Sprite to represent the non checked part
		_unChecked=new CheckboxPartSprite(x,y, unChecked, GraphicsManager.instance().getVertexBufferObjectManager());
		
		// Set current check value by default
		if (isChecked==true)
			_current=_checked;
		else
			_current=_unChecked;
		
		// Only the initial sprite hangs under this checkbox; after the first click the shown
		// sprite lives under _father instead.
		attachChild(_current);
	}
	
	public void registerTouch(Scene father)
	{
		// Both parts are registered because either one may be the visible one.
		father.registerTouchArea(_unChecked);
		father.registerTouchArea(_checked);
	}
	
	private class CheckboxPartSprite extends ButtonSprite implements ButtonSprite.OnClickListener
	{

		public CheckboxPartSprite(float pX, float pY,
				ITextureRegion pTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager)
		{
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			setOnClickListener(this);
		}

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY)
		{
			// Removes the old part from whichever parent currently holds it.
			_current.detachSelf();
			// cambiamo quello attuale
			if (_current==_unChecked)
			{
				_current = _checked;
				_father.attachChild(_checked);
				if (_listener!=null)
					_listener.onChecked();
			}
			else
			{
				_current = _unChecked;
				_father.attachChild(_unChecked);
				if (_listener!=null)
					_listener.onUnChecked();
			}
		}
	}
}
