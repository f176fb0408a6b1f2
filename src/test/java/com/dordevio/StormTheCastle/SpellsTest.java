/*
 * Casts every spell in a level 3 battle by replaying raw touch events on the engine. After each
 * cast it waits on charged, which polls the stored diamonds, counts magic calls and checks that
 * all icons cool down together. The balance falls 50, 40, 30, 20, 10, 0, with one free fireball
 * between the first two charges.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.State;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import android.view.MotionEvent;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.DrowningSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Scenes.Shop.DiamondsScene;

import device.Phone;

public class SpellsTest extends BattleCase
{
	/**
	 * These are the icon names that each cast and each charge check, so all four must be bought.
	 */
	private static final String[] Spells = {"fireball", "wave", "hurricane", "hill"};

	/** H4: the four spells bought in the shop, each dragged to its target and charged 10 diamonds with a 9 s cooldown on every icon; a fireball on empty ground is free; under 10 diamonds an icon opens the diamonds scroll. */
	@Test
	public void castEachSpellWithChargeAndCooldownThenTooFewDiamonds()
	{
		saveProgress(4);
		launch();
		buyInShop = "bombButton.png,hillButton.png,waveButton.png,hurricaneButton.png";
		enterBattle(3, null);
		StrongHold home = at(620, 250), enemy = at(120, 200);
		phone.run(15.5f, false);
		int defenders = enemy.getItems().size();
		Set<IEntity> fireballs = new HashSet<IEntity>();
		cast("fireball", item(enemy).centerX(), item(enemy).centerY());
		for (int i = 0; i < 40; i++, phone.run(0.05f, false))
			collect(phone.engine().getScene(), "spells/fire/fireball", fireballs);
		// Over 40 steps of 0.05 s, the set gathers each fireball sprite once, however many steps
		// it lives, for nine in all.
		assertEquals(9, fireballs.size());
		assertTrue(enemy.getItems().size() < defenders);
		charged(40);
		cast("fireball", 400, 420);
		phone.run(1, true);
		send(home, enemy);
		phone.run(1, false);
		cast("wave", 400, 260);
		assertTrue(phone.show(), until(() -> walkers("fire").stream().anyMatch(s -> ((Soldier) s).getState() instanceof DrowningSoldierState), 2));
		// The balance is 30, not 20, because the fireball on empty ground took nothing.
		charged(30);
		send(home, enemy);
		phone.run(1, false);
		cast("hurricane", 400, 300);
		assertTrue(phone.show(), until(() -> walkers("fire").stream().anyMatch(s -> Math.abs(s.getRotation()) > 30), 3));
		MovingAttacker thrown = walkers("fire").stream().filter(s -> Math.abs(s.getRotation()) > 30).findFirst().get();
		charged(20);
		assertFalse(thrown.hasParent());
		cast("hill", item(enemy).centerX(), item(enemy).centerY());
		charged(10);
		// The hill removes the enemy stronghold from the scene.
		assertFalse(enemy.hasParent());
		cast("wave", 400, 420);
		charged(0);
		phone.tapOn("icon/hill");
		assertTrue(phone.show(), until(() -> phone.engine().getScene().getChildScene() instanceof DiamondsScene, 2));
	}

	/** Down on the icon, straight down off the icon row (sliding over another icon would press it too), then to the target. */
	private void cast(String spell, float x, float y)
	{
		// All four icons must be NORMAL, so a cast never starts inside another spell's cooldown.
		for (String name : Spells)
			assertTrue(phone.show(), phone.find("icon/" + name) != null && ((ButtonSprite) phone.find("icon/" + name).entity).getState() == State.NORMAL);
		device.Screen.Item icon = phone.find("icon/" + spell);
		phone.engine().onTouch(MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY());
		// Each touch event gets its own engine step.
		phone.step(Phone.STEP);
		for (float[] at : new float[][] {{icon.centerX(), 150}, {x, y}})
		{
			phone.engine().onTouch(MotionEvent.ACTION_MOVE, at[0], at[1]);
			phone.step(Phone.STEP);
		}
		phone.engine().onTouch(MotionEvent.ACTION_UP, x, y);
		phone.step(Phone.STEP);
	}

	/** The back-end took the price: all icons cool down 9 s (about 10 ticks), then come back. */
	private void charged(long diamonds)
	{
		// Polls for at most 50 × 0.1 s = 5 s for the stored diamonds to reach the target.
		for (int i = 0; i < 50 && KeepFacade.fetchPlayer().getDiamonds() != diamonds; i++)
			phone.run(0.1f, true);
		assertEquals(diamonds, (long) KeepFacade.fetchPlayer().getDiamonds());
		// The balance starts at 50 and each paid cast takes 10, so 40 means one magic call and 0
		// means five.
		assertEquals((50 - diamonds) / 10, Collections.frequency(backend.calls(), "magic"));
		phone.run(0.2f, true);
		for (String name : Spells)
			assertEquals(name, State.DISABLED, ((ButtonSprite) phone.find("icon/" + name).entity).getState());
		// 10.3 s outlasts the 9 s cooldown, so the next cast finds NORMAL icons.
		phone.run(10.3f, false);
	}

	/**
	 * Walks all descendants depth first. String.valueOf turns a null texture region into "null"
	 * instead of throwing.
	 */
	private static void collect(IEntity entity, String texture, Set<IEntity> found)
	{
		for (int i = 0; i < entity.getChildCount(); i++)
		{
			IEntity child = entity.getChildByIndex(i);
			if (child instanceof Sprite && String.valueOf(((Sprite) child).getTextureRegion()).contains(texture))
				found.add(child);
			collect(child, texture, found);
		}
	}
}
