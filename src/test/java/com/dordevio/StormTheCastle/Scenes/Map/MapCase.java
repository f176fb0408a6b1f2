package com.dordevio.StormTheCastle.Scenes.Map;

import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.BattleCase;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;

import device.Screen;

/** Region map jobs: a saved game's map, opened from the main menu's start. */
public abstract class MapCase extends BattleCase
{
	protected void toMap()
	{
		toMainMenu(phone);
		phone.tapOn("[start]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		phone.run(0.5f, true);
	}

	/** The level's button on the map; null if none. */
	protected Screen.Item level(int level)
	{
		for (Screen.Item item : Screen.items(phone.engine()))
			if (item.entity.getUserData() instanceof LevelButton && ((LevelButton) item.entity.getUserData()).getLevel().equals("level" + level))
				return item;
		return null;
	}

	protected void tapLevel(int level)
	{
		Screen.Item item = level(level);
		assertTrue(phone.show(), item != null);
		phone.tap(item.centerX(), item.centerY());
	}

	/** The game data the current scene (shop or battle) was opened with. */
	protected CommonGameData data() throws ReflectiveOperationException
	{
		java.lang.reflect.Field field = phone.engine().getScene().getClass().getDeclaredField("_data");
		field.setAccessible(true);
		return (CommonGameData) field.get(phone.engine().getScene());
	}
}
