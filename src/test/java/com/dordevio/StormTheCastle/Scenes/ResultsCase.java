package com.dordevio.StormTheCastle.Scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.andengine.entity.text.Text;

import com.dordevio.StormTheCastle.BattleCase;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;

/** Results jobs: a battle won as a player would, by sending soldiers at the enemy until it falls. */
public abstract class ResultsCase extends BattleCase
{
	/** Sends soldiers from the player's strongholds at free strongholds first, then the city's gate, tower and castle. */
	protected ResultsScene winBattle()
	{
		for (int round = 0; round < 40 && !(phone.engine().getScene().getChildScene() instanceof ResultsScene); round++)
		{
			StrongHold target = null;
			for (String kind : Arrays.asList("StrongHold", "Mine", "CityGate", "CityTower", "CityCastle"))
				for (StrongHold strongHold : strongHolds(null))
					if (target == null && !strongHold.getEmpireName().equals("fire") && strongHold.getClass().getSimpleName().equals(kind)
							&& (!kind.matches("CityGate|CityTower") || strongHold.getItems().size() > 0))
						target = strongHold;
			for (StrongHold mine : strongHolds("fire"))
				if (mine.getItems().size() > 5)
					send(mine, target);
			phone.run(5, false);
		}
		assertTrue(phone.show(), phone.engine().getScene().getChildScene() instanceof ResultsScene);
		assertEquals(1, game().isGameOver());
		return (ResultsScene) phone.engine().getScene().getChildScene();
	}

	/** The coins or diamonds the results scroll shows (its "_coinsCounter" or "_diamondsCounter"). */
	protected String shown(ResultsScene results, String counter)
	{
		try
		{
			Field field = ResultsScene.class.getDeclaredField(counter);
			field.setAccessible(true);
			return ((Text) field.get(results)).getText().toString();
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
