package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.Scenes.ResultsScene;
import com.dordevio.StormTheCastle.Scenes.Map.LevelButton;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;
import com.dordevio.StormTheCastle.Scenes.Shop.ShopScene;

import org.andengine.entity.IEntity;

import device.Screen;

/** Battle jobs: a saved game of a fire empire that reached a level, played from the main menu through the map and shop. */
public abstract class BattleCase extends GameCase
{
	/** Product buttons (texture names, comma-separated) upgraded in the shop on the way to the battle, or null. */
	protected String buyInShop;

	/** Presets the saved game: the regions open up to the given level, Full War cleared on the listed levels. */
	protected void saveProgress(int reached, int... cleared)
	{
		android.content.SharedPreferences.Editor editor = savedGame().edit().putString("PLAYER_EMPIRE", "fire").putBoolean("wasShopGuided", true);
		for (int region = 1; region <= (reached + 9) / 10; region++)
			editor.putBoolean("region" + region, true).putInt("region" + region + "-levels", Math.min(reached, region * 10 + 1));
		for (int level : cleared)
			editor.putString("modes" + level, "Full War");
		editor.commit();
	}

	/** From the main menu: start, the level on the map, the mode (null when none is offered), the shop's next. */
	protected void enterBattle(int level, String mode)
	{
		toMainMenu(phone);
		phone.tapOn("[start]");
		openLevel(level, mode);
	}

	protected void openLevel(int level, String mode)
	{
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		phone.run(0.5f, true);
		for (Screen.Item item : Screen.items(phone.engine()))
			if (item.entity.getUserData() instanceof LevelButton && ((LevelButton) item.entity.getUserData()).getLevel().equals("level" + level))
				phone.tap(item.centerX(), item.centerY());
		phone.run(1.5f, true);
		if (mode != null)
			phone.tapOn("\"" + mode + "\"");
		if (level != 1)
		{
			assertTrue(phone.show(), phone.waitForScene(ShopScene.class, 10));
			phone.run(0.5f, true);
			for (String product : buyInShop == null ? new String[0] : buyInShop.split(","))
			{
				phone.tapOn(product);
				phone.run(0.3f, false);
				phone.tapOn("upgrade.png");
				phone.run(2, true);
			}
			phone.tapOn("[next]");
		}
		assertTrue(phone.show(), phone.waitForScene(GameScene.class, 10));
		phone.run(0.5f, false);
	}

	/** Back, then Exit on the pause scroll: to the region map. */
	protected void leaveBattle()
	{
		phone.run(0.6f, true);
		phone.back();
		phone.run(1.5f, false);
		phone.tapOn("\"Exit\"");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
	}

	/** Waits for the results scroll and tells "Win" or "Lose" as it reports them. */
	protected String result(float seconds)
	{
		assertTrue(phone.show(), until(() -> phone.engine().getScene().getChildScene() instanceof ResultsScene, seconds));
		phone.run(3, false);
		List<String> events = com.flurry.android.FlurryAgent.getEvents();
		for (int i = events.size() - 1; i >= 0; i--)
			if (events.get(i).startsWith("Results - "))
				return events.get(i).substring(10);
		return null;
	}

	protected Game game()
	{
		try
		{
			Field field = GameScene.class.getDeclaredField("_game");
			field.setAccessible(true);
			return (Game) field.get(phone.engine().getScene());
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Whether the music of that name plays (MusicOfficer's own record). */
	protected boolean playing(String music)
	{
		try
		{
			Field field = MusicOfficer.class.getDeclaredField("_audios");
			field.setAccessible(true);
			return ((org.andengine.audio.BaseAudioEntity) ((java.util.Map<String, Tuple<?, ?>>) field.get(MusicOfficer.instance())).get(music).x).isPlaying();
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The strongholds on the battlefield of the given owner ("neutral", or the player's "fire"; null for all). */
	protected List<StrongHold> strongHolds(String empire)
	{
		List<StrongHold> result = new ArrayList<StrongHold>();
		IEntity layer = phone.engine().getScene().getChildByIndex(9);
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChildByIndex(i) instanceof StrongHold)
			{
				StrongHold strongHold = (StrongHold) layer.getChildByIndex(i);
				if (empire == null || strongHold.getEmpireName().equals(empire))
					result.add(strongHold);
			}
		return result;
	}

	/** Soldiers (and zombies) walking on the battlefield, of the given empire (null for all). */
	protected List<MovingAttacker> walkers(String empire)
	{
		List<MovingAttacker> result = new ArrayList<MovingAttacker>();
		IEntity layer = phone.engine().getScene().getChildByIndex(9);
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChildByIndex(i) instanceof MovingAttacker && (empire == null || ((MovingAttacker) layer.getChildByIndex(i)).getEmpireName().equals(empire)))
				result.add((MovingAttacker) layer.getChildByIndex(i));
		return result;
	}

	protected int soldiersOnField()
	{
		return walkers(null).size();
	}

	/** Has an empire send soldiers as its AI does (Empire.attack) and returns one of them once on the field. */
	protected Soldier attack(String empire, StrongHold from, StrongHold to)
	{
		Empire sender = game().getEmpireByName(empire);
		phone.engine().runOnUpdateThread(() -> {
			sender.addCurrentAttacker(from);
			sender.attack(to);
			sender.releaseAttackers();
		});
		assertTrue(phone.show(), until(() -> !walkers(empire).isEmpty(), 2));
		return (Soldier) walkers(empire).get(0);
	}

	/** Lets game time pass until the condition holds; false if it never does within the given seconds. */
	protected boolean until(java.util.function.BooleanSupplier condition, float seconds)
	{
		for (float passed = 0; passed < seconds && !condition.getAsBoolean(); passed += 0.25f)
			phone.run(0.25f, false);
		return condition.getAsBoolean();
	}

	/** The stronghold standing at that point of the level document. */
	protected StrongHold at(float x, float y)
	{
		for (StrongHold strongHold : strongHolds(null))
			if (strongHold.getX() == x && strongHold.getY() == y)
				return strongHold;
		throw new AssertionError("no stronghold at " + x + "," + y);
	}

	/** Waits (game time) until the words show on screen. */
	protected boolean shows(String words, float seconds)
	{
		return until(() -> phone.show().contains(words), seconds);
	}

	/** Drags a finger from one stronghold to another, as a player sends soldiers. */
	protected void send(StrongHold from, StrongHold to)
	{
		Screen.Item a = item(from), b = item(to);
		phone.drag(a.centerX(), a.centerY(), b.centerX(), b.centerY());
	}

	protected Screen.Item item(StrongHold strongHold)
	{
		for (Screen.Item item : Screen.items(phone.engine()))
			if (item.entity == strongHold.getTouchRectangle())
				return item;
		throw new AssertionError("stronghold not touchable\n" + phone.show());
	}
}
