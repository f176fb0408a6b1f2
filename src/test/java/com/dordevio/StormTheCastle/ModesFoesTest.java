/*
 * Plays level 8 as Full War, Tougher Meaner and Survival, then level 9 as Smarty Pants. The same
 * air attack is compared across the first two modes. Survival must leave every stronghold to fire
 * or neutral and bring zombie walkers and a "1/3" counter. For Smarty Pants the first actor's AI
 * list is read by reflection.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import com.dordevio.StormTheCastle.AI.CutterAI;
import com.dordevio.StormTheCastle.AI.Actors.AIActor;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;

public class ModesFoesTest extends BattleCase
{
	/** H3 Tougher Meaner (enemy soldiers x1.3), Survival (enemies neutral, a wave of zombies), Smarty Pants (the Cutter AI). */
	@Test
	public void tougherEnemiesZombieWavesAndCutterAi() throws Exception
	{
		saveProgress(10, 8, 9);
		launch();
		enterBattle(8, "Full War");
		// The same attack from the same two strongholds is made in both modes, so only the mode
		// differs.
		Soldier plain = attack("air", at(120, 100), at(660, 250));
		leaveBattle();
		openLevel(8, "Tougher Meaner");
		Soldier tough = attack("air", at(120, 100), at(660, 250));
		// For example, an offense of 10 in Full War must be 13 here, to within 1e-4.
		assertEquals(plain.getOffense() * 1.3f, tough.getOffense(), 1e-4f);
		assertEquals(plain.getDefense() * 1.3f, tough.getDefense(), 1e-4f);
		leaveBattle();
		openLevel(8, "Survival");
		// No stronghold may belong to any empire other than fire or neutral.
		assertEquals(strongHolds(null).size(), strongHolds("fire").size() + strongHolds("neutral").size());
		assertTrue(until(() -> walkers("zombies").size() >= 4, 3));
		assertNotNull(phone.show(), phone.find("\"1/3\""));
		leaveBattle();
		openLevel(9, "Smarty Pants");
		// These private field names are read by reflection, so renaming either field breaks the
		// test at this line.
		Field actors = Game.class.getDeclaredField("_actors"), ais = AIActor.class.getDeclaredField("_ai");
		actors.setAccessible(true);
		ais.setAccessible(true);
		List<?> ai = (List<?>) ais.get(((List<?>) actors.get(game())).get(0));
		assertEquals(2, ai.size());
		assertTrue(ai.get(0) instanceof CutterAI && ai.get(1) instanceof CutterAI);
	}
}
