/*
 * Displays one region map and lets the player advance along its level path and pick a level. The
 * constructor creates three layer entities. On load, initialize draws the background, the path
 * lines and an X button for each level reached, into those layers. startAdvancing moves to the
 * next level, queues its line sprites and registers timers whose callback calls advance. Each tick
 * reveals one line, and the last tick adds and pulses the new X button. A click goes to a
 * tutorial, the store, or a cached game mode child scene, depending on the level and its completed
 * modes.
 */
package com.dordevio.StormTheCastle.Scenes.Map;

import android.util.SparseArray;

import com.dordevio.StormTheCastle.ActorType;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickShape;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.BusinessLogic.Background.BackgroundFacade;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Section;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.BusinessLogic.Games.ModeData;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.BaseScene;
import com.dordevio.StormTheCastle.Scenes.GameMode.GameModeScene;
import com.dordevio.StormTheCastle.Scenes.GameMode.Mode;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class MapScene extends BaseScene implements ButtonSprite.OnClickListener
{
	/**
	 * Upper bound of rank stars per level button.
	 */
	private static int ModesCount = 3;
	
	/**
	 * Line sprites of the next section still waiting to be revealed by advance, one per timer
	 * tick.
	 */
	private Queue<Sprite> _lines; 
	private Section _current;
	private ArrayList<Section> _sections;
	private int _level;
	private int _id;
	
	/**
	 * Indexes into the three entities attached in the constructor, so getChildByIndex relies on
	 * that attach order.
	 */
	private static int BackgroundLayer = 0;
	private static int LinesLayer = 1;
	private static int XsLayer = 2;
	
	private SparseArray<GameModeScene> _modeScenes;
	private MapTimerCallback _timerCallback;
	
	private LevelButton _lastAnimatingButton;
	
	public MapScene(String background, int id, String name, Engine engine)
	{
		super(name, background, engine);
		
		_id = id;
		_lines = new LinkedList<Sprite>();
		_modeScenes = new SparseArray<GameModeScene>();
		_timerCallback = new MapTimerCallback();
		
		for (int i = 0; i < 3; ++i)
			attachChild(new Entity());
	}
	
	public void startAdvancing()
	{
		updateCurrent();
		
		// Registers size + 1 timers spaced 0.25 s apart; with 3 line sprites they fire at 0.25,
		// 0.5 and 0.75 s to reveal lines, and at 1.0 s the queue is empty so the X button is
		// added.
		for (int i = 1; i < _current.getSprites().size() + 2; ++i)
		{
			TimerHandler timer = new TimerHandler(i * 0.25f, _timerCallback);
			registerUpdateHandler(timer);
		}
	}
	
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		//если нет дочерней сцены
		if (getChildScene() == null)
		{
			String levelName = ((LevelButton)pButtonSprite.getUserData()).getLevel();
			CommonGameData gameData = new CommonGameData(levelName);
			
			// The button name is "level" plus the number, so "level7" parses to 7.
			int level = Integer.parseInt(levelName.replace("level", ""));
			ArrayList<String> completedModes = Context.getLevelModes(level);
			
			// Levels 1 and 2 are AI tutorials; level 1 opens the game directly, level 2 opens the
			// store.
			if (level <= 2)
			{
				gameData.mode = new ModeData("tutorial" + level);
				gameData.actorType = ActorType.AI;
				
				Alerts sceneToGo = Alerts.GoToGame;
				
				if (level == 2)
					sceneToGo = Alerts.GoToStore;
				
				Publisher.instance().publish(gameData, sceneToGo);
			}
			else if (!completedModes.contains(Mode.MainMode))
			{
				gameData.mode = new ModeData(Mode.MainMode);
				Publisher.instance().publish(gameData, Alerts.GoToStore);
			}
			else
			{
				// Mode scenes are built and loaded once per level and reused from the SparseArray
				// on later clicks.
				GameModeScene modeScene = _modeScenes.get(level);
				
				if (modeScene == null)
				{
					modeScene = createModeScene(gameData);
					_modeScenes.append(level, modeScene);
				}
				
				setChildScene(modeScene);
				modeScene.scrollDown();
			}
		}
	}
	
	@Override
	public void back() 
	{
		Publisher.instance().publish(this, Alerts.GoToGeneralMap);
	}
	
	@Override
	protected void onLoadResources()
	{
		BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(new String[]{_name, "gameModes", "common", "scroll"}));
	}
	
	@Override
	protected void onLoadScene()
	{
		super.onLoadScene();
		initialize();
	}
	
	@Override
	protected void onExitScene()
	{
		// Closes any open mode scene so the map is bare when re-entered.
		clearChildScene();
	}
	
	private GameModeScene createModeScene(CommonGameData gameData)
	{
		GameModeScene modeScene = new GameModeScene("UI/gameMode", _engine, gameData);
		modeScene.LoadResources();
		modeScene.LoadScene();
		
		return modeScene;
	}
	
	private void advance()
	{
		if (_lines.size() == 0)
		{
			LevelButton xButton = addXFromSection(_current, _level);
			
			// animateLastX only clears the new button's modifiers, so the previous button's pulse
			// loop is stopped here.
			if (_lastAnimatingButton != null)
				_lastAnimatingButton.getShape().clearEntityModifiers();
				
			animateLastX(xButton);
		}
		else
		{
			Sprite line = _lines.poll();
			getChildByIndex(LinesLayer).attachChild(line);
		}
	}
	
	private void initialize()
	{
		// Section sprites for the map depend on the region being prepared first.
		if (!Context.isRegionReady(_id))
			Context.updateRegion(_id);
		
		_sections = _background.getSections();
		_level = Context.getLevelById(_id);
		
		// Section 0 holds the map background; sections 1 to levelInThisMap are the levels reached,
		// each with its path lines and X button.
		int levelInThisMap = getLevelInThisMap();
		_current = _sections.get(levelInThisMap);
		
		Section section = _sections.get(0);
		getChildByIndex(BackgroundLayer).attachChild(section.getSectionSprite());
		
		for (int i = 1; i <= levelInThisMap; ++i)
		{
			Section section1 = _sections.get(i);
			
			for (Sprite line : section1.getSprites())
				getChildByIndex(LinesLayer).attachChild(line);
			
			int realLevel = i;
			
			// Turns the local index into a global level number; with _id 2 and _level 13, i = 1
			// gives level 11.
			if (_level > 10)
				realLevel += ((_id - 1) * 10);
			
			LevelButton button = addXFromSection(section1, realLevel);
			
			// Only the newest button pulses, and only while the next region is not yet ready.
			if (i == levelInThisMap && !Context.isRegionReady(_id + 1))
				animateLastX(button);
		}
		
		Utils.createBackButton(this);
	}
	
	/**
	 * The button reuses the section sprite's position and texture, with stars filled to the
	 * level's completed mode count.
	 */
	private LevelButton addXFromSection(Section section, int level)
	{
		LevelButton button = new LevelButton(section.getSectionSprite().getX(),
						 section.getSectionSprite().getY(),
						 section.getSectionSprite().getTextureRegion(),
						 GraphicsManager.instance().getTextureRegion("common", "star"),
						 GraphicsManager.instance().getTextureRegion("common", "emptyStar"),
						 ModesCount, getCompletedModesCount(level), this, "level" + level);
		
		if (level <= 2)
			button.setEnableRanknig(false);
		
		button.showAndRegister(getChildByIndex(XsLayer), this);
		
		return button;
	}
	
	private void animateLastX(LevelButton button)
	{
		// Gives the previously pulsing button its click scaling back; the new one loses it while
		// it loops 1 to 1.3 and back every 0.8 s.
		if (_lastAnimatingButton != null)
			((ClickShape)_lastAnimatingButton.getShape()).setIsClickScaling(true);
		
		button.getShape().clearEntityModifiers();
		
		ScaleModifier a = new ScaleModifier(0.4f, 1, 1.3f);
		ScaleModifier b = new ScaleModifier(0.4f, 1.3f, 1);
		LoopEntityModifier loop = new LoopEntityModifier(new SequenceEntityModifier(a, b));
		button.getShape().registerEntityModifier(loop);
		_lastAnimatingButton = button;
		
		((ClickShape)_lastAnimatingButton.getShape()).setIsClickScaling(false);
	}
	
	/**
	 * Moves to the next level, stores it through Context.updateLevel and queues its line sprites;
	 * nothing changes once the local level reaches 10.
	 */
	private void updateCurrent()
	{
		if (getLevelInThisMap() < 10)
		{
			_level += 1;
			_current = _sections.get(getLevelInThisMap());
			
			Context.updateLevel(_id, _level);
			
			for (Sprite sprite : _current.getSprites())
				_lines.add(sprite);
		}
	}
	
	private int getLevelInThisMap()
	{
		// Levels above 10 are offset by ten per region before this one, so _id 2 with _level 13
		// gives 3.
		return _level > 10 ? _level - ((_id - 1) * 10) : _level;
	}
	
	/**
	 * Counts saved mode names that match a mode of this level's section; with saved names main and
	 * x and only main defined, the result is 1.
	 */
	private int getCompletedModesCount(int level)
	{
		int completedModesCount = 0;
		ArrayList<String> modeNames = Context.getLevelModes(level);
		
		Section section = BackgroundFacade.getBackground("UI/gameMode").getSectionById(level);
		ArrayList<Mode> modes = section.getModes();
		
		for (int i = 0; i < modeNames.size(); i++)
		{
			for (int j = 0; j < modes.size(); j++)
			{
				if (modeNames.get(i).equals(modes.get(j).getName()))
				{
					completedModesCount++;
					// Stops after the first match so one saved name counts at most once.
					break;
				}
			}
		}
		
		return completedModesCount;
	}
	
	/**
	 * Each timer firing moves the reveal one step forward.
	 */
	private class MapTimerCallback implements ITimerCallback
	{
		public void onTimePassed(TimerHandler pTimerHandler) 
		{
			advance();
		}
		
	}
}
