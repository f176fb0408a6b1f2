/*
 * Wraps a texture region in a ButtonSprite that becomes the underlying shape, which ClickShape
 * passes touches to while enabled. The sprite's clicks go to ClickShape's ButtonClickListener,
 * which gives the click scaling, sound and delayed listener calls.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes;

import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ClickButton extends ClickShape
{
	public ClickButton(final float pX, final float pY, final ITextureRegion pTextureRegion) 
	{
		this(pX, pY, pTextureRegion, null);
	}
    
    public ClickButton(final float pX, final float pY, final ITextureRegion pTextureRegion, ButtonSprite.OnClickListener onClickListener)
    {
    	this(pX, pY, pTextureRegion, onClickListener, true);
    }
    
    public ClickButton(final float pX, final float pY, final ITextureRegion pTextureRegion, ButtonSprite.OnClickListener onClickListener, final boolean eventHandled)
    {
    	// The wrapper takes the region's size so its bounds match the sprite's.
    	super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), onClickListener);
    	_buttonShape = new ButtonSprite(pX, pY, pTextureRegion, GraphicsManager.instance().getVertexBufferObjectManager(), new ButtonClickListener()) 
	    {
	    	@Override
	    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	    	{
	    		// Calling super first lets the ButtonSprite track press state and fire onClick.
	    		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

	    		// the button always sees the touch, but it is only reported as handled
	    		// when eventHandled is set
	    		return eventHandled;
	    	}
	    };
    }
}
