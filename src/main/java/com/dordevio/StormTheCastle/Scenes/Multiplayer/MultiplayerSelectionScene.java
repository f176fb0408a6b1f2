/*
 * Shows the multiplayer menu from section 0 of its layout: the background, three buttons built
 * from its first three sprites, and a fourth sprite attached plainly. Each button carries a name
 * as user data, which one listener type maps to the alert published; back returns to the main
 * menu.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.BaseScene;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class MultiplayerSelectionScene extends BaseScene 
{

	public MultiplayerSelectionScene(Engine engine) 
	{
		super("multiplayerSelection", "UI/multiplayerSelection", engine);
	}

	@Override
	public void back() 
	{
		Publisher.instance().publish(this, Alerts.GoToMainMenu);
	}
	
	@Override
	protected void onLoadScene()
	{
		super.onLoadScene();
		
		attachChild(_background.getSectionById(0).getSectionSprite());
		
		// Sprite order in the section fixes which button is which.
		attachButton(_background.getSectionById(0).getSprites().get(0), "randomMatch");
		attachButton(_background.getSectionById(0).getSprites().get(1), "inviteFriend");
		attachButton(_background.getSectionById(0).getSprites().get(2), "toShop");
		
		attachChild(_background.getSectionById(0).getSprites().get(3));
	}
	
	/**
	 * Copies the sprite's position and texture into a clickable button and registers its touch
	 * area so clicks reach the listener.
	 */
	private void attachButton(Sprite sprite, String name)
	{
		ClickButton button = new ClickButton(sprite.getX(), sprite.getY(), sprite.getTextureRegion(), new ButtonListener());
		button.setUserData(name);
		
		attachChild(button);
		registerTouchArea(button);
	}
	
	private class ButtonListener implements ButtonSprite.OnClickListener
	{
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			// Any name other than the three known ones publishes nothing.
			if (pButtonSprite.getUserData().equals("randomMatch"))
				Publisher.instance().publish(this, Alerts.GoToMultiplayerWaiting);
			else if (pButtonSprite.getUserData().equals("toShop"))
				Publisher.instance().publish(null, Alerts.GoToStore);
			else if (pButtonSprite.getUserData().equals("inviteFriend"))
				Publisher.instance().publish(this, Alerts.GoToPlayersMap);
		}
	}
}
