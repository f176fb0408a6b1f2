/*
 * Options screen in which every sprite of the first background section becomes a button; clicking
 * the one named resetSave clears saved progress through Context.reset, and back returns to the
 * main menu.
 */
package com.dordevio.StormTheCastle.Scenes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.Publishers.Publisher;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class OptionsScene extends EmpireWarsScene{
	
	private static String RESET = "resetSave";
	private static String MULTIPLAYER = "multiPlayer";
	
	public OptionsScene(String name, Engine engine) {
		super(name, false, "mainMenu", engine);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// The base class handler runs on every click before the reset check.
		super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
		if(pButtonSprite.getUserData().equals(RESET)){
			Context.reset();
		}
		pButtonSprite.getUserData().equals(MULTIPLAYER);
	}

	@Override
	public void back() {
		Publisher.instance().publish(this, Alerts.GoToMainMenu);		
	}

	@Override
	protected void onLoadScene() {
		super.onLoadScene();		
		for(Sprite sprite : _background.getSectionById(0).getSprites()){
			addButtonFromSprite(sprite, sprite.getUserData().toString()); 	
		}
	}		
}
