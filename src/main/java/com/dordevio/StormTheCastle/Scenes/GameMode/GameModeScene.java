/*
 * Scroll scene listing the game modes for the level held in the shared game data. It loads
 * textures for its own atlas, the level's map, common and scroll. It then places each mode from
 * that level's background section onto the scroll, marking modes that Context reports as
 * completed. Rolling the scroll up publishes BackFromScroll.
 */
package com.dordevio.StormTheCastle.Scenes.GameMode;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollAnimationListener;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollScene;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.engine.Engine;

public class GameModeScene extends ScrollScene
{
	private static float ModesButtonsOffsetX = 55;
	private static float FirstModeY = 20;
	private static float ModesDistanceY = 115;

	private CommonGameData _data;
	
	public GameModeScene(String background, Engine engine, CommonGameData data)
	{
		super("gameModes",background,engine);
		_data = data;
	}
	
	@Override
	public void scrollIsUp()
	{
		Publisher.instance().publish(this, Alerts.BackFromScroll);
	}
	
	@Override
	protected void onLoadResources()
	{
		// Level names look like "level23". Levels 1–10 use map1, 11–20 use map2, and so on: 23
		// gives 23/10+1 = map3, while 20 gives 3, reduced to map2 because it ends a block.
		int level = Integer.parseInt(_data.level.replace("level", ""));
		int mapNumber = (level / 10) + 1;
		if (level % 10 == 0)
			--mapNumber;
		BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(new String[]{_name,"map" + mapNumber,
				"common","scroll"}));
	}
	
	@Override
	protected void initializeScrollAnimationListener()
	{
		defaultAddPatches();

		int modeIndex = 1;
		float offset = FirstModeY;
		String levelName = _data.level.replace("level","");
		int level = Integer.parseInt(levelName);
		for (Mode mode : _background.getSectionById(level).getModes())
		{
			prepareMode(mode,level,offset);
			_listener.addItemToFrame(modeIndex,mode,true,ScrollAnimationListener.DetailsLayer);
			offset += ModesDistanceY;
			// Frame indexes step by two (1, 3, 5), so modes fill odd slots, while each mode's y
			// grows by 115 from 20.
			modeIndex += 2;
		}
	}
	
	private void prepareMode(Mode mode, int level, float offset)
	{
		ArrayList<String> completedModes = Context.getLevelModes(level);
		mode.setIcon(_scroll.getCurrentVisibleSprite().getX() + ModesButtonsOffsetX,offset);
		mode.setGameData(_data.level, _data.actorType);
		mode.registerTouchAreas(this);
		if (completedModes.contains(mode.getName()))
			mode.setCompleted();
	}
}
