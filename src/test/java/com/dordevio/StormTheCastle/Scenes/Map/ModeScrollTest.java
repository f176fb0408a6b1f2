package com.dordevio.StormTheCastle.Scenes.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickShape;
import com.dordevio.StormTheCastle.Scenes.GameMode.GameModeScene;

import device.Screen;

import org.junit.Test;

public class ModeScrollTest extends MapCase
{
	/** E3 and F2: a level with Full War won opens the mode scroll over the map; Back rolls it up and the map is active again; a mode tapped twice shrinks its other parts once. */
	@Test
	public void wonLevelOpensTheModeScrollAndBackClosesIt()
	{
		saveProgress(4, 3);
		launch();
		toMap();
		tapLevel(3);
		phone.run(1.5f, false);
		assertTrue(phone.show(), phone.engine().getScene().getChildScene() instanceof GameModeScene);
		assertNotNull(phone.show(), phone.find("\"No Magic\""));
		assertNotNull(phone.find("\"Done\""));
		phone.run(0.6f, true);
		phone.back();
		phone.run(2, false);
		assertNull(phone.show(), phone.engine().getScene().getChildScene());
		assertNull(phone.find("\"No Magic\""));
		tapLevel(3);
		phone.run(1.5f, false);
		assertNotNull(phone.show(), phone.find("\"Fast Forward\""));
		Screen.Item description = phone.find("\"Win without casting spells\"");
		float scale = description.entity.getScaleX();
		phone.tapOn("\"No Magic\"");
		phone.tapOn("\"No Magic\"");
		assertTrue(((ClickShape) description.entity).getShape().getScaleX() >= scale * ClickShape.Scale - 0.001f);
	}
}
