/*
 * Tip bubble that offers a match against a named opponent, with accept and decline texts in place
 * of the full-screen button. Accept reports completion, starts the match with the opponent and the
 * match token, and closes the bubble. Decline reports completion and closes it. Closing removes
 * both texts, detaches the bubble and enables the scene's ClickShapes again.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Tips;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickText;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.ThirdParty.Gcm.GcmIntentService;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;

public class TipDecideBubble extends TipClickBubble
{
	private String _opponent;
	private String _matchToken;
	private ClickText _accept;
	private ClickText _decline;
	
	public TipDecideBubble(float pX, float pY,String text, String opponent, String matchToken, ITipNotifier notifier,Scene scene)
	{
		super(pX, pY, text, notifier,scene);
		_opponent = opponent;
		_matchToken = matchToken;
		// Uses a larger margin than the base 0.3, and because the scale is anchored at the
		// top-left, the background reaches further down, where the texts sit at y 90.
		_textBackground.setScaleY(_text.getHeight() / _textBackground.getHeight() + 0.7f);
	}
	
	/*************************************************** Public Methods *****************************************************/
	
	public void stop()
	{
		// Does not call the inherited stop, because createButtons here never creates the
		// full-screen button that the inherited stop would unregister.
		_scene.unregisterTouchArea(_accept);
		_scene.unregisterTouchArea(_decline);
		_accept.detachSelf();
		_decline.detachSelf();
	}
	
	/************************************************** Protected Methods **************************************************/
	
	@Override
	protected void createButtons() 
	{
		_accept = new ClickText(
				new EwText(400, 90, GraphicsManager.instance().getFontForCooldown(), "accept", GraphicsManager.instance().getVertexBufferObjectManager()),
				new AcceptListener());
		// The texts are children of this bubble, so they move with it, while their touch areas are
		// registered on the scene.
		attachChild(_accept);
		_scene.registerTouchArea(_accept);
	
		_decline = new ClickText(
				new EwText(270, 90, GraphicsManager.instance().getFontForCooldown(), "decline", GraphicsManager.instance().getVertexBufferObjectManager()),
				new DeclineListener());
		attachChild(_decline);
		_scene.registerTouchArea(_decline);
	}
	
	/*************************************************** Private Methods **************************************************/

	private void closeTip()
	{
		stop();
		detachSelf();
		finish();
	}
	
	/************************************************ Inner Classes *******************************************************/
	
	protected class AcceptListener extends TipClickListener
	{
		protected AcceptListener()
		{
			super();
		}

		@Override
		public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY)  
		{
			// The inherited handler sends the completion report at most once per bubble, and that
			// limit is shared with the decline text.
			super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
			KeepFacade.startMatch(_opponent,_matchToken,new GcmIntentService.StartMatchCallback(_matchToken));
			closeTip();
		}
	}
	
	protected class DeclineListener extends TipClickListener
	{
		protected DeclineListener()
		{
			super();
		}

		@Override
		public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) 
		{
			super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
			closeTip();
		}
	}
}
