/*
 * Base tip bubble: an entity that shows the player empire's head sprite beside a text background
 * scaled to fit the text. start, stop and finish are empty hooks that subclasses override to add
 * and remove their interaction.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Tips;

import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class TipBubble extends Entity
{
	private Sprite _head;
	protected Sprite _textBackground;
	protected EwText _text;
	
	protected ITipNotifier _notifier;
	
	public TipBubble(float pX, float pY,String text,ITipNotifier notifier) 
	{
		super(pX, pY);
		
		_notifier = notifier;
		
		_head = new Sprite(0,0,GraphicsManager.instance().
				getTextureRegion("common",Context.getPlayerEmpire() + "Head"),
				GraphicsManager.instance().getVertexBufferObjectManager());
		attachChild(_head);
		
		_textBackground = new Sprite(1 + _head.getWidth(), 15,GraphicsManager.instance().getTextureRegion("common", "textBackground"), 
				GraphicsManager.instance().getVertexBufferObjectManager());
		attachChild(_textBackground);
		
		_text = new EwText(1 + _head.getWidth() + 40, 25, GraphicsManager.instance().getFontForTutorialInstructions(), text,
				GraphicsManager.instance().getVertexBufferObjectManager());
		attachChild(_text);
		
		_textBackground.setScaleCenter(0, 0);
				
		// The scale is the text-to-background ratio plus a margin, anchored at the top-left: text
		// 60 high on a 50-high background gives 1.2 + 0.3 = 1.5 vertically.
		_textBackground.setScaleX(_text.getWidth() / _textBackground.getWidth() + 0.35f);
		_textBackground.setScaleY(_text.getHeight() / _textBackground.getHeight() + 0.3f);
		// Taller backgrounds move up together with their text: 1.5 passes only the first check and
		// shifts by 10, while 1.7 passes both and shifts by 30.
		if (_textBackground.getScaleY() > 1.2f) 
		{
			_textBackground.setY(_textBackground.getY() - 10);
			_text.setY(_text.getY() - 10);
		}
		if (_textBackground.getScaleY() > 1.5f)
		{
			_textBackground.setY(_textBackground.getY() - 20);
			_text.setY(_text.getY() - 20);
		}
	}
	
	public void start()
	{
		
	}
	
	public void stop()
	{
		
	}
	
	public void finish()
	{
		
	}
}
