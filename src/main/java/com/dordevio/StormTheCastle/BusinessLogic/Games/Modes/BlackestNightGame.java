/*
 * Darkens the scene once the base game is set up. It publishes a nearly opaque black rectangle the
 * size of the display and shades the sky section's sprite with a lighter black layer. It then
 * publishes alerts to detach clouds and make strongholds glow.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Modes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Section;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class BlackestNightGame extends Game
{
	private static float SkyOpacity = 0.4f;
	private static float SceneOpacity = 0.94f;
	
	@Override
	public void initialize(Background background)
	{
		super.initialize(background);

		Rectangle rect = createBlackRectangle(GraphicsManager.instance().getWidth(), GraphicsManager.instance().getHeight(),
				SceneOpacity);
		
		GamePublisher.instance().publish(rect, Alerts.AttachDirectLayer);
		
		// Only the first section named "sky" gets the overlay, and with no such section none is
		// added.
		for(Section section: background.getSections())
		{
			if(section.getName().equals("sky"))
			{
				Sprite sprite = section.getSectionSprite();
				sprite.attachChild(createBlackRectangle(sprite.getWidth(), sprite.getHeight(), SkyOpacity));
				break;
			}
		}
		
		GamePublisher.instance().publish(this, Alerts.DetachClouds);
		GamePublisher.instance().publish(this, Alerts.StrongHoldGlow);
	}
	
	private Rectangle createBlackRectangle(float width, float height, float alpha)
	{
		// The rectangle sits at its parent's origin, so when attached to the sky sprite with that
		// sprite's size it covers exactly that sprite.
		Rectangle rect = new Rectangle(0, 0, width, height, GraphicsManager.instance().getVertexBufferObjectManager() );
		rect.setColor(Color.BLACK);
		rect.setAlpha(alpha);
		
		return rect;
	}
}
