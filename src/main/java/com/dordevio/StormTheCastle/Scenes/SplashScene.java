/*
 * Shows a centered logo on a white full-screen background for 2.1 seconds, then publishes the
 * alert that moves the game to the main menu. The resources come from the texture atlas named
 * after this scene, which onLoadResources loads so that onLoadScene can fetch the logo region from
 * it.
 */
package com.dordevio.StormTheCastle.Scenes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class SplashScene extends BaseScene {

	/**
	 * Seconds the logo stays up before the main-menu alert is sent.
	 */
	private static float ShowTime = 2.1f;
	
	public SplashScene(String background, Engine engine) {
		super("splash", background, engine);
	}

	@Override
	protected void onLoadResources() {
		
		BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(new String[]{_name}));
	}

	@Override
	protected void onLoadScene() {
		float originWidth = GraphicsManager.instance().getWidth();
		float originHeight = GraphicsManager.instance().getHeight();
		
		// Attached first so the logo, attached after it, is drawn on top.
		Rectangle surface = new Rectangle(0, 0, originWidth, originHeight, GraphicsManager.instance().getVertexBufferObjectManager());
		surface.setColor(Color.WHITE);
		attachChild(surface);
		
		ITextureRegion region = GraphicsManager.instance().getTextureRegion(_name, "logo");
		// Centered by subtracting half the region size from half the screen size; an 800 by 480
		// screen with a 200 by 100 logo puts it at 300, 190.
		Sprite splash = new Sprite(
				originWidth / 2 - region.getWidth() / 2,
				originHeight / 2 - region.getHeight() / 2,
				region, GraphicsManager.instance().getVertexBufferObjectManager());
		
		attachChild(splash);
		
		// Show the logo for a while
		DelayModifier splashDelay = new DelayModifier(ShowTime, new SplashListener());
		splash.registerEntityModifier(splashDelay);
	}
	
	private class SplashListener implements IEntityModifier.IEntityModifierListener
	{
		/**
		 * When the delay ends, the main-menu alert is published with this listener object, not the
		 * scene, as its source.
		 */
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// Go to main menu
			Publisher.instance().publish(this, Alerts.GoToMainMenu);
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			
		}
		
	}
}
